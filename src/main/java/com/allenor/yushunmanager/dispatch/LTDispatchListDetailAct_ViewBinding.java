/*
 * Connects an LTDispatchListDetailAct to its inflated layout. The constructor looks up each
 * required view by id in source and assigns it to the matching field on target. It also gives the
 * back button a debouncing listener that forwards clicks to target.onClick. unbind reverses all of
 * this by nulling each field, detaching the listener and dropping target, so it can succeed only
 * once.
 */
package com.allenor.yushunmanager.dispatch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allenor.yushunmanager.R;

public class LTDispatchListDetailAct_ViewBinding<T extends LTDispatchListDetailAct> implements Unbinder {
  protected T target;

  /**
   * Back button kept so unbind can remove its click listener.
   */
  private View view2131689808;

  @UiThread
  public LTDispatchListDetailAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the id is absent, so a layout missing
    // any of these views fails at bind time rather than at first use.
    view = Utils.findRequiredView(source, R.id.nav_back, "field 'mNavBack' and method 'onClick'");
    target.mNavBack = Utils.castView(view, R.id.nav_back, "field 'mNavBack'", ImageButton.class);
    view2131689808 = view;
    // The debouncing listener ignores repeat clicks in quick succession, so a double tap on back
    // does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNavTitle = Utils.findRequiredViewAsType(source, R.id.nav_title, "field 'mNavTitle'", TextView.class);
    target.mDispatchDetailCategory = Utils.findRequiredViewAsType(source, R.id.dispatch_detail_category, "field 'mDispatchDetailCategory'", TextView.class);
    target.mDispatchDetailStatus = Utils.findRequiredViewAsType(source, R.id.dispatch_detail_status, "field 'mDispatchDetailStatus'", TextView.class);
    target.mDispatchDetailPlannum = Utils.findRequiredViewAsType(source, R.id.dispatch_detail_plannum, "field 'mDispatchDetailPlannum'", TextView.class);
    target.mDispatchDetailName = Utils.findRequiredViewAsType(source, R.id.dispatch_detail_name, "field 'mDispatchDetailName'", TextView.class);
    target.mDispatchDetailNum = Utils.findRequiredViewAsType(source, R.id.dispatch_detail_num, "field 'mDispatchDetailNum'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end, this check makes a second unbind throw
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNavBack = null;
    target.mNavTitle = null;
    target.mDispatchDetailCategory = null;
    target.mDispatchDetailStatus = null;
    target.mDispatchDetailPlannum = null;
    target.mDispatchDetailName = null;
    target.mDispatchDetailNum = null;
    target.mListView = null;

    // Removing the listener drops the anonymous class's reference to target, so the activity is
    // not held by its own back button.
    view2131689808.setOnClickListener(null);
    view2131689808 = null;

    this.target = null;
  }
}
