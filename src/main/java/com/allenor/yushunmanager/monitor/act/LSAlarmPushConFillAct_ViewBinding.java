/*
 * Connects LSAlarmPushConFillAct to its layout. The constructor fills the activity's back button,
 * title, list view and save button fields from the given root, and sends back and save taps to the
 * activity's onClick through debouncing listeners. The two clickable views are kept so unbind can
 * detach their listeners. unbind nulls the activity's fields and may be called only once.
 */
package com.allenor.yushunmanager.monitor.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allenor.yushunmanager.R;

/**
 * Viewbinder类
 */

public class LSAlarmPushConFillAct_ViewBinding<T extends LSAlarmPushConFillAct> implements Unbinder {
    protected T target;

    /**
     * Back arrow and save button, kept only so unbind can remove their listeners.
     */
    private View view2131689808;
    private View view2131689645;

    @UiThread
    public LSAlarmPushConFillAct_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Fails at bind time if the layout has no view with this id or if that view is not an
        // ImageButton.
        view = Utils.findRequiredView(source, R.id.nav_back, "field 'mNavBack' and method 'onClick'");
        target.mNavBack = Utils.castView(view, R.id.nav_back, "field 'mNavBack'", ImageButton.class);
        view2131689808 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mNavTitle = Utils.findRequiredViewAsType(source, R.id.nav_title, "field 'mNavTitle'", TextView.class);
        // The list view is only looked up; no listener is attached to it here.
        target.mListview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListview'", ListView.class);
        view = Utils.findRequiredView(source, R.id.save, "field 'mSave' and method 'onClick'");
        target.mSave = Utils.castView(view, R.id.save, "field 'mSave'", Button.class);
        view2131689645 = view;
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
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mNavBack = null;
        target.mNavTitle = null;
        target.mListview = null;
        target.mSave = null;

        view2131689808.setOnClickListener(null);
        view2131689808 = null;
        view2131689645.setOnClickListener(null);
        view2131689645 = null;

        this.target = null;
    }
}
