/*
 * Fills the twelve view fields of LSMonitorAdapter.ViewHolder from a row view and clears them
 * again on unbind. The constructor finds each id in source, checks its type and stores it in the
 * matching holder field. ButterKnife.bind in the holder's constructor creates this binding. unbind
 * nulls each field and the target, so a second unbind is detected and rejected.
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

public class LSMonitorAdapter$ViewHolder_ViewBinding<T extends LSMonitorAdapter.ViewHolder> implements Unbinder {
  /**
   * Holds the holder until unbind. null afterwards marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public LSMonitorAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing from source or the view has another type. The quoted text names
    // the field in that error.
    target.mTvTextTitle = Utils.findRequiredViewAsType(source, R.id.tv_textTitle, "field 'mTvTextTitle'", AutofitTextView.class);
    target.mTvIncludestation = Utils.findRequiredViewAsType(source, R.id.tv_includestation, "field 'mTvIncludestation'", TextView.class);
    target.mTvTextSubtime = Utils.findRequiredViewAsType(source, R.id.tv_textSubtime, "field 'mTvTextSubtime'", TextView.class);
    target.mTvTextStatus = Utils.findRequiredViewAsType(source, R.id.tv_textStatus, "field 'mTvTextStatus'", TextView.class);
    // The layout's views for these ids must be AutofitTextView, not plain TextView, or the type
    // check fails.
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", AutofitTextView.class);
    target.mTvFlow = Utils.findRequiredViewAsType(source, R.id.tv_flow, "field 'mTvFlow'", AutofitTextView.class);
    target.mTvPressure = Utils.findRequiredViewAsType(source, R.id.tv_pressure, "field 'mTvPressure'", AutofitTextView.class);
    target.mTvTemprature = Utils.findRequiredViewAsType(source, R.id.tv_temprature, "field 'mTvTemprature'", AutofitTextView.class);
    target.mTvTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'mTvTotalNum'", AutofitTextView.class);
    target.mTvFlowNum = Utils.findRequiredViewAsType(source, R.id.tv_flow_num, "field 'mTvFlowNum'", AutofitTextView.class);
    target.mTvPressureNum = Utils.findRequiredViewAsType(source, R.id.tv_pressure_num, "field 'mTvPressureNum'", AutofitTextView.class);
    target.mTvTempratureNum = Utils.findRequiredViewAsType(source, R.id.tv_temprature_num, "field 'mTvTempratureNum'", AutofitTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws IllegalStateException rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field is nulled so the holder no longer references the row's views.
    target.mTvTextTitle = null;
    target.mTvIncludestation = null;
    target.mTvTextSubtime = null;
    target.mTvTextStatus = null;
    target.mTvTotal = null;
    target.mTvFlow = null;
    target.mTvPressure = null;
    target.mTvTemprature = null;
    target.mTvTotalNum = null;
    target.mTvFlowNum = null;
    target.mTvPressureNum = null;
    target.mTvTempratureNum = null;

    this.target = null;
  }
}
