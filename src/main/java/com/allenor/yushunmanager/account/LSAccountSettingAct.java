/*
 * Shows the account settings list and acts on taps on its rows: change password, check for a newer
 * app version, and log out. onCreate fills the shared data list and hands it to the adapter, then
 * keeps one dialog builder for prompts. The version row opens a prompt with request code 10, which
 * comes back through LSDialogOnButtonClicked to start checkVersion. checkVersion asks the server
 * and offers a browser download. Logging out clears stored preferences and cached records, opens
 * the login screen and empties the activity stack.
 */
package com.allenor.yushunmanager.account;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.allenor.common.LSActivtyManager;
import com.allenor.common.LSPreferences;
import com.allenor.common.LTLog;
import com.allenor.common.LTUtils;
import com.allenor.common.dialog.fragment.SimpleDialogFragment;
import com.allenor.common.dialog.iface.LSDialogFragmentListener;
import com.allenor.network.client.LTNetworkClient;
import com.allenor.network.data_model.LTFliterData;
import com.allenor.network.data_model.LTPushBindData;
import com.allenor.network.data_model.LTUserData;
import com.allenor.network.data_model.LTVersionData;
import com.allenor.network.data_model.LTVersionInfo;
import com.allenor.yushunmanager.LSApp;
import com.allenor.yushunmanager.LSLoginAct;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.account.adapter.LSSettingAdapter;
import com.allenor.yushunmanager.account.password.LSChangeAccountPassWordAct;
import com.allenor.yushunmanager.base.LSBaseFragmentActivity;
import com.allenor.yushunmanager.base.LSBaseNavFragment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LSAccountSettingAct extends LSBaseFragmentActivity implements View.OnTouchListener,LSDialogFragmentListener


