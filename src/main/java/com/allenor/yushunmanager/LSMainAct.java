/*
 * Runs the app's main screen: a view pager holding four tab fragments (monitor, bill, dispatch,
 * account), switched by a radio group, under a nav bar whose left button opens the scanner and
 * whose right button opens a filter panel. onCreate injects the views, asks the server for the
 * latest version and binds the device for push. onResume builds the pages once, attaches the radio
 * listeners and, on the first resume only, moves to page 0 after a short delay. A newer server
 * version raises a dialog with request code 14; its positive button fetches the download URL and
 * opens it. A search tap slides the pager up and starts a search activity, and onActivityResult
 * slides it back and passes the result to the page on show.
 */
package com.allenor.yushunmanager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.allenor.common.LSPreferences;
import com.allenor.common.LTLog;
import com.allenor.common.LTUtils;
import com.allenor.common.dialog.fragment.SimpleDialogFragment;
import com.allenor.common.dialog.iface.LSDialogFragmentListener;
import com.allenor.network.client.LTNetworkClient;
import com.allenor.network.data_model.LTMonitorListData;
import com.allenor.network.data_model.LTPushBindData;
import com.allenor.network.data_model.LTVersionData;
import com.allenor.yushunmanager.account.LSAccountMainNewFragment;
import com.allenor.yushunmanager.base.LSBaseFragment;
import com.allenor.yushunmanager.base.LSBaseFragmentActivity;
import com.allenor.yushunmanager.base.LSBaseNavFragment;
import com.allenor.yushunmanager.base.LSBaseNavFragment.BtnType;
import com.allenor.yushunmanager.base.LSBasePageFragmentAdapter;
import com.allenor.yushunmanager.base.LSBaseViewPager;
import com.allenor.yushunmanager.bill.fragment.LSBillMainNewFragment;
import com.allenor.yushunmanager.dispatch.fragment.LSDispatchMainNewFragment;
import com.allenor.yushunmanager.monitor.act.LSScanAct;
import com.allenor.yushunmanager.monitor.act.LSSearchAct;
import com.allenor.yushunmanager.monitor.fragment.LSMonitorMainFragment;
import com.allenor.yushunmanager.monitor.fragment.LSMonitorMainNewFragment;
import com.allenor.yushunmanager.monitor.fragment.LSMonitorfilterFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Acts as the pager's page listener, the radio buttons' check listener, the monitor page's search
 * callback and the listener for its own dialogs.
 */
