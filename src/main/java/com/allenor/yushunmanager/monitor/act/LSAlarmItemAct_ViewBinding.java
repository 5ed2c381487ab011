/*
 * Wires LSAlarmItemAct to its layout for ButterKnife. The constructor finds each required view by
 * id in the source view, casts it and stores it in the activity's field. It also routes taps on
 * the back and save views through debouncing listeners to the activity's onClick. unbind undoes
 * this: it clears the fields and the two listeners, then drops the target. A second unbind call
 * throws IllegalStateException.
 */
package com.allenor.yushunmanager.monitor.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allenor.yushunmanager.R;

public class LSAlarmItemAct_ViewBinding<T extends LSAlarmItemAct>  implements Unbinder {
    protected T target;
    /**
     * Kept only so that unbind can detach the click listeners it set.
     */
    private View navBackView;
    private View btnSaveView;

    @UiThread
    public LSAlarmItemAct_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing from the layout. The description string names the field and
        // method for that error.
        view = Utils.findRequiredView(source, R.id.nav_back, "field 'mNavBack' and method 'onClick'");
        target.mNavBack = Utils.castView(view, R.id.nav_back, "field 'mNavBack'", ImageButton.class);
        navBackView = view;
        // The debouncing listener collapses rapid repeated taps into one call to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mNavTitle = Utils.findRequiredViewAsType(source, R.id.nav_title, "field 'mNavTitle'", TextView.class);
        target.mTvUp = Utils.findRequiredViewAsType(source, R.id.tv_up, "field 'mTvUp'", TextView.class);
        target.mAlarmEditUp = Utils.findRequiredViewAsType(source, R.id.alarm_edit_up, "field 'mAlarmEditUp'", EditText.class);
        target.mTvUnitUp = Utils.findRequiredViewAsType(source, R.id.tv_unit_up, "field 'mTvUnitUp'", TextView.class);
        target.mTvFloor = Utils.findRequiredViewAsType(source, R.id.tv_floor, "field 'mTvFloor'", TextView.class);
        target.mAlarmEditFloor = Utils.findRequiredViewAsType(source, R.id.alarm_edit_floor, "field 'mAlarmEditFloor'", EditText.class);
        target.mTvUnitFloor = Utils.findRequiredViewAsType(source, R.id.tv_unit_floor, "field 'mTvUnitFloor'", TextView.class);
        target.mCbApp = Utils.findRequiredViewAsType(source, R.id.cb_app, "field 'mCbApp'", CheckBox.class);
        target.mCbMessage = Utils.findRequiredViewAsType(source, R.id.cb_message, "field 'mCbMessage'", CheckBox.class);
        target.mCbWechat = Utils.findRequiredViewAsType(source, R.id.cb_wechat, "field 'mCbWechat'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'onClick'");
        target.mBtnSave = Utils.castView(view, R.id.btn_save, "field 'mBtnSave'", Button.class);
        btnSaveView = view;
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
        // A null target means unbind already ran, so calling it twice fails here instead of
        // touching cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mNavBack = null;
        target.mNavTitle = null;
        target.mTvUp = null;
        target.mAlarmEditUp = null;
        target.mTvUnitUp = null;
        target.mTvFloor = null;
        target.mAlarmEditFloor = null;
        target.mTvUnitFloor = null;
        target.mCbApp = null;
        target.mCbMessage = null;
        target.mCbWechat = null;
        target.mBtnSave = null;

        // Removing the listeners stops further taps from calling the activity after its fields are
        // null.
        navBackView.setOnClickListener(null);
        navBackView = null;
        btnSaveView.setOnClickListener(null);
        btnSaveView = null;

        this.target = null;
    }
}
