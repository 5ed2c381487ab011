/*
 * Binds the views of LSModuleSettingAct to its fields: the constructor looks up the back button,
 * title, tab layout and pager in the source view and wires the back button to the target's onClick
 * through a debouncing listener. unbind clears those fields and that listener, and may be called
 * only once per binding.
 */
package com.allenor.yushunmanager.monitor.act;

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

public class LSModuleSettingAct_ViewBinding<T extends LSModuleSettingAct> implements Unbinder {
  protected T target;

  private View navBackView;

  @UiThread
  public LSModuleSettingAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if nav_back is missing; the description string names the field and
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.nav_back, "field 'mNavBack' and method 'onClick'");
    target.mNavBack = Utils.castView(view, R.id.nav_back, "field 'mNavBack'", ImageButton.class);
    navBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mNavTitle = Utils.findRequiredViewAsType(source, R.id.nav_title, "field 'mNavTitle'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mVpPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'mVpPager'", ViewPager.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNavBack = null;
    target.mNavTitle = null;
    target.mTabLayout = null;
    target.mVpPager = null;

    navBackView.setOnClickListener(null);
    navBackView = null;

    this.target = null;
  }
}
