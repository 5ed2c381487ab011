package com.allenor.yushunmanager.bill.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allenor.yushunmanager.R;

public class BillSearchMenuAdapter$BillListViewHolder_ViewBinding<T extends BillSearchMenuAdapter.BillListViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BillSearchMenuAdapter$BillListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mCategory = Utils.findRequiredViewAsType(source, R.id.bill_item_category_name, "field 'mCategory'", TextView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.bill_consume_status, "field 'mStatus'", TextView.class);
    target.mPercent = Utils.findRequiredViewAsType(source, R.id.bill_consume_percent, "field 'mPercent'", TextView.class);
    target.mAccount = Utils.findRequiredViewAsType(source, R.id.bill_consume_account, "field 'mAccount'", TextView.class);
    target.mDay = Utils.findRequiredViewAsType(source, R.id.bill_consume_day, "field 'mDay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCategory = null;
    target.mStatus = null;
    target.mPercent = null;
    target.mAccount = null;
    target.mDay = null;

    this.target = null;
  }
}
