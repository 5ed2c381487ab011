/*
 * Wires one list row's views into a LSAlarmSetAct.LvAdapter.ViewHolder. The constructor looks up
 * each view by id in the inflated row and stores it in the matching holder field, and unbind
 * clears those fields again. Every lookup is required, so a row layout that lacks any of the nine
 * ids fails at bind time with an exception naming the field.
 */
package com.allenor.yushunmanager.monitor.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.monitor.view.SwipeListLayout;

public class LSAlarmSetAct$LvAdapter$ViewHolder_ViewBinding<T extends LSAlarmSetAct.LvAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public LSAlarmSetAct$LvAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvPush = Utils.findRequiredViewAsType(source, R.id.tv_push, "field 'mTvPush'", TextView.class);
    target.mTvPush2 = Utils.findRequiredViewAsType(source, R.id.tv_push2, "field 'mTvPush2'", TextView.class);
    target.mTvPush3 = Utils.findRequiredViewAsType(source, R.id.tv_push3, "field 'mTvPush3'", TextView.class);
    target.mTvFloor = Utils.findRequiredViewAsType(source, R.id.tv_floor, "field 'mTvFloor'", TextView.class);
    target.mTvUp = Utils.findRequiredViewAsType(source, R.id.tv_up, "field 'mTvUp'", TextView.class);
    target.mSllMain = Utils.findRequiredViewAsType(source, R.id.sll_main, "field 'mSllMain'", SwipeListLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws rather than quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvEdit = null;
    target.mTvDelete = null;
    target.mTvTitle = null;
    target.mTvPush = null;
    target.mTvPush2 = null;
    target.mTvPush3 = null;
    target.mTvFloor = null;
    target.mTvUp = null;
    target.mSllMain = null;

    // Dropping target last is what makes the check above fire on any later call.
    this.target = null;
  }
}
