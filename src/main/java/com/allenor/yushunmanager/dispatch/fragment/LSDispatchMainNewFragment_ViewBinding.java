/*
 * Looks up the fragment's views by id and stores them in its fields. Clicks on the previous, date,
 * next and list views all go to the fragment's single onClick, which branches on the view id. Each
 * clickable view is also kept here so unbind can detach its listener. unbind clears every target
 * field and works only once.
 */
package com.allenor.yushunmanager.dispatch.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allenor.yushunmanager.R;
import com.third.piechart.DountChart01View;

public class LSDispatchMainNewFragment_ViewBinding<T extends LSDispatchMainNewFragment> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind, which is how a second unbind is
   * detected.
   */
  protected T target;

  private View view2131689664;

  private View view2131689836;

  private View view2131689666;

  private View view2131689837;

  @UiThread
  public LSDispatchMainNewFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.mNavTitle = Utils.findRequiredViewAsType(source, R.id.nav_title, "field 'mNavTitle'", TextView.class);
    // Finding and casting are done in two steps because the same view is also kept in a field
    // below and given a click listener.
    view = Utils.findRequiredView(source, R.id.previous, "field 'mPrevious' and method 'onClick'");
    target.mPrevious = Utils.castView(view, R.id.previous, "field 'mPrevious'", ImageView.class);
    view2131689664 = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself after the
    // current click, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dispatch_time, "field 'mDispatchTime' and method 'onClick'");
    target.mDispatchTime = Utils.castView(view, R.id.dispatch_time, "field 'mDispatchTime'", TextView.class);
    view2131689836 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "field 'mNext' and method 'onClick'");
    target.mNext = Utils.castView(view, R.id.next, "field 'mNext'", ImageView.class);
    view2131689666 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dispatch_list, "field 'mDispatchList' and method 'onClick'");
    target.mDispatchList = Utils.castView(view, R.id.dispatch_list, "field 'mDispatchList'", TextView.class);
    view2131689837 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTopDountChart = Utils.findRequiredViewAsType(source, R.id.top_dountChart, "field 'mTopDountChart'", DountChart01View.class);
    target.mDispatchTvComplete = Utils.findRequiredViewAsType(source, R.id.dispatch_tv_complete, "field 'mDispatchTvComplete'", TextView.class);
    target.mDispatchUncomplete = Utils.findRequiredViewAsType(source, R.id.dispatch_uncomplete, "field 'mDispatchUncomplete'", TextView.class);
    target.mDispatchTotal = Utils.findRequiredViewAsType(source, R.id.dispatch_total, "field 'mDispatchTotal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already nulled and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNavTitle = null;
    target.mPrevious = null;
    target.mDispatchTime = null;
    target.mNext = null;
    target.mDispatchList = null;
    target.mTopDountChart = null;
    target.mDispatchTvComplete = null;
    target.mDispatchUncomplete = null;
    target.mDispatchTotal = null;

    // Removing the listeners drops their hold on the fragment through the captured target.
    view2131689664.setOnClickListener(null);
    view2131689664 = null;
    view2131689836.setOnClickListener(null);
    view2131689836 = null;
    view2131689666.setOnClickListener(null);
    view2131689666 = null;
    view2131689837.setOnClickListener(null);
    view2131689837 = null;

    this.target = null;
  }
}
