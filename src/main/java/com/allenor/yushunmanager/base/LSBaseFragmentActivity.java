/*
 * Base activity for screens that hides the soft keyboard on taps outside the focused EditText,
 * shows toasts and a progress HUD, and checks runtime permissions on every resume from API 23.
 * When PermissionActivity returns result code 1, the activity finishes. Lifecycle methods register
 * the activity on the LSActivtyManager stack, keep the static mCurAct pointing at the last started
 * activity, and bind the first LSBaseNavFragment so its left button finishes the screen.
 * startActivity and finish are wrapped with overridePendingTransition, which uses numeric codes
 * from the launch Bundle or the default slide pair.
 */
package com.allenor.yushunmanager.base;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.allenor.common.CheckPermission;
import com.allenor.common.LSActivtyManager;
import com.allenor.common.LSEventBusData;
import com.allenor.common.LSKeyboardUtil;
import com.allenor.common.LSSimpleToast;
import com.allenor.common.LTProgressHUD;
import com.allenor.common.LTUtils;
import com.allenor.common.uri.LSUriListener;
import com.allenor.yushunmanager.PermissionActivity;
import com.allenor.yushunmanager.R;
import com.ypy.eventbus.EventBus;

import java.util.List;

public abstract  class LSBaseFragmentActivity  extends FragmentActivity implements LSBaseNavFragment.NavClickListen {
	//用于申请权限的标识
	private static final int REQUEST_CODE = 0;
	/**
	 * Static, so all activities built on this base share one click timestamp in isFastDoubleClick.
	 */
	private static long lastClickTime;
	/**
	 * Set in onStart and cleared in onStop only when the app is no longer in the foreground, so it
	 * ends up pointing at the most recently started activity.
	 */
	public static LSBaseFragmentActivity mCurAct = null;
	/**
	 * Runtime permission list checked in onResume and handed to PermissionActivity.
	 */
	static final String[] PERMISSION = new String[] {  
		Manifest.permission.WRITE_EXTERNAL_STORAGE,
		Manifest.permission.READ_EXTERNAL_STORAGE,
		Manifest.permission.CAMERA,
		Manifest.permission.READ_PHONE_STATE,
		Manifest.permission.ACCESS_COARSE_LOCATION,
		Manifest.permission.ACCESS_FINE_LOCATION
	}; 
	/**
	 * Created in onCreate; onResume depends on it, so subclasses must call super.onCreate first.
	 */
	private CheckPermission checkPermission;
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {

			View v = getCurrentFocus();
			// A press inside either search button, if present in the layout, leaves focus and
			// keyboard untouched.
			View btn = findViewById(R.id.btn_search);
			View btn2 = findViewById(R.id.btn_monthpay_search);

			Boolean isBtn =false;
			Boolean isKB = false;
			if (btn != null && isButton(btn, ev)) {
				isBtn = true;
			}
			if (btn2 != null && isButton(btn2, ev)) {
				isBtn = true;
			}
			// The system IME is hidden and an EditText loses focus only when the focused view is
			// an EditText and the press lands outside its bounds.
			if (!isBtn && v != null && isShouldHideInput(v, ev)) {
				hideSoftInput(v.getWindowToken());

				if(v instanceof EditText){
					EditText edittext = (EditText)v;
					edittext.clearFocus();
				}
			}try {
				if (!isKB && !isBtn && v != null && isShouldHideInput(v, ev)) {
					LSKeyboardUtil.hideKeyboard();
					if(v instanceof EditText){
						EditText edittext = (EditText)v;
						edittext.clearFocus();
					}
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		// Always passed on, so the tap still reaches its target after the keyboard is hidden.
		return super.dispatchTouchEvent(ev);
	}
	/**
	 * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
	 */
	private boolean isShouldHideInput(View v, MotionEvent event) {
		boolean result = false;
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			// Activity-level event coordinates are window-relative, so they are compared directly
			// with getLocationInWindow. Example: an EditText at (100,200) sized 300x50 gives the
			// box 100<x<400 and 200<y<250; a tap at (150,220) keeps the keyboard, and a tap at
			// (150,300) hides it. The comparisons are strict, so edge pixels count as outside.
			v.getLocationInWindow(l);
			int left = l[0];
			int top = l[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right
				&& event.getY() > top && event.getY() < bottom) {
				// 点击EditText的事件，忽略它。
				result = false;
			} else {
				result = true;
			}
		}
		return result;
	}
	private boolean isButton(View v, MotionEvent event){
		boolean result = true;
		// Any view that is not a Button counts as not hit.
		if(v != null && (v instanceof Button)){
			int[] l = {0, 0};
			v.getLocationInWindow(l);
			int left = l[0];
			int top = l[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if(event.getX() > left && event.getX() < right
				&& event.getY() > top && event.getY() < bottom) {
				result = true;
			} else {
				result = false;
			}
		}else{
			result = false;
		}

		return result;
	}
	private boolean isKeyBoard(View v, MotionEvent event){
		boolean result = true;
		// Same bounds test as isButton, applied only to KeyboardView instances.
		if(v != null && (v instanceof KeyboardView)){
			int[] l = {0, 0};
			v.getLocationInWindow(l);
			int left = l[0];
			int top = l[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if(event.getX() > left && event.getX() < right
				&& event.getY() > top && event.getY() < bottom) {
				result = true;
			} else {
				result = false;
			}
		}else{
			result = false;
		}

		return result;
	}
	/**
	 * 隐藏键盘
	 */
	private void hideSoftInput(IBinder token) {
		// A null token means there is no attached window, so nothing is hidden.
		if (token != null) {
			InputMethodManager im =  (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	public void showMessage(final int rid){
		// Runs on the UI thread, so the method can be called from background callbacks.
		runOnUiThread( new Runnable()
		{
			@Override
			public void run() {
				LSSimpleToast.info(LSBaseFragmentActivity.this, getResources().getString(rid), "{fa-check-square}");
			}
		});

	}
	public void showMessage(final String message){
		runOnUiThread( new Runnable()
		{
			@Override
			public void run() {
				LSSimpleToast.info(LSBaseFragmentActivity.this, message, "{fa-check-square}");
			}
		});

	}
	public void showMessage(final String message, final LSSimpleToast.BGToast type){
		runOnUiThread( new Runnable()
		{
			@Override
			public void run() {
				LSSimpleToast.configBG(type, message);
			}
		});

	}
	public void showMessage(final int rid, final  LSSimpleToast.BGToast type){

		runOnUiThread( new Runnable()
		{
			@Override
			public void run() {
				LSSimpleToast.configBG(type, rid);
			}
		});
	}

	LTProgressHUD mHud = null;
	public void showNormalHud()
	{
		// Dismisses the previous HUD first, so at most one is referenced and shown.
		dissmissHud();
		mHud = LTUtils.showProcessDialog(this, null);
	}
	public void dissmissHud()
	{
		if (mHud != null) {
			mHud.dismiss();
			mHud = null;
		}
	}
	public void showNetworkError(){
		showMessage(R.string.toast_network_error, LSSimpleToast.BGToast.ERROR);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// xUtils annotation injection runs on this activity before it is registered on the manager
		// stack that onDestroy pops.
		ViewUtils.inject(this);
		LSActivtyManager.getActivityManager().pushActivity2Stack(this);
		checkPermission =new CheckPermission(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		//API 23 起需要运行时申请权限
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { 
			// This runs on every resume, so returning from PermissionActivity re-checks the list;
			// PermissionActivity is launched when permissionSet returns true.
			if(checkPermission.permissionSet(PERMISSION)){
				//跳入允许访问权限页面   
				startPermissionActivity();

			}
		}  
	}
	//申请权限 
	private void startPermissionActivity() {
		PermissionActivity.startActivityForResult(this,REQUEST_CODE,PERMISSION);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode){
			case REQUEST_CODE:
				// Result code 1 from the permission screen finishes this activity; any other code
				// lets it continue.
				if(resultCode == 1){
					finish();
				}
				break;
		}
	}


	@Override
	protected void onStop() {
		EventBus.getDefault().unregister(this);
		super.onStop();
		// A newly started activity runs onStart before this one's onStop, so clearing mCurAct
		// unconditionally would erase the new pointer; it is cleared only when the app is not in
		// the foreground.
		if (!LTUtils.isForeground(this)) {  
			mCurAct = null;
		}  
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Title and buttons are reset to the app name and a left back button on every start, so
		// subclasses must set their own after calling super.onStart().
		mCurAct = this;
		LSBaseNavFragment fragment = getNavFragment();
		if (fragment != null) {
			fragment.setListener(this);
		}

		setNavBarTitle(getResources().getString(R.string.app_name));
		setNavBarDrawable(LSBaseNavFragment.BtnType.LEFT_BACK, LSBaseNavFragment.BtnType.NONE);
	}
	private void configPermission() {
        if (ContextCompat.checkSelfPermission(LSBaseFragmentActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
           
            // Request code 1 is the one handled in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(LSBaseFragmentActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }
	}



	@Override
	public  void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		switch (requestCode) {
			case 1:
				// If request is cancelled, the result arrays are empty.  
				if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					 Log.i("LSBaseFragmentActivity","授权成功!");
                   //用户同意，执行操作 
				}else{ 
                    Toast.makeText(this, "被拒绝，没有权限", Toast.LENGTH_SHORT).show();
				}
				break;
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onBackPressed() {
		// Calls finish directly instead of super, so the fragment back stack is not popped and the
		// exit animation runs.
		finish();
	}
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// Launches with extras get no default here; startActivity(Class, Bundle) applies the
		// Bundle's codes right after, and missing codes still fall back to the defaults.
		if(intent.getExtras() == null){
			setAnimInType(0, 0);
		}
	}
	@Override
	public void finish() {
		super.finish();
		// Comes after super.finish, as overridePendingTransition requires.
		setAnimOutType(0, 0);
	}
	public void finishNoAnim() {
		// Skips the override, so the system's default transition is used.
		super.finish();
	}
	protected void setNavBarTitle(String title) {
		LSBaseNavFragment fragment = getNavFragment();
		if (fragment != null) {
			fragment.setTitle(title);
		}
	}
	protected void setNavBarDrawable(LSBaseNavFragment.BtnType leftBtnType , LSBaseNavFragment.BtnType rightBtnType) {

		LSBaseNavFragment fragment = getNavFragment();
		if (fragment != null) {
			fragment.setBtnType(leftBtnType, rightBtnType);
		}
	}
	protected LSBaseNavFragment getNavFragment() {

		// Returns null when there is no manager or fragment list, so every caller checks for null.
		if (this.getSupportFragmentManager() == null || this.getSupportFragmentManager().getFragments() == null) {
			return null;
		}

		List<Fragment> fragments = this.getSupportFragmentManager().getFragments();

		for (Fragment f : fragments) {

			// Returns the first match in list order; null entries in the list fail instanceof and
			// are skipped.
			if (f instanceof LSBaseNavFragment) {
				return (LSBaseNavFragment) f;
			}
		}
		return null;
	}
	public void startActivity(Activity toActivity, String url){
		LSUriListener lsUriListener = new LSUriListener((LSBaseFragmentActivity)toActivity);
		lsUriListener.doExec(url);
		Bundle bundle = lsUriListener.getBundle();
		// Unlike the fragment version, a null Bundle leaves the transition unchanged.
		if(bundle != null){
			setAnimType(bundle);
		}

	}

	public void startActivity(Class<?> toClsActivity){
		startActivity(toClsActivity,null);
	}
	public void startActivity(Class<?> toClsActivity,Bundle bundle){
		Intent intent = new Intent(this, toClsActivity);
		if(bundle!=null)
		{
			intent.putExtras(bundle);
			startActivity(intent);
			setAnimType(bundle);
		}else{
			startActivity(intent);
		}

	}
	/**
	 * Neither branch overrides the transition, and the result comes back through onActivityResult
	 * with the given request code.
	 */
	public void startActivityForResult(Class<?> toClsActivity,Bundle bundle,int requestCode){
		Intent intent = new Intent(this, toClsActivity);
		if(bundle!=null)
		{
			intent.putExtras(bundle);
			startActivityForResult(intent, requestCode);
		}else{
			startActivityForResult(intent,requestCode);
		}

	}
	private void setAnimType(Bundle bundle){
		// Both values must be decimal strings; "9" and "5" give in_from_top and out_from_top.
		String strinType = bundle.getString(ANIMATION_IN,"");
		String stroutType = bundle.getString(ANIMATION_OUT, "");
		int inType =0;
		int outType = 0;
		if(strinType != null && !strinType.equals("")){
			inType = Integer.valueOf(strinType);
		}
		if(stroutType != null && !stroutType.equals("")){
			outType = Integer.valueOf(stroutType);
		}
		setAnimInType(inType, outType);
	}
	// 0 selects the default: enter from the right, exit to the left
	private void setAnimInType(int enterType, int exitType){
		enterType = (enterType == 0) ? 7 : enterType;
		exitType = (exitType == 0) ? 4 : exitType;
		overridePendingTransition(getAnimId(enterType), getAnimId(exitType));
	}
	// 0 selects the default: enter from the left, exit to the right
	private void setAnimOutType(int enterType, int exitType){
		enterType = (enterType == 0) ? 8 : enterType;
		exitType = (exitType == 0) ? 3 : exitType;
		overridePendingTransition(getAnimId(enterType), getAnimId(exitType));
	}
	// Maps an animation type code to its resource id; unknown codes are returned unchanged
	private int getAnimId(int animType){
		// Unmatched codes pass through unchanged, so a raw anim resource id also works.
		int resId = animType;
		switch (animType){
			case -1:
				resId = 0;
				break;
			case 1:
				resId = R.anim.zoom_in;
				break;
			case 2:
				resId = R.anim.zoom_out;
				break;
			case 11:
				resId = R.anim.alpha_in;
				break;
			case 12:
				resId = R.anim.alpha_out;
				break;

			case 9:
				resId = R.anim.in_from_top;
				break;
			case 5:
				resId = R.anim.out_from_top;
				break;
			case 8:
				resId = R.anim.in_from_left;
				break;
			case 4:
				resId = R.anim.out_from_left;
				break;
			case 10:
				resId = R.anim.in_from_bottom;
				break;
			case 6:
				resId = R.anim.out_from_bottom;
				break;
			case 7:
				resId = R.anim.in_from_right;
				break;
			case 3:
				resId = R.anim.out_from_right;
				break;
		}
		return resId;
	}
	@Override
	public void NavBarOnClick(LSBaseNavFragment.NavClickPostion pos) {
		// Only the left button is handled, and it finishes with the exit animation; subclasses
		// override this to handle other positions.
		switch (pos) {
			case LeftBtn:
				finish();
				break;
			default:
				break;
		}
	}
	public final String ANIMATION_IN = "ANIMATION_IN";
	public final String ANIMATION_OUT = "ANIMATION_OUT";
	public void finish(int enterType, int exitType)
	{
		finish();
		// finish() has already applied the default pair, and this applies the caller's codes after
		// it; a 0 still falls back to the default.
		setAnimOutType(enterType, exitType);
	}

	 public static boolean isFastDoubleClick() {
		 long time = System.currentTimeMillis();
		 long timeD = time - lastClickTime;
		 // Same 500 ms window as the fragment version: the timestamp is updated only when the
		 // method returns false.
		 if (0 < timeD&&timeD < 500) {
			 return true;
		 }
		 lastClickTime = time;
		 return false;
	 }
	
	/**
	 * EventBus delivery method with an empty body, meant to be overridden by subclasses that
	 * receive LSEventBusData.
	 */
	@SuppressWarnings("unused")
	public void onEvent(LSEventBusData eventBusData)
	{

	}

	@Override
	protected void onDestroy() {
		// Removes this activity from the manager stack that onCreate pushed it onto, before
		// super.onDestroy.
		LSActivtyManager.getActivityManager().popActivityStack(this);
		super.onDestroy();
	}


}
