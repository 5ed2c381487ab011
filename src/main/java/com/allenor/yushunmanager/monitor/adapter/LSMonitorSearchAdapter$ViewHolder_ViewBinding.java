/*
 * Links each view field of a search-list row holder to its view in an inflated row layout, and
 * breaks those links again. The constructor finds each of the eight views in source by id, casts
 * it to the field's declared type and stores it in the target holder. unbind nulls the same eight
 * fields and forgets the target. The calls must come in that order, and a second unbind throws
 * because the target is already gone.
 */
package com.allenor.yushunmanager.monitor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allenor.yushunmanager.R;

import me.grantland.widget.AutofitTextView;

public class LSMonitorSearchAdapter$ViewHolder_ViewBinding<T extends LSMonitorSearchAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public LSMonitorSearchAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted description names the field in the error ButterKnife raises when the layout has
    // no view with this id.
    target.mTvTextTitle = Utils.findRequiredViewAsType(source, R.id.tv_textTitle, "field 'mTvTextTitle'", TextView.class);
    target.mTvIncludestation = Utils.findRequiredViewAsType(source, R.id.tv_includestation, "field 'mTvIncludestation'", TextView.class);
    target.mTvTextSubtime = Utils.findRequiredViewAsType(source, R.id.tv_textSubtime, "field 'mTvTextSubtime'", TextView.class);
    target.mTvTextStatus = Utils.findRequiredViewAsType(source, R.id.tv_textStatus, "field 'mTvTextStatus'", TextView.class);
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", AutofitTextView.class);
    target.mTvFlow = Utils.findRequiredViewAsType(source, R.id.tv_flow, "field 'mTvFlow'", AutofitTextView.class);
    target.mTvPressure = Utils.findRequiredViewAsType(source, R.id.tv_pressure, "field 'mTvPressure'", AutofitTextView.class);
    target.mTvTemprature = Utils.findRequiredViewAsType(source, R.id.tv_temprature, "field 'mTvTemprature'", AutofitTextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTextTitle = null;
    target.mTvIncludestation = null;
    target.mTvTextSubtime = null;
    target.mTvTextStatus = null;
    target.mTvTotal = null;
    target.mTvFlow = null;
    target.mTvPressure = null;
    target.mTvTemprature = null;

    // Clearing target last is what makes a repeated unbind fail at the null check above.
    this.target = null;
  }
}
