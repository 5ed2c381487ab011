/*
 * Binds a DispatchSearchMenuAdapter.BillListViewHolder to the dispatch row layout: the constructor
 * looks up five TextViews and one RelativeLayout by id and stores them in the holder, and unbind
 * clears them and the target, so a second call throws. Holder names differ from the ids they take,
 * for example mDate comes from dispatch_driver and mAccount from dispatch_money, so match them by
 * id rather than by name when editing.
 */
package com.allenor.yushunmanager.dispatch.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allenor.yushunmanager.R;

public class DispatchSearchMenuAdapter$BillListViewHolder_ViewBinding<T extends DispatchSearchMenuAdapter.BillListViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DispatchSearchMenuAdapter$BillListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mName = Utils.findRequiredViewAsType(source, R.id.dispatch_item_category_name, "field 'mName'", TextView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.dispatch_status, "field 'mStatus'", TextView.class);
    target.mPercent = Utils.findRequiredViewAsType(source, R.id.dispatch_percent, "field 'mPercent'", TextView.class);
    target.mAccount = Utils.findRequiredViewAsType(source, R.id.dispatch_money, "field 'mAccount'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.dispatch_driver, "field 'mDate'", TextView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.relative_dispatch, "field 'mLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mName = null;
    target.mStatus = null;
    target.mPercent = null;
    target.mAccount = null;
    target.mDate = null;
    target.mLayout = null;

    this.target = null;
  }
}
