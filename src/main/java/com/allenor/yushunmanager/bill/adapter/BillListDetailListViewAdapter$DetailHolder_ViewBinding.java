package com.allenor.yushunmanager.bill.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allenor.yushunmanager.R;

public class BillListDetailListViewAdapter$DetailHolder_ViewBinding<T extends BillListDetailListViewAdapter.DetailHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BillListDetailListViewAdapter$DetailHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTag = Utils.findRequiredViewAsType(source, R.id.detail_tag, "field 'mTag'", TextView.class);
    target.mTagValue = Utils.findRequiredViewAsType(source, R.id.detail_tag_value, "field 'mTagValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTag = null;
    target.mTagValue = null;

    this.target = null;
  }
}
