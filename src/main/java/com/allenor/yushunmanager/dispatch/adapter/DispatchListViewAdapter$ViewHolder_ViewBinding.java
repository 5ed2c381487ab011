/*
 * Connects a DispatchListViewAdapter.ViewHolder to a dispatch row view: the constructor finds six
 * TextViews by id in the source view and assigns them to the holder, and it fails if any id is
 * absent or is not a TextView. unbind nulls the same six fields and drops the target. Fields and
 * ids pair one to one, so adding a @BindView to the holder needs a matching line in both methods
 * here.
 */
package com.allenor.yushunmanager.dispatch.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allenor.yushunmanager.R;

public class DispatchListViewAdapter$ViewHolder_ViewBinding<T extends DispatchListViewAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DispatchListViewAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mDispatchItemCategoryName = Utils.findRequiredViewAsType(source, R.id.dispatch_item_category_name, "field 'mDispatchItemCategoryName'", TextView.class);
    target.mDispatchStatus = Utils.findRequiredViewAsType(source, R.id.dispatch_status, "field 'mDispatchStatus'", TextView.class);
    target.mDispatchPercent = Utils.findRequiredViewAsType(source, R.id.dispatch_percent, "field 'mDispatchPercent'", TextView.class);
    target.mDispatchPlan = Utils.findRequiredViewAsType(source, R.id.dispatch_plan, "field 'mDispatchPlan'", TextView.class);
    target.mDispatchMoney = Utils.findRequiredViewAsType(source, R.id.dispatch_money, "field 'mDispatchMoney'", TextView.class);
    target.mDispatchDriver = Utils.findRequiredViewAsType(source, R.id.dispatch_driver, "field 'mDispatchDriver'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Clearing target after the fields are nulled is what makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mDispatchItemCategoryName = null;
    target.mDispatchStatus = null;
    target.mDispatchPercent = null;
    target.mDispatchPlan = null;
    target.mDispatchMoney = null;
    target.mDispatchDriver = null;

    this.target = null;
  }
}