{
	/**
	 * Rows shown by the adapter, in display order; the click listener switches on these positions,
	 * and onActivityResult edits entries in place.
	 */
	List<LTVersionInfo> data = new ArrayList<LTVersionInfo>();
	/**
	 * Method names looked up by reflection; only index 1 is ever read, by the tap on the second
	 * row.
	 */
	String [] funs = new String[] { "verinfo", "version", "exit" };
	String [] funs_offline = new String[] { "version", "control", "download", "feedback", "exit" };

	
	/**
	 * Created in onCreate and reused for each prompt, so version() must not run before onCreate.
	 */
	private SimpleDialogFragment.SimpleDialogBuilder builder;
	private LSSettingAdapter mlsSettingAdapter;


	protected int currVersion;
	/**
	 * Set as a side effect of getCurrVersionName.
	 */
	protected String currVersionName;


	/**
	 * Request code 10 is what LSDialogOnButtonClicked matches to start checkVersion when OK is
	 * pressed.
	 */
	public void version() {
		
			builder
				.setTitle("版本更新")
				.setLayoutId(R.layout.f_dialog_prompt)
	             .setPositiveButtonText(R.string.monitor_ok)
	             .setNegativeButtonText(R.string.monitor_cancel)
	             .setRequestCode(10)
	             .show();
	}
	
	
	public void control(){
		// Request code 31 is the one onActivityResult checks before refreshing the control row.
		startActivityForResult(LSAccountControlAct.class, null, 31);
	}
	public void download(){
		startActivity(LSAccountOfflinedownloadAct.class);
	}
	public void feedback(){
	}
	
	public void verinfo(){
		
	}
	public void exit(){
		// Unbinding push is asynchronous and its result is ignored, so the local cleanup below
		// goes ahead without waiting for the server.
		unBindPush();
		// Removes the stored "url" and "isDemo" entries from the "_url" preferences so the next
		// login starts without them.
		LSPreferences sharedPreferences = LSPreferences.getPrefer(getApplicationContext(), "_url");
		sharedPreferences.remove("url");
		sharedPreferences.remove("isDemo");

			// Deletes the cached user record and both kinds of filter data so nothing from this
			// account remains for the next login.
			LTUtils.deleteAll(LTUserData.class);
			LTUtils.deleteAll(LTFliterData.Filter.class);
			LTUtils.deleteAll(LTFliterData.Types.class);
			startActivity(new Intent(this, LSLoginAct.class));
		
		// Runs after the login screen has been started; the stack manager then clears the tracked
		// activities.
		LSActivtyManager.getActivityManager().popAllActivityFromStack();
	}
	
	private void unBindPush() {
		// Sends the device id held by LSApp; both callbacks are empty, so a failed unbind is
		// silent.
		LTNetworkClient.unBindPush(LSApp.deviceId, new Callback<LTPushBindData>() {

			@Override
			public void success(LTPushBindData pushBindData, Response response) {}

			@Override
			public void failure(RetrofitError error) {}
		});
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.f_account_main_setting);
		// Must run first, because the adapter below is built over the filled list.
		initData();
		builder = SimpleDialogFragment.createBuilder(this, getSupportFragmentManager());
		
		ListView list = (ListView) findViewById(R.id.lv_account_content);
		mlsSettingAdapter = new LSSettingAdapter(data,LSAccountSettingAct.this);
		list.setAdapter(mlsSettingAdapter);	
	

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions follow initData's order: 0 is the password row, 1 the version row, 2
				// exit.
				switch (position) {
				case 0:{
					Bundle bundle = new Bundle();
					// Opens the password screen with an empty bundle.
					startActivity(LSChangeAccountPassWordAct.class,bundle);
				}
					break;
				case 1:
					// Calls the method named funs[1], "version", by reflection; any lookup or
					// invocation exception is only printed, so the tap then does nothing.
					try {
						Method method;
						if("".equalsIgnoreCase("offline"))
							method = LSAccountSettingAct.this.getClass().getMethod(funs_offline[position]); 
						else
							method = LSAccountSettingAct.this.getClass().getMethod(funs[position]); 
						method.setAccessible(true); 
						method.invoke(LSAccountSettingAct.this);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					break;
				case 2:
					LSAccountSettingAct.this.exit();
					break;

				default:
					break;
				}

			}
		});
	}
	

	@Override
	public void onStart() {
		super.onStart();
		// Title and buttons are set on every start, with only a back button shown.
		setNavBarTitle(getString(R.string.f_account_setting));
		setNavBarDrawable(LSBaseNavFragment.BtnType.LEFT_BACK, LSBaseNavFragment.BtnType.NONE);
	}
	


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// Only a result from the control screen (request 31) that returns code 30 with an intent
		// refreshes the list.
		if (requestCode == 31&&resultCode == 30) {
			if(intent != null)
			{
				for(int i = 0; i < data.size(); i++)
				{
					// Finds the row by its label text, the one equal to the account_control
					// string, and copies the current control name from LSApp.mUserData into it.
					if(data.get(i).getTv_account_content().equals(getString(R.string.account_control)))
					{
						 data.get(i).setControl_name(LSApp.mUserData.str_control_name);
					}
				}
				// Redraws the list so the new control name shows.
				mlsSettingAdapter.notifyDataSetChanged();
			}
		}
	}

	
	/**
	 * Returns the installed versionCode, or 0 if the package lookup fails, which makes any server
	 * version above 0 count as newer.
	 */
	private int getCurrVersion() {
		PackageManager pm = getPackageManager();
		PackageInfo packInfo;
		int versionCode = 0;
		try {
			packInfo = pm.getPackageInfo(this.getPackageName(), 0);
			versionCode = packInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionCode;
	}
	
	/**
	 * Returns the installed versionName, or an empty string if the lookup fails, and also stores
	 * it in currVersionName.
	 */
	private String getCurrVersionName(){
		PackageManager pm = getPackageManager();
		PackageInfo packInfo;
		String versionName = "";
		try {
			packInfo = pm.getPackageInfo(getPackageName(), 0);
			currVersionName = packInfo.versionName;
			versionName = currVersionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}
	
	
	private void setUpUmengFeedback()
	{
	}
	@Override
	public void onPause() {
		
		
		super.onPause();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true marks every touch given to this listener as consumed.
		return true;
	}
	private void checkVersion() {

		// The hud is dismissed in both callbacks, so it closes whether the request succeeds or
		// fails.
		showNormalHud();
		LTNetworkClient.getVersion( new Callback<LTVersionData>() {
			@Override
			public void failure(RetrofitError error) {
				dissmissHud();
				LTUtils.errorPerformance(LSAccountSettingAct.this,error);
			}
			@Override
			public void success(final LTVersionData versionData, Response response) {
				dissmissHud();
				// A null body ends silently, with no message shown.
				if ( versionData == null )
					return;

				// Compares integer version codes: for example, server 12 against installed 11
				// shows the update dialog, while 11 or lower shows the up-to-date message.
				if (versionData.version> getCurrVersion()) {
					LSAccountSettingAct.this.showMessage(R.string.account_update);
					AlertDialog.Builder alertDialog;
					alertDialog = new AlertDialog.Builder(LSAccountSettingAct.this);
					alertDialog.setTitle("版本更新");
					alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
						}

					});
					alertDialog.setTitle(R.string.account_update_title);
					alertDialog.setMessage(R.string.account_update_message);
					// Choosing later only closes the dialog.
					alertDialog.setNegativeButton(R.string.account_update_next, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					alertDialog.setPositiveButton(R.string.account_update_rightnow, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							try {
								Intent intent = new Intent();
								intent.setAction(Intent.ACTION_VIEW);
								String url = versionData.downloadUrl;
								if(url == null || !(url.contains("http://") || url.contains("https://")) ){
									url = "http://" + versionData.downloadUrl;
								}
								intent.setData(Uri.parse(url));
								LSAccountSettingAct.this.startActivity(intent);
							} catch (Exception e) {
								// A failure to start the viewer, such as no app for the URI, is
								// only logged.
								LTLog.e(e.getMessage());
							}

						}
					});
					AlertDialog ad = alertDialog.create();
					// 显示对话框
					ad.show();
				} else {
					LSAccountSettingAct.this.showMessage(R.string.account_update_already);
				}

			}
		});
	}

	/**
	 * Row order here fixes the positions the click listener uses; the second row shows the
	 * installed version name.
	 */
	public void initData() {//各个列表值
		data.add(new LTVersionInfo(getString(R.string.account_psd),"修改"));
		data.add(new LTVersionInfo(getString(R.string.account_ver_info),getCurrVersionName()));
		if("".equalsIgnoreCase("offline"))
		{
			if(LSApp.mUserData.str_control_name == null || LSApp.mUserData.str_control_name.equals(""))
			{
				LSApp.mUserData.str_control_name = getString(R.string.control_costom);
			}
			data.add(new LTVersionInfo(getString(R.string.account_control),"",LSApp.mUserData.str_control_name));
			data.add(new LTVersionInfo(getString(R.string.account_offline_download),""));

		}
		// Exit is always added last.
		data.add(new LTVersionInfo(getString(R.string.account_exit),""));
	}

	
	
	@Override
	public void LSDialogDidAppear(DialogFragment dialog) {
		SimpleDialogFragment dialogf = (SimpleDialogFragment)dialog;
		int id = dialogf.getRequestCode();
		switch(id)
		{
		default:
			break;
		}
	}

	@Override
	public void LSDialogDidDisappear(DialogFragment dialog) {
		
	}

	@Override
	public void LSDialogOnButtonClicked(DialogFragment dialog, ButtonType buttonType, int requestCode) {
		SimpleDialogFragment dialogf = (SimpleDialogFragment)dialog;
		int id = dialogf.getRequestCode();

		// Only OK on request 10 does anything; every other button and code falls through to an
		// empty branch.
		if(buttonType == ButtonType.POSITIVE)
		{
			switch(id)
			{
			case 10:
				checkVersion();
			default:
				break;
			}
		}
		if(buttonType == ButtonType.NEGATIVE)
		{
			switch(id)
			{
			default:
				break;
			}
		}
	}
	@Override
	public void LSDialogOnLoad(DialogFragment dialog) {
		
	}



}
