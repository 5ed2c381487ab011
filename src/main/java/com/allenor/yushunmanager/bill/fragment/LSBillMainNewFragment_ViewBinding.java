/*
 * Connects a LSBillMainNewFragment to its inflated layout. The constructor looks up every
 * annotated view by id, casts it to the field's type and stores it on the target. It also routes
 * clicks on four views to target.onClick. unbind reverses this once, clearing the target's view
 * fields and removing the four listeners. The four view fields here exist so unbind can reach the
 * clicked views again, including bill_list, which has no field on the target.
 */
package com.allenor.yushunmanager.bill.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.bill.view.EmptyLayout;
import com.third.piechart.DountChart01View;
import com.third.piechart.PieChart3D01View;

public class LSBillMainNewFragment_ViewBinding<T extends LSBillMainNewFragment> implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds it null and throws.
   */
  protected T target;

  /**
   * Kept only so unbind can remove its listener; holds the current-date view.
   */
  private View view2131689665;

  private View view2131689664;

  private View view2131689666;

  /**
   * Holds the bill_list view, for which the target keeps no field.
   */
  private View view2131689813;

  @UiThread
  public LSBillMainNewFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up the id and casts the view; the quoted text names the field
    // in the error raised when the id is missing or the type differs.
    target.mNavBack = Utils.findRequiredViewAsType(source, R.id.nav_back, "field 'mNavBack'", ImageView.class);
    target.mNavSearch = Utils.findRequiredViewAsType(source, R.id.nav_search, "field 'mNavSearch'", ImageView.class);
    target.mNavTitle = Utils.findRequiredViewAsType(source, R.id.nav_title, "field 'mNavTitle'", TextView.class);
    // A view that is both a field and a click target is found once, cast for the field, then kept
    // here and given a listener.
    view = Utils.findRequiredView(source, R.id.current, "field 'mBillCurrentDate' and method 'onClick'");
    target.mBillCurrentDate = Utils.castView(view, R.id.current, "field 'mBillCurrentDate'", TextView.class);
    view2131689665 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // first, then forwards the click to the target's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.previous, "field 'mBilPreviousDate' and method 'onClick'");
    target.mBilPreviousDate = Utils.castView(view, R.id.previous, "field 'mBilPreviousDate'", ImageView.class);
    view2131689664 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "field 'mBillNextDate' and method 'onClick'");
    target.mBillNextDate = Utils.castView(view, R.id.next, "field 'mBillNextDate'", ImageView.class);
    view2131689666 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mUnCurrentLayout = Utils.findRequiredViewAsType(source, R.id.bill_uncurrent_date_layout, "field 'mUnCurrentLayout'", LinearLayout.class);
    target.mBillUnCurrentCount = Utils.findRequiredViewAsType(source, R.id.bill_un_account, "field 'mBillUnCurrentCount'", TextView.class);
    target.mBillUnCurrentNumber = Utils.findRequiredViewAsType(source, R.id.bill_un_number, "field 'mBillUnCurrentNumber'", TextView.class);
    target.mCurrentLayout = Utils.findRequiredViewAsType(source, R.id.bill_current_date_layout, "field 'mCurrentLayout'", LinearLayout.class);
    target.mTopPieChart = Utils.findRequiredViewAsType(source, R.id.top_pieChart, "field 'mTopPieChart'", PieChart3D01View.class);
    target.mBottomPieChart = Utils.findRequiredViewAsType(source, R.id.bottom_pieChart, "field 'mBottomPieChart'", PieChart3D01View.class);
    target.mTopDountChart = Utils.findRequiredViewAsType(source, R.id.top_dountChart, "field 'mTopDountChart'", DountChart01View.class);
    target.mCurrentMoneyTotal = Utils.findRequiredViewAsType(source, R.id.bill_current_money_total, "field 'mCurrentMoneyTotal'", TextView.class);
    target.mCurrentNumberTotal = Utils.findRequiredViewAsType(source, R.id.bill_current_number_total, "field 'mCurrentNumberTotal'", TextView.class);
    target.mCurrentMoneyReceived = Utils.findRequiredViewAsType(source, R.id.bill_current_money_received, "field 'mCurrentMoneyReceived'", TextView.class);
    target.mCurrentNumberReceived = Utils.findRequiredViewAsType(source, R.id.bill_current_number_received, "field 'mCurrentNumberReceived'", TextView.class);
    target.mCurrentMoneyUnReceived = Utils.findRequiredViewAsType(source, R.id.bill_current_money_unreceived, "field 'mCurrentMoneyUnReceived'", TextView.class);
    target.mCurrentNumberUnReceived = Utils.findRequiredViewAsType(source, R.id.bill_current_number_unreceived, "field 'mCurrentNumberUnReceived'", TextView.class);
    target.billLayout = Utils.findRequiredViewAsType(source, R.id.bill_layout, "field 'billLayout'", LinearLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.bill_emptylayout, "field 'emptyLayout'", EmptyLayout.class);
    // bill_list is looked up only for its click; no field on the target receives it.
    view = Utils.findRequiredView(source, R.id.bill_list, "method 'onClick'");
    view2131689813 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads and clears target first, so the null check makes unbind usable only once.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields stops the fragment from keeping the views after they are unbound.
    target.mNavBack = null;
    target.mNavSearch = null;
    target.mNavTitle = null;
    target.mBillCurrentDate = null;
    target.mBilPreviousDate = null;
    target.mBillNextDate = null;
    target.mUnCurrentLayout = null;
    target.mBillUnCurrentCount = null;
    target.mBillUnCurrentNumber = null;
    target.mCurrentLayout = null;
    target.mTopPieChart = null;
    target.mBottomPieChart = null;
    target.mTopDountChart = null;
    target.mCurrentMoneyTotal = null;
    target.mCurrentNumberTotal = null;
    target.mCurrentMoneyReceived = null;
    target.mCurrentNumberReceived = null;
    target.mCurrentMoneyUnReceived = null;
    target.mCurrentNumberUnReceived = null;
    target.billLayout = null;
    target.emptyLayout = null;

    // Removing each listener drops that listener's reference to the target.
    view2131689665.setOnClickListener(null);
    view2131689665 = null;
    view2131689664.setOnClickListener(null);
    view2131689664 = null;
    view2131689666.setOnClickListener(null);
    view2131689666 = null;
    view2131689813.setOnClickListener(null);
    view2131689813 = null;
  }
}
