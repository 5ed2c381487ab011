/*
 * Lets the user choose which modules a product shows in two sets, a detail set and a shortcut set,
 * by tapping tiles to move them between a "current" grid and a "select" grid. onCreate reads the
 * module list and product id from the intent, and initData splits that list into four lists, each
 * wrapped by its own LSModuleSettingAdapter. The two radio buttons swap which pair of adapters the
 * grids show, tracked by mCurrentTag. A tap copies the tile into a bitmap, adds the module hidden
 * to the target adapter and animates the copy across the window while the source adapter removes
 * it. Saving posts the module names of both current lists.
 */
package com.allenor.yushunmanager.monitor.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.allenor.common.LTUtils;
import com.allenor.network.client.LTNetworkClient;
import com.allenor.network.data_model.LTCodeData;
import com.allenor.network.data_model.LTModuleListData;
import com.allenor.network.net_interface.LTNetworkProductIF;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.base.LSBaseFragmentActivity;
import com.allenor.yushunmanager.base.LSBaseNavFragment;
import com.allenor.yushunmanager.monitor.adapter.LSModuleSettingAdapter;
import com.allenor.yushunmanager.monitor.view.LSGridView;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LSModuldsSettingAct extends LSBaseFragmentActivity implements View.OnClickListener,AdapterView.OnItemClickListener,CompoundButton.OnCheckedChangeListener{

    private LSModuleSettingAdapter adapterDetailCurrent;
    private LSModuleSettingAdapter adapterDetailSelect;
    private LSModuleSettingAdapter adapterShortcutCurrent;
    private LSModuleSettingAdapter adapterShortcutSelect;

    private TextView tv_module_current;
    private TextView tv_module_select;
    private LSGridView gv_module_current;
    private LSGridView gv_module_select;
    private RadioButton rb_left;
    private RadioButton rb_right;
    private String mProductId;

    /**
     * Full module list from the "data" extra; read only in initData and never written back.
     */
    private ArrayList<LTModuleListData.Module> mData;
    /**
     * A module goes into at most one of the two detail lists; one whose display is neither "1" nor
     * "0" goes into neither.
     */
    private ArrayList<LTModuleListData.Module> mDetailCurrent=new ArrayList<>();                   //详细数据当前包含的数据
    private ArrayList<LTModuleListData.Module> mDetailSelect=new ArrayList<>();                    //详细数据 未选择的数据
    /**
     * Unlike the detail lists, every module lands in exactly one of the two shortcut lists.
     */
    private ArrayList<LTModuleListData.Module> mShortcutCurrent=new ArrayList<>();             //快捷数据当前包含的数据
    private ArrayList<LTModuleListData.Module> mShortcutSelect=new ArrayList<>();              //快捷数据 未选择的数据

    /**
     * onItemClick reads this to choose the adapter pair for a tap, so it must stay in step with
     * the adapters set on the grids.
     */
    private int mCurrentTag=0;                //(当前模块 0:详细模块 1:快捷模块)

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.act_monitor_modules_setting);
        Intent intent = getIntent();
        mData = (ArrayList<LTModuleListData.Module>)intent.getSerializableExtra("data");
        mProductId = intent.getStringExtra("id");
        initViews();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.setNavBarTitle(this.getString(R.string.monitor_module_setting));
        this.setNavBarDrawable(LSBaseNavFragment.BtnType.LEFT_BACK, LSBaseNavFragment.BtnType.RIGTT_SAVE);
    }

    private void initViews() {
        tv_module_current=(TextView)findViewById(R.id.tv_module_current);
        tv_module_select=(TextView)findViewById(R.id.tv_module_select);
        gv_module_current=(LSGridView)findViewById(R.id.gv_module_current);
        gv_module_select=(LSGridView)findViewById(R.id.gv_module_select);
        rb_left=(RadioButton)findViewById(R.id.rb_left);
        rb_right=(RadioButton)findViewById(R.id.rb_right);
        rb_left.setOnCheckedChangeListener(this);
        rb_right.setOnCheckedChangeListener(this);
        // The listener is attached before these calls, so any state change here reaches
        // onCheckedChanged before initData has built the adapters.
        rb_left.setChecked(mCurrentTag==0);
        rb_right.setChecked(mCurrentTag==1);
    }

    private void initData() {
        // With no module data the adapters stay null and no item listeners are set, so taps do
        // nothing and saving posts two empty lists.
        if(mData==null||mData.size()<=0)
            return;
        for (LTModuleListData.Module module:mData) {
            if(!TextUtils.isEmpty(module.display)&&module.display.equalsIgnoreCase("1")) {
                mDetailCurrent.add(module);
            }else if(!TextUtils.isEmpty(module.display)&&module.display.equalsIgnoreCase("0")){
                mDetailSelect.add(module);
            }
        }
        // index caps the current shortcut list at two: the first two modules with simpleDisplay
        // "1" go to current, and every later one goes to select even if flagged. Example: flags 1,
        // 1, 1, 0 give current [m1, m2] and select [m3, m4].
        int index=0;
        for (LTModuleListData.Module module:mData) {
            if(!TextUtils.isEmpty(module.simpleDisplay)&&module.simpleDisplay.equalsIgnoreCase("1")&&index<2) {
                index++;
                mShortcutCurrent.add(module);
            }else{
                mShortcutSelect.add(module);
            }
        }
        adapterDetailCurrent = new LSModuleSettingAdapter(mDetailCurrent,LSModuldsSettingAct.this);
        adapterDetailSelect = new LSModuleSettingAdapter(mDetailSelect,LSModuldsSettingAct.this);
        adapterShortcutCurrent = new LSModuleSettingAdapter(mShortcutCurrent,LSModuldsSettingAct.this);
        adapterShortcutSelect = new LSModuleSettingAdapter(mShortcutSelect,LSModuldsSettingAct.this);
        // Picks the starting pair from mCurrentTag, which stays 0 unless the radio listener
        // changed it above.
        if(mCurrentTag==0) {
            gv_module_current.setAdapter(adapterDetailCurrent);
            gv_module_select.setAdapter(adapterDetailSelect);
        }else if(mCurrentTag==1){
            gv_module_current.setAdapter(adapterShortcutCurrent);
            gv_module_select.setAdapter(adapterShortcutSelect);
        }
        // One listener serves both grids; onItemClick tells them apart by view id.
        gv_module_current.setOnItemClickListener(this);
        gv_module_select.setOnItemClickListener(this);
    }

    @Override
    public void NavBarOnClick(LSBaseNavFragment.NavClickPostion pos) {
        switch (pos) {
            case LeftBtn:
                this.finish(9,6);
                break;

            case RightBtn:
                saveData();
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing without a product id. Only module names are sent, in list order, and modules
     * with an empty name are skipped: names from the current detail list go to modules, names from
     * the current shortcut list go to moduleSimples.
     */
    private void saveData() {
        if(TextUtils.isEmpty(mProductId))
            return;
        LTNetworkProductIF.SetModuleChoice mSaveData =new LTNetworkProductIF.SetModuleChoice();
        mSaveData.modules = new ArrayList<>();
        mSaveData.moduleSimples = new ArrayList<>();
        for (LTModuleListData.Module module:mDetailCurrent) {
            if(!TextUtils.isEmpty(module.moduleName))
            mSaveData.modules.add(module.moduleName);
        }
        for (LTModuleListData.Module module:mShortcutCurrent) {
            if(!TextUtils.isEmpty(module.moduleName))
                mSaveData.moduleSimples.add(module.moduleName);
        }
        showNormalHud();
        LTNetworkClient.SetModuleChoice(mProductId, mSaveData, new Callback<LTCodeData>() {
            @Override
            public void success(LTCodeData ltCodeData, Response response) {
                dissmissHud();
                // Success needs code "OK" in any letter case; any other code shows the failure
                // toast and keeps the screen open.
                if(ltCodeData.code != null && ltCodeData.code.equalsIgnoreCase("OK")){
                    LTUtils.showToast(LSModuldsSettingAct.this, R.string.monitor_module_save_success);
                    LSModuldsSettingAct.this.finish(9,6);
                }else{
                    LTUtils.showToast(LSModuldsSettingAct.this, R.string.monitor_module_save_failed);
                }

            }

            @Override
            public void failure(RetrofitError error) {
                dissmissHud();
                LTUtils.showToast(LSModuldsSettingAct.this, R.string.monitor_module_save_failed);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            default:break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Only the newly checked button acts; the callback for the button being unchecked is
        // ignored. Rebinding shows the other adapter pair without copying any data.
        if(isChecked) {
            switch (compoundButton.getId()) {
                case R.id.rb_left:
                    mCurrentTag = 0;
                    gv_module_current.setAdapter(adapterDetailCurrent);
                    gv_module_select.setAdapter(adapterDetailSelect);
                    break;
                case R.id.rb_right:
                    mCurrentTag = 1;
                    gv_module_current.setAdapter(adapterShortcutCurrent);
                    gv_module_select.setAdapter(adapterShortcutSelect);
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void onBackPressed() {
        this.finish(9,6);
    }

    //获得所选item的矩阵区域
    private ImageView getView(View view) {
        // The cache is cleared and rebuilt so the bitmap shows the view as drawn now, and it is
        // copied with createBitmap before caching is turned off so the copy outlives the cache.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        Bitmap cache = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        ImageView iv = new ImageView(this);
        iv.setImageBitmap(cache);
        return iv;
    }

    //将动画层移动到出发的位置
    private View getMoveView(ViewGroup viewGroup, View view, int[] initLocation) {
        // The window coordinates become margins inside a full-window LinearLayout on the decor
        // view, so the copy sits over the tapped tile's place.
        int x = initLocation[0];
        int y = initLocation[1];
        viewGroup.addView(view);
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLayoutParams.leftMargin = x;
        mLayoutParams.topMargin = y;
        view.setLayoutParams(mLayoutParams);
        return view;
    }

    //创建移动的视图容器
    private ViewGroup getMoveViewGroup() {
        // Hosting the layer on the decor view lets the moving copy travel across both grids, which
        // are separate views.
        ViewGroup moveViewGroup = (ViewGroup) getWindow().getDecorView();
        LinearLayout moveLinearLayout = new LinearLayout(this);
        moveLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        moveViewGroup.addView(moveLinearLayout);
        return moveLinearLayout;
    }

    /**
     * The four-argument TranslateAnimation treats the given window coordinates as pixel deltas
     * from the copy's laid-out position, played over 300 ms.
     */
    private void MoveAnim(View moveView, int[] startLocation,int[] endLocation, final LSModuleSettingAdapter clickAdapter,final LSModuleSettingAdapter goalAdapter) {
        int[] initLocation = new int[2];
        //获取传递过来的VIEW的坐标
        moveView.getLocationInWindow(initLocation);
        //得到要移动的VIEW,并放入对应的容器中
        final ViewGroup viewGroup = getMoveViewGroup();
        final View mMoveView = getMoveView(viewGroup, moveView, initLocation);
        //创建移动动画
        TranslateAnimation moveAnimation = new TranslateAnimation(
                startLocation[0], endLocation[0], startLocation[1],  endLocation[1]);
        moveAnimation.setDuration(300L);//动画时间
        //创建动画集合
        AnimationSet moveAnimationSet = new AnimationSet(true);
        moveAnimationSet.setFillAfter(false);//动画效果执行完毕后，View对象不保留在终止的位置
        moveAnimationSet.addAnimation(moveAnimation);
        // The listener is attached after startAnimation; it still receives onAnimationStart
        // because the animation only begins on the next draw pass of the same UI thread.
        mMoveView.startAnimation(moveAnimationSet);
        moveAnimationSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // Which item goes is set by setRemove in onItemClickView, which runs after
                // MoveAnim returns but before this first frame.
                clickAdapter.remove();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                viewGroup.removeView(mMoveView);
                // The target item was hidden in onItemClickView and is shown again only here,
                // after the copy has landed and been removed.
                goalAdapter.setVisible(true);
                goalAdapter.notifyDataSetChanged();
            }
        });
    }
    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,final int position, long id) {
        // Routes each tap by grid and mCurrentTag to onItemClickView, with the tapped grid's
        // adapter as source and the other grid's adapter as target; any other mCurrentTag value
        // does nothing.
        switch (parent.getId()){
            case R.id.gv_module_current:
                switch (mCurrentTag) {
                    case 0:
                        onItemClickView(parent, view, position, adapterDetailCurrent, gv_module_current, adapterDetailSelect, gv_module_select);
                        break;
                    case 1:
                        onItemClickView(parent, view, position, adapterShortcutCurrent, gv_module_current, adapterShortcutSelect, gv_module_select);
                        break;
                }
                break;
            case R.id.gv_module_select:
                switch (mCurrentTag) {
                    case 0:
                        onItemClickView(parent, view, position, adapterDetailSelect, gv_module_select, adapterDetailCurrent, gv_module_current);
                        break;
                    case 1:
                        // Adding to the current shortcuts is refused once mShortcutCurrent holds
                        // two modules, the same cap initData applies; taking modules out of the
                        // current shortcuts has no limit.
                        if(mShortcutCurrent!=null&&mShortcutCurrent.size()==2){
                            LTUtils.showToast(this, R.string.monitor_module_setting_max);
                            return;
                        }
                        onItemClickView(parent, view, position, adapterShortcutSelect, gv_module_select, adapterShortcutCurrent, gv_module_current);
                        break;
                }
                break;
        }
    }

    /**
     * Order matters: the bitmap and start point are taken from the tapped tile first, then the
     * module is added hidden to the target so that grid gains a slot, and after 50 ms, giving that
     * grid time to lay out the new child, its last visible child supplies the end point. Any
     * exception in the delayed step is swallowed.
     */
    public  void onItemClickView(final AdapterView<?> parent, final View view,final int position,final LSModuleSettingAdapter clickAdapter,final LSGridView clickGridView,final LSModuleSettingAdapter goalAdapter,final LSGridView goalGridView){
        final ImageView moveImageView = getView(view);                //获取点击view的矩阵区域
        if (moveImageView == null)
            return;
        TextView newTextView = (TextView) view.findViewById(R.id.tv_item_modules_setting);
        final int[] startLocation = new int[2];
        newTextView.getLocationInWindow(startLocation);
        // Reads the module from the adapter behind the tapped grid, which is clickAdapter on every
        // route onItemClick takes.
        final LTModuleListData.Module data = (LTModuleListData.Module) ((LSModuleSettingAdapter)parent.getAdapter()).getItem(position);
        goalAdapter.setVisible(false);
        goalAdapter.addItem(data);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    int[] endLocation = new int[2];
                    goalGridView.getChildAt(goalGridView.getLastVisiblePosition()).getLocationInWindow(endLocation);    //设置动画执行的终点location值
                    MoveAnim(moveImageView, startLocation,endLocation, clickAdapter,goalAdapter);
                    // Runs after MoveAnim has started the animation but before its first frame, so
                    // remove() in onAnimationStart sees this position.
                    clickAdapter.setRemove(position);
                } catch (Exception e) {
                }
            }
        }, 50L);
    }
}
