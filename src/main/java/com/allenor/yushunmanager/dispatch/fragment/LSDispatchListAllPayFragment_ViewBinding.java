/*
 * Finds the fragment's list view and empty layout in the inflated view and writes them into its
 * fields, then clears those fields again on unbind.
 */
package com.allenor.yushunmanager.dispatch.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allenor.common.listview.LTListView;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.bill.view.EmptyLayout;

public class LSDispatchListAllPayFragment_ViewBinding<T extends LSDispatchListAllPayFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LSDispatchListAllPayFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Both views are required. The lookup fails if either id is missing or has a different type.
    target.mDispatchListListview = Utils.findRequiredViewAsType(source, R.id.dispatch_list_listview, "field 'mDispatchListListview'", LTListView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDispatchListListview = null;
    target.emptyLayout = null;

    this.target = null;
  }
}