public class LSMainAct extends LSBaseFragmentActivity implements OnPageChangeListener,
        CompoundButton.OnCheckedChangeListener, LSMonitorMainNewFragment.OnSearchClickListener, LSDialogFragmentListener {
    private LinearLayout ll_root_view;
    /**
     * Page count used for slot arithmetic in initPager and as the pager's off-screen limit;
     * onResume sets it to 4 on every path.
     */
    int mTagCount = 4;
    /**
     * Cached result of LSApp.mUserData.hasQR(), refreshed on each setLeftAndRight call.
     */
    private Boolean hasQR = false;
    @ViewInject(R.id.vp_pager)
    private LSBaseViewPager mViewPager = null;

    @ViewInject(R.id.rd_monitor)
    RadioButton mRdMonitor = null;

    @ViewInject(R.id.rd_account)
    RadioButton mRdAccount = null;

    @ViewInject(R.id.rd_bill)
    RadioButton mRdBill = null;

    @ViewInject(R.id.rd_dispatch)
    RadioButton mRdDispatch = null;

    @ViewInject(R.id.maintab_radiogroup)
    RadioGroup mRadioGroup = null;

    /**
     * Holds the checked radio button's view id, not a pager position.
     */
    int mCurIndex = 0;
    /**
     * Time of the last back press in milliseconds, shared by the filter-closing branch and the
     * double-press exit check in onBackPressed.
     */
    private long m_lExitTime = 0;

    LSBasePageFragmentAdapter mAdapter;
    /**
     * Fragments in pager order, filled by initPager; slot 0 is the monitor page.
     */
    private LSBaseFragment[] pages;
    LSMonitorMainFragment f_monitor = null;
    LSMonitorMainNewFragment f_monitor_new = null;
    LSAccountMainNewFragment f_account = null;
    LSBillMainNewFragment f_bill = null;
    LSDispatchMainNewFragment f_dispatch = null;
    private LSMonitorfilterFragment mLSMonitorfilterFragment;

    /**
     * True until the first onResume has run fristLoad, so the delayed jump to page 0 happens once
     * per activity instance.
     */
    Boolean needFirstLoad = true;
    boolean isProduct = true;

    private View mRootView;
    private Context mContext;

    private PopupWindow mChooseItemsPop;
    private View mChooseItemsView;

    private String url;

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_close_pop:
                    if (mChooseItemsPop.isShowing()) {
                        mChooseItemsPop.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Set here because onPause and onResume hand it to MobclickAgent, and onStart always runs
        // before onResume.
        mContext = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ls_main);
        ViewUtils.inject(this);
        // The builder must exist before checkVersion, because the version callback shows its
        // dialog through it.
        builder = SimpleDialogFragment.createBuilder(this, this.getSupportFragmentManager());
        checkVersion();

        MobclickAgent.setDebugMode(false);
        MobclickAgent.openActivityDurationTrack(false);

        // Falls back to true when the preference has never been stored.
        isProduct = LSPreferences.getPrefer(this, "isProductOrDemo").getBoolean("isProduct", true);

        bindDevice();

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(mContext);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if ("".equals("offline") && LSApp.hasDoSave) {
            LSApp.hasDoSave = false;
            removeAllFragments();
        }
    }

    /**
     * Removes every page fragment in one transaction and then clears pages, so a second call does
     * nothing. commitAllowingStateLoss lets the commit go through even after the activity state
     * has been saved.
     */
    private void removeAllFragments() {
        if (pages != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (int i = 0; i < pages.length; i++) {
                LSBaseFragment page = pages[i];
                transaction.remove(page);
            }
            transaction.commitAllowingStateLoss();
            pages = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume resets the nav bar to the monitor layout, with scan on the left and the
        // screen button on the right.
        setNavBarTitle("");
        setLeftAndRight(BtnType.LEFT_SCAN, BtnType.RIGTT_SCREEN);
        if ((LSApp.mUserData.str_tab != null)) {
            mTagCount = 4;
        } else {
            // initPager always sets up the four pages, whatever the tab setting.
            mTagCount = 4;
        }
        if (!"".equals("offline")) {
            // initPager only creates fragments that are still null, so after the first resume it
            // makes no new fragments and leaves the adapter as it is.
            initPager();
        } else {
            if (LSApp.hasDoSave || needFirstLoad) {
                LSApp.hasDoSave = false;

                mAdapter = new LSBasePageFragmentAdapter(getSupportFragmentManager(), pages);
                mViewPager.setAdapter(mAdapter);
                mViewPager.setOnPageChangeListener(this);
            }
        }
        // Listeners are attached after initPager, so its mRdMonitor.setChecked(true) on the first
        // build does not call onCheckedChanged.
        initListener();

        MobclickAgent.onResume(mContext);
        if (needFirstLoad) {
            needFirstLoad = false;
            fristLoad();
        }
    }

    private boolean hasDraged() {
        return LSApp.mUserData.str_all_tab != null && LSApp.mUserData.str_all_tab.length() >= 1;
    }

    /**
     * Uses a one-shot Timer so that, 300 ms after the first resume, onPageSelected(0) runs back on
     * the UI thread and shows the first page without a smooth scroll.
     */
    private void fristLoad() {
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onPageSelected(0);
                    }
                });
            }
        };
        timer.schedule(task, 300);
    }

    /**
     * Passes the entry and exit animation values through the base class's startActivity(Class,
     * Bundle).
     */
    private void initScan() {
        Bundle bundle = new Bundle();
        bundle.putString("ANIMATION_IN", "8");
        bundle.putString("ANIMATION_OUT", "3");
        startActivity(LSScanAct.class, bundle);
    }

    @Override
    public void NavBarOnClick(LSBaseNavFragment.NavClickPostion pos) {
        switch (pos) {
            case LeftBtn:
                // The scan button only shows when the user has QR rights (see setLeftAndRight).
                initScan();
                break;
            case RightBtn:
                // the monitor page's filter, with its tag (LSMonitorMainNewFragment.mCurrentTag stays 0)
                initFilter(0);
                break;
            default:
                super.NavBarOnClick(pos);
                break;
        }
    }

    /**
     * 显示筛选页面
     */
    public void initFilter(int mCurrentTag) {
        // Puts the filter fragment over maintab_root instead of swapping pages; because it goes on
        // the back stack, onBackPressed sees a stack count above zero while it is open.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        mLSMonitorfilterFragment = LSMonitorfilterFragment.newInstance(mCurrentTag);
        // Filter choices are delivered to the monitor page, which implements the filter's
        // listener.
        mLSMonitorfilterFragment.setListener(f_monitor_new);
        fragmentTransaction.add(R.id.maintab_root, mLSMonitorfilterFragment);
        fragmentTransaction.addToBackStack("fragment1");
        fragmentTransaction.commit();

    }


    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // Called for pager swipes and by fristLoad; it jumps to the page with no animation.
        mViewPager.setCurrentItem(arg0, false);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
        // Both the newly checked and the unchecked button fire this callback, so only the checked
        // one is handled.
        if (isChecked) {
            switch (btn.getId()) {
                case R.id.rd_monitor:
                    // Each case clears LSApp.mNeedFresh, records the button id and moves the pager
                    // to that fragment's slot, found by getIndex.
                    LSApp.mNeedFresh = false;
                    mCurIndex = R.id.rd_monitor;
                    mViewPager.setCurrentItem(getIndex(f_monitor_new), false);
                    break;
                case R.id.rd_bill:
                    LSApp.mNeedFresh = false;
                    mCurIndex = R.id.rd_bill;
                    mViewPager.setCurrentItem(getIndex(f_bill), false);
                    break;
                case R.id.rd_dispatch:
                    LSApp.mNeedFresh = false;
                    mCurIndex = R.id.rd_dispatch;
                    mViewPager.setCurrentItem(getIndex(f_dispatch), false);
                    break;
                case R.id.rd_account:
                    LSApp.mNeedFresh = false;
                    mCurIndex = R.id.rd_account;
                    mViewPager.setCurrentItem(getIndex(f_account), false);
                    break;
            }
        }
    }

    private void setNavTitleText(int postion) {

        setNavBarTitle("");
        switch (postion) {
            case R.id.rd_monitor:
                setLeftAndRight(BtnType.LEFT_SCAN, BtnType.RIGTT_SCREEN);
                mViewPager.setCurrentItem(getIndex(f_monitor_new), false);
                break;
            case R.id.rd_bill:
                setLeftAndRight(BtnType.LEFT_SCAN, BtnType.RIGTT_SET);
                mViewPager.setCurrentItem(getIndex(f_bill), false);
                break;
            case R.id.rd_dispatch:
                setLeftAndRight(BtnType.LEFT_SCAN, BtnType.RIGTT_SET);
                mViewPager.setCurrentItem(getIndex(f_dispatch), false);
                break;
            case R.id.rd_account:
                setLeftAndRight(BtnType.LEFT_SCAN, BtnType.RIGTT_SET);
                mViewPager.setCurrentItem(getIndex(f_account), false);
                break;
        }
    }

    /**
     * Walks mAdapter.mPages and returns the first slot whose fragment equals fg. It returns 0 for
     * a null fg or one not found, so those cases fall back to the monitor page. For example, after
     * the first initPager, f_bill sits in slot 1 and gives 1.
     */
    private Integer getIndex(LSBaseFragment fg) {
        if (fg != null) {
            int index = 0;
            for (LSBaseFragment f : mAdapter.mPages) {
                if (f.equals(fg)) {
                    return index;
                }
                index++;
            }
        } else {
            return 0;
        }
        return 0;
    }

    private void initPager() {
        // The array is replaced on every call, but only slots for newly created fragments are
        // filled.
        pages = new LSBaseFragment[4];
        // Slot for each new fragment is mTagCount - index, with index counting down from 4. On the
        // first call this gives monitor 0, bill 1, dispatch 2, account 3.
        int index = 4;
        Boolean isLoad = false;

        if (f_monitor_new == null) {
            f_monitor_new = new LSMonitorMainNewFragment();
            pages[mTagCount - index] = f_monitor_new;
            index--;
            // mCurIndex is overwritten by each later block, so after a full first build it holds
            // rd_account.
            mCurIndex = R.id.rd_monitor;
            mRdMonitor.setChecked(true);
        }
        if (f_bill == null) {
            // Only the bill, dispatch and account blocks set isLoad, which decides whether a new
            // adapter is installed.
            isLoad = true;
            f_bill = new LSBillMainNewFragment();
            pages[mTagCount - index] = f_bill;
            index--;
            mCurIndex = R.id.rd_bill;
        }
        if (f_dispatch == null) {
            isLoad = true;
            f_dispatch = new LSDispatchMainNewFragment();
            pages[mTagCount - index] = f_dispatch;
            index--;
            mCurIndex = R.id.rd_dispatch;
        }
        if (f_account == null) {
            isLoad = true;
            f_account = new LSAccountMainNewFragment();
            pages[mTagCount - index] = f_account;
            index--;
            mCurIndex = R.id.rd_account;
        }

        if (isLoad) {
            mAdapter = new LSBasePageFragmentAdapter(getSupportFragmentManager(), pages);
            mViewPager.setAdapter(mAdapter);
            // An off-screen limit of mTagCount keeps all four pages alive while tabs are switched.
            mViewPager.setOffscreenPageLimit(mTagCount);
            mViewPager.setOnPageChangeListener(this);
        }
    }

    private void initListener() {
        mRdMonitor.setOnCheckedChangeListener(this);
        mRdBill.setOnCheckedChangeListener(this);
        mRdDispatch.setOnCheckedChangeListener(this);
        mRdAccount.setOnCheckedChangeListener(this);
    }

    private void bindDevice() {
        Log.i("ceshi", "" + LSApp.deviceId);
        System.out.println(LSApp.deviceId + "   ..................................");
        // Registers LSApp.deviceId for push; the reply message is only logged and failures are
        // ignored.
        LTNetworkClient.bindPush(LSApp.deviceId, new Callback<LTPushBindData>() {
            @Override
            public void success(LTPushBindData ltPushBindData, Response response) {
                Log.d("yss", ltPushBindData.message);
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }


    /**
     * 将返回结果交给当前页面处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //平移动画，移回原位
        TranslateAnimation anim = new TranslateAnimation(0, 0, -searchLayoutHeight, 0);
        // Slides the pager back down by searchLayoutHeight, the distance onSearchClicked moved it
        // up. This runs for every request code, and if no search has run yet the distance is 0.
        anim.setDuration(500);
        anim.setFillAfter(true);
        mViewPager.startAnimation(anim);
        //取出当前页面，传入数据
        int index = mViewPager.getCurrentItem();
        LSBasePageFragmentAdapter adapter = (LSBasePageFragmentAdapter) mViewPager.getAdapter();
        // The result goes to whichever page is on show, read from the adapter by the pager's
        // current position.
        LSBaseFragment fragment = adapter.getItem(index);
        fragment.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 下面为app自更新
     */
    private SimpleDialogFragment.SimpleDialogBuilder builder;

    /**
     * Compares the server's version number with the installed versionCode and shows the update
     * dialog (request code 14) only when the server's is greater. A null reply does nothing, and a
     * failure dismisses the progress HUD and hands the error to LTUtils.
     */
    private void checkVersion() {
        LTNetworkClient.getVersion(new Callback<LTVersionData>() {
            @Override
            public void success(LTVersionData ltVersionData, Response response) {
                if (ltVersionData != null) {
                    if (ltVersionData.version > getCurrVersion()) {
                        builder.setTitle("版本更新")
                                .setLayoutId(R.layout.f_dialog_prompt)
                                .setPositiveButtonText(R.string.monitor_ok)
                                .setNegativeButtonText(R.string.monitor_cancel)
                                .setRequestCode(14)
                                .show();
                    }

                }
            }

            @Override
            public void failure(RetrofitError error) {
                dissmissHud();
                LTUtils.errorPerformance(LSMainAct.this, error);
            }
        });
    }

    /**
     * 获取当前手机app版本
     */
    private int getCurrVersion() {
        // Stays 0 if the package lookup fails, so any positive server version then counts as
        // newer.
        int versionCode = 0;
        PackageManager pm = getPackageManager();
        try {
            PackageInfo packInfo = pm.getPackageInfo(getPackageName(), 0);
            versionCode = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }


    @Override
    public void onBackPressed() {
        // A back-stack entry means the filter panel is open. Presses within 500 ms of the last one
        // only refresh the timestamp; otherwise the panel's scrollout is called. The method
        // returns without calling super, so the stack is not popped here.
        if (this.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            if (System.currentTimeMillis() - m_lExitTime < 500) {
                m_lExitTime = System.currentTimeMillis();
            } else {
                mLSMonitorfilterFragment.scrollout();
                m_lExitTime = System.currentTimeMillis();
            }
            return;
        }
        // Two-press exit: a press more than 2000 ms after the previous one shows the exit hint,
        // and one within 2000 ms kills the process.
        if (System.currentTimeMillis() - m_lExitTime > 2000) {
            showMessage(getString(R.string.exit_app));
            m_lExitTime = System.currentTimeMillis();
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }


    private float searchLayoutHeight;

    @Override
    public void onSearchClicked(float y, ArrayList<LTMonitorListData.Hardwares> mArray) {
        // Slide distance is the title bar height plus the y the monitor page passes in;
        // onActivityResult reuses it to slide the pager back.
        searchLayoutHeight = getResources().getDimension(R.dimen.layout_main_title_height) + y;
        TranslateAnimation anim = new TranslateAnimation(0, 0, 0, -searchLayoutHeight);
        anim.setDuration(300);
        anim.setFillEnabled(true);
        // setFillAfter keeps the pager shifted up while the search activity is open.
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The search screen starts only once the slide has finished, with the hardware
                // list passed as a serializable extra and request code 1000.
                Intent intent = new Intent(LSMainAct.this, LSSearchAct.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("mArray", mArray);
                intent.putExtras(mBundle);
                startActivityForResult(intent, 1000);
                overridePendingTransition(R.anim.animationb, R.anim.animationa);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mViewPager.startAnimation(anim);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void LSDialogOnButtonClicked(DialogFragment dialog, LSDialogFragmentListener.ButtonType buttonType, int
            requestCode) {
        // Dialogs shown here are built by SimpleDialogFragment, so the cast holds for them; the
        // request code tells which prompt was answered.
        int code = ((SimpleDialogFragment) dialog).getRequestCode();

        if (buttonType == ButtonType.POSITIVE) {
            switch (code) {
                case 14:
                    showNormalHud();
                    // Asks for the version data again to get the current download URL, and the
                    // progress HUD is dismissed on either outcome.
                    LTNetworkClient.getVersion(new Callback<LTVersionData>() {
                        @Override
                        public void success(LTVersionData ltVersionData, Response response) {
                            dissmissHud();
                            try {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                String url = ltVersionData.downloadUrl;
                                if((url == null) || (!url.contains("http://") && !url.contains("https://"))) {
                                    url = "http://" + ltVersionData.downloadUrl;
                                }
                                Uri content_url = Uri.parse(url);
                                intent.setData(content_url);
                                startActivity(intent);
                            } catch(Exception e) {
                                LTLog.e(e.getMessage());
                            }

                        }

                        @Override
                        public void failure(RetrofitError error) {
                            dissmissHud();
                            LTUtils.errorPerformance(LSMainAct.this, error);
                        }
                    });
                    break;


                default:
                    break;
            }

        } else if (buttonType == ButtonType.NEGATIVE) {
            return;
        }
    }

    @Override
    public void LSDialogOnLoad(DialogFragment dialog) {

    }

    @Override
    public void LSDialogDidAppear(DialogFragment dialog) {
        int code = ((SimpleDialogFragment) dialog).getRequestCode();
    }

    @Override
    public void LSDialogDidDisappear(DialogFragment dialog) {

    }

    /**
     * Shows the requested left button only when the user has QR rights; otherwise the left button
     * is NONE and only the right one is kept.
     */
    private void setLeftAndRight(BtnType left, BtnType right) {
        hasQR = LSApp.mUserData.hasQR();
        if (hasQR) {
            setNavBarDrawable(left, right);
        } else {
            setNavBarDrawable(BtnType.NONE, right);
        }
    }

    private void backgroundAlpha(Context mContext, float bgAlpha) {
        WindowManager.LayoutParams lp = ((LSBaseFragmentActivity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((LSBaseFragmentActivity) mContext).getWindow().setAttributes(lp);
    }

}
