/*
 * Finds the row's text view and check box under the given row view and stores them on a
 * MyAdapter.ViewHolder, failing with a descriptive message if either id is absent, and unbind
 * clears both fields again.
 */
package com.allenor.yushunmanager.monitor.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allenor.yushunmanager.R;

public class LSAlarmPushConSetAct$MyAdapter$ViewHolder_ViewBinding<T extends LSAlarmPushConSetAct.MyAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public LSAlarmPushConSetAct$MyAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckbox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is set to null at the end of the first unbind, a second call lands here and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTv = null;
    target.mCheckbox = null;

    this.target = null;
  }
}
