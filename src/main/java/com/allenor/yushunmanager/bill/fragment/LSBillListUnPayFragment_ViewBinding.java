/*
 * Binds the views of an LSBillListUnPayFragment layout to the fragment's fields and sends clicks
 * on the current-date, next and previous views to the fragment's one onClick method. The
 * constructor looks each view up by id in the given source view and stores it on the target. It
 * keeps the three clickable views in its own fields so that unbind can detach their listeners
 * later. unbind clears both the fragment's fields and those listeners, and it can run only once
 * per binding.
 */
package com.allenor.yushunmanager.bill.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allenor.common.listview.LTExpandableListView;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.bill.view.EmptyLayout;

/**
 * Holds the fragment until unbind; null afterwards, which is how a second unbind is detected.
 */
public class LSBillListUnPayFragment_ViewBinding<T extends LSBillListUnPayFragment> implements Unbinder {
  protected T target;

  /**
   * The current-date view, kept only so unbind can remove its click listener.
   */
  private View view2131689665;

  private View view2131689666;

  private View view2131689664;

  @UiThread
  public LSBillListUnPayFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup: if the layout lacks this id, the lookup fails and its error uses the
    // quoted field and method names.
    view = Utils.findRequiredView(source, R.id.current, "field 'currentDate' and method 'onClick'");
    target.currentDate = Utils.castView(view, R.id.current, "field 'currentDate'", TextView.class);
    view2131689665 = view;
    // ButterKnife's debouncing listener filters rapid repeated clicks before it calls doClick, so
    // onClick runs once per tap.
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
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.bill_unpay_listview, "field 'mListView'", LTExpandableListView.class);
    // The previous view has no field on the fragment; only its click is bound, so view2131689664
    // is the only reference kept to it.
    view = Utils.findRequiredView(source, R.id.previous, "method 'onClick'");
    view2131689664 = view;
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
    T target = this.target;
    // target is cleared before the fields, so a repeated unbind throws here instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentDate = null;
    target.mBillNextDate = null;
    target.emptyLayout = null;
    target.mListView = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the fragment.
    view2131689665.setOnClickListener(null);
    view2131689665 = null;
    view2131689666.setOnClickListener(null);
    view2131689666 = null;
    view2131689664.setOnClickListener(null);
    view2131689664 = null;
  }
}
