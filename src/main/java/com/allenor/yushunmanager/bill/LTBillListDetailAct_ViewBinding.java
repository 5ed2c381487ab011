/*
 * Connects LTBillListDetailAct's annotated fields and its back-button handler to views inside the
 * given source view, and undoes that in unbind. The constructor resolves every required view by
 * id. unbind clears each field and the click listener so the activity's views can be released, and
 * it may run only once.
 */
package com.allenor.yushunmanager.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.bill.view.EmptyLayout;

public class LTBillListDetailAct_ViewBinding<T extends LTBillListDetailAct> implements Unbinder {
  protected T target;

  private View navBackView;

  @UiThread
  public LTBillListDetailAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // missing any of these ids fails at bind time.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
    target.mNavTitle = Utils.findRequiredViewAsType(source, R.id.nav_title, "field 'mNavTitle'", TextView.class);
    // nav_back is looked up once and serves both the field and the click handler. navBackView
    // keeps it so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.nav_back, "field 'mNavIcon' and method 'onClick'");
    target.mNavIcon = Utils.castView(view, R.id.nav_back, "field 'mNavIcon'", ImageView.class);
    navBackView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run its posted
    // reset, so a rapid double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mDetailUserName = Utils.findRequiredViewAsType(source, R.id.bill_detail_category, "field 'mDetailUserName'", TextView.class);
    target.mDetailStatus = Utils.findRequiredViewAsType(source, R.id.bill_detail_status, "field 'mDetailStatus'", TextView.class);
    target.mDetailPayDate = Utils.findRequiredViewAsType(source, R.id.bill_detail_pay_date, "field 'mDetailPayDate'", TextView.class);
    target.mDetailAccountDate = Utils.findRequiredViewAsType(source, R.id.bill_detail_account_date, "field 'mDetailAccountDate'", TextView.class);
    target.mDetailName = Utils.findRequiredViewAsType(source, R.id.bill_detail_name, "field 'mDetailName'", TextView.class);
    target.mDetailStartValue = Utils.findRequiredViewAsType(source, R.id.bill_detail_start_value, "field 'mDetailStartValue'", TextView.class);
    target.mDetailEndValue = Utils.findRequiredViewAsType(source, R.id.bill_detail_end_value, "field 'mDetailEndValue'", TextView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.detail_emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.detail_layout, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.mNavTitle = null;
    target.mNavIcon = null;
    target.mDetailUserName = null;
    target.mDetailStatus = null;
    target.mDetailPayDate = null;
    target.mDetailAccountDate = null;
    target.mDetailName = null;
    target.mDetailStartValue = null;
    target.mDetailEndValue = null;
    target.emptyLayout = null;
    target.relativeLayout = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    navBackView.setOnClickListener(null);
    navBackView = null;

    this.target = null;
  }
}
