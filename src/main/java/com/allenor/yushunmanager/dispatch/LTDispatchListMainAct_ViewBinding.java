/*
 * Connects an LTDispatchListMainAct to its layout. Five required views are looked up by id in
 * source and stored on target. The back and search buttons each get a debouncing listener that
 * forwards to target.onClick, which tells them apart by view id. unbind clears all five fields,
 * detaches both listeners and drops target, and it throws IllegalStateException if called again.
 */
package com.allenor.yushunmanager.dispatch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allenor.yushunmanager.R;

public class LTDispatchListMainAct_ViewBinding<T extends LTDispatchListMainAct> implements Unbinder {
  protected T target;

  /**
   * Back button kept so unbind can remove its listener.
   */
  private View view2131689808;

  /**
   * Search button kept so unbind can remove its listener.
   */
  private View view2131689810;

  @UiThread
  public LTDispatchListMainAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.nav_back, "field 'mNavBack' and method 'onClick'");
    target.mNavBack = Utils.castView(view, R.id.nav_back, "field 'mNavBack'", ImageButton.class);
    view2131689808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNavTitle = Utils.findRequiredViewAsType(source, R.id.nav_title, "field 'mNavTitle'", TextView.class);
    // The local view is reused here, which is why the back button was already stored in its own
    // field.
    view = Utils.findRequiredView(source, R.id.nav_search, "field 'mNavSearch' and method 'onClick'");
    target.mNavSearch = Utils.castView(view, R.id.nav_search, "field 'mNavSearch'", ImageButton.class);
    view2131689810 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNavBack = null;
    target.mNavTitle = null;
    target.mNavSearch = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    view2131689808.setOnClickListener(null);
    view2131689808 = null;
    // Both listeners are removed so that neither button keeps a reference to target.
    view2131689810.setOnClickListener(null);
    view2131689810 = null;

    this.target = null;
  }
}
