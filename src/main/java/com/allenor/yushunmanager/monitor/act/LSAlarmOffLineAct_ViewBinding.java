/*
 * Connects LSAlarmOffLineAct to its layout. The constructor looks up each annotated view in the
 * given root, stores it in the activity's field, and sends taps on the back arrow, save button and
 * switch to the activity's onClick. The three clickable views are also kept here so unbind can
 * detach their listeners. unbind clears the activity's view fields and this object's references,
 * and may be called only once.
 */
package com.allenor.yushunmanager.monitor.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allenor.yushunmanager.R;

/**
 * Viewbinder类
 */

public class LSAlarmOffLineAct_ViewBinding<T extends LSAlarmOffLineAct> implements Unbinder {
    /**
     * Activity that receives the views. It is null after unbind, which is how a second unbind is
     * detected.
     */
    protected T target;

    /**
     * These three are kept only so unbind can remove their click listeners.
     */
    private View view2131689808;
    private View view2131689645;
    private View view2131689643;

    @UiThread
    public LSAlarmOffLineAct_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the description text if the layout has no view with this id,
        // and castView fails if the view has a different type.
        view = Utils.findRequiredView(source, R.id.nav_back, "field 'mNavBack' and method 'onClick'");
        target.mNavBack = Utils.castView(view, R.id.nav_back, "field 'mNavBack'", ImageButton.class);
        view2131689808 = view;
        // The debouncing listener drops rapid repeat clicks before forwarding to the activity's
        // onClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without click handling are looked up and cast in a single call.
        target.mNavTitle = Utils.findRequiredViewAsType(source, R.id.nav_title, "field 'mNavTitle'", TextView.class);
        target.mRlOfflineSet = Utils.findRequiredViewAsType(source, R.id.rl_offline_set, "field 'mRlOfflineSet'", RelativeLayout.class);
        target.mCbApp = Utils.findRequiredViewAsType(source, R.id.cb_app, "field 'mCbApp'", CheckBox.class);
        target.mCbMessage = Utils.findRequiredViewAsType(source, R.id.cb_message, "field 'mCbMessage'", CheckBox.class);
        target.mCbWechat = Utils.findRequiredViewAsType(source, R.id.cb_wechat, "field 'mCbWechat'", CheckBox.class);
        target.mLlPushset = Utils.findRequiredViewAsType(source, R.id.ll_pushset, "field 'mLlPushset'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.save, "field 'mSave' and method 'onClick'");
        target.mSave = Utils.castView(view, R.id.save, "field 'mSave'", Button.class);
        view2131689645 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_switch, "field 'mIvSwitch' and method 'onClick'");
        target.mIvSwitch = Utils.castView(view, R.id.iv_switch, "field 'mIvSwitch'", ImageView.class);
        view2131689643 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call is rejected here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mNavBack = null;
        target.mNavTitle = null;
        target.mRlOfflineSet = null;
        target.mCbApp = null;
        target.mCbMessage = null;
        target.mCbWechat = null;
        target.mLlPushset = null;
        target.mSave = null;
        target.mIvSwitch = null;

        // Removing the listeners stops further taps from reaching the activity, whose view fields
        // are now null.
        view2131689808.setOnClickListener(null);
        view2131689808 = null;
        view2131689645.setOnClickListener(null);
        view2131689645 = null;
        view2131689643.setOnClickListener(null);
        view2131689643 = null;

        this.target = null;
    }
}
