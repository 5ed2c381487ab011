/*
 * Launch screen that fades in and then opens the main or the login screen, based on the stored
 * user. A guarded branch can instead show a progress bar and run an offline data task. That task
 * reports through onEvent, which updates the bar and status text and opens login once it finishes.
 * The bar and text views used by onEvent are looked up only in that branch.
 */
package com.allenor.yushunmanager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allenor.common.LSEventBusData;
import com.allenor.common.LTLog;
import com.allenor.common.LTUtils;
import com.allenor.common.events.GCEvent;
import com.allenor.network.client.LTNetworkClient;
import com.allenor.network.data_model.LTUserData;
import com.allenor.task.LSNativeOfflineDataTask;
import com.allenor.yushunmanager.base.LSBaseFragmentActivity;
import com.third.numberprogressbar.NumberProgressBar;
import com.third.numberprogressbar.OnProgressBarListener;

import java.util.List;

public class LSSplashAct extends LSBaseFragmentActivity implements OnProgressBarListener {
    protected static final String TAG = LSSplashAct.class.getSimpleName();
    private NumberProgressBar splash_progressbar;
    private TextView mTv_statue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ls_splash);
        // 是否需要加载数据
        if ("".equalsIgnoreCase("offline")) {
            List<LTUserData> data = LTUtils.findAll(LTUserData.class);
            if (null != data && data.size() > 0) {
                initViews();
            } else {
                LinearLayout ll_progressBar = (LinearLayout) findViewById(R.id.ll_progressBar);
                ll_progressBar.setVisibility(View.VISIBLE);
                splash_progressbar = (NumberProgressBar) findViewById(R.id.splash_progressbar);
                mTv_statue = (TextView) findViewById(R.id.tv_statue);
                splash_progressbar.setOnProgressBarListener(this);
                // 开始加载数据
                LSNativeOfflineDataTask task = new LSNativeOfflineDataTask();
                task.execute(this);
            }
        } else {
            initViews();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onProgressChange(int current, int max) {
    }

    @Override
    public void onEvent(LSEventBusData bus) {
        // Only events carrying a zip offline data object are handled; any other event is ignored.
        if (null != bus && null != bus.getObject() && bus.getObject() instanceof GCEvent.ZipOfflineDataEvent) {
            GCEvent.ZipOfflineDataEvent data = (GCEvent.ZipOfflineDataEvent) bus.getObject();
            // Completion needs percent 100 and statue 1; for example 100 with statue 0 still
            // updates the bar and shows the copying text.
            if (data.percent == 100 && data.statue == 1) {
                startActivity(new Intent(this, LSLoginAct.class));
                finish();
            } else {
                splash_progressbar.setProgress(data.percent);
                if (data.statue == 0) {
                    mTv_statue.setText(R.string.account_offline_copying);
                } else {
                    mTv_statue.setText(R.string.account_offline_ziping);
                }
            }
        }
    }

    private void initViews() {
        // Fades the root layout in over 2000 ms and picks the next screen when the fade ends.
        RelativeLayout rlRoot = (RelativeLayout) findViewById(R.id.rl_splash);
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(2000);
        rotateAnimation.setFillAfter(true);

        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setFillAfter(true);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(2000);
        alphaAnimation.setFillAfter(true);

        // false lets each animation keep its own interpolator.
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(alphaAnimation);
        //播放状态监听
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                List<LTUserData> data = LTUtils
                        .findAll(LTUserData.class);
                if (null != data && data.size() > 0) {
                    // Only the first stored user is checked; if it has a token it becomes
                    // LSApp.mUserData and its token is set on the network client before the main
                    // screen opens.
                    if (!TextUtils.isEmpty(data.get(0).token)) {
                        // 自动登录
                        LSApp.mUserData = data.get(0);
                        LTLog.v("token loaded");
                        // 设置全局userToken
                        LTNetworkClient.setUserToken(LSApp.mUserData.token);
                        startActivity(new Intent(LSSplashAct.this,
                                LSMainAct.class));
                    } else {
                        startActivity(new Intent(LSSplashAct.this,
                                LSLoginAct.class));
                    }
                } else {
                    startActivity(new Intent(LSSplashAct.this, LSLoginAct.class));
                }
                // Finishes in every case, so going back does not return to the splash.
                finish();
            }
        });
        //启动动画
        rlRoot.startAnimation(set);
    }
}
