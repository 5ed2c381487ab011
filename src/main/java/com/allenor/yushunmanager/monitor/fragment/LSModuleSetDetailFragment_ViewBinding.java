/*
 * Ties LSModuleSetDetailFragment's fields to views in a layout by id, and routes clicks on the
 * Edit and Finish buttons to its onClick through debouncing listeners. The constructor fills the
 * four fields. unbind nulls them, removes both click listeners and drops the target, so a second
 * unbind throws IllegalStateException. The two buttons are kept in view2131689869 and
 * view2131689870 so unbind can still reach them after the fragment's fields are cleared.
 */
package com.allenor.yushunmanager.monitor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.monitor.view.LSGridView;

public class LSModuleSetDetailFragment_ViewBinding<T extends LSModuleSetDetailFragment> implements Unbinder {
  protected T target;

  /**
   * Edit button, kept so unbind can remove its listener.
   */
  private View view2131689869;

  private View view2131689870;

  @UiThread
  public LSModuleSetDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source, so the layout must contain every
    // id bound here.
    view = Utils.findRequiredView(source, R.id.bt_edit, "field 'mBtEdit' and method 'onClick'");
    target.mBtEdit = Utils.castView(view, R.id.bt_edit, "field 'mBtEdit'", Button.class);
    view2131689869 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mGvModuleCurrent = Utils.findRequiredViewAsType(source, R.id.gv_module_current, "field 'mGvModuleCurrent'", LSGridView.class);
    target.mGvModuleSelect = Utils.findRequiredViewAsType(source, R.id.gv_module_select, "field 'mGvModuleSelect'", LSGridView.class);
    view = Utils.findRequiredView(source, R.id.bt_finish, "field 'mBtFinish' and method 'onClick'");
    target.mBtFinish = Utils.castView(view, R.id.bt_finish, "field 'mBtFinish'", Button.class);
    view2131689870 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtEdit = null;
    target.mGvModuleCurrent = null;
    target.mGvModuleSelect = null;
    target.mBtFinish = null;

    view2131689869.setOnClickListener(null);
    view2131689869 = null;
    view2131689870.setOnClickListener(null);
    view2131689870 = null;

    this.target = null;
  }
}
