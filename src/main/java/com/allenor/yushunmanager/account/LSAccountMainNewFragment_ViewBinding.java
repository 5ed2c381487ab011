/*
 * Binds seven views of a LSAccountMainNewFragment layout to the fragment's fields and clears them
 * again on unbind. The constructor looks up each id in source and casts the view to the field's
 * type, and keeps target so unbind can null the same fields.
 */
package com.allenor.yushunmanager.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allenor.yushunmanager.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class LSAccountMainNewFragment_ViewBinding<T extends LSAccountMainNewFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LSAccountMainNewFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each view is required: a missing id or a wrong type fails binding here, and the error names
    // the quoted field.
    target.mAccountIcon = Utils.findRequiredViewAsType(source, R.id.account_icon, "field 'mAccountIcon'", CircleImageView.class);
    target.mAccountSetting = Utils.findRequiredViewAsType(source, R.id.rl_account_setting, "field 'mAccountSetting'", RelativeLayout.class);
    target.mAccountPhone = Utils.findRequiredViewAsType(source, R.id.tv_account_phone, "field 'mAccountPhone'", TextView.class);
    target.mAccountName = Utils.findRequiredViewAsType(source, R.id.tv_account_name, "field 'mAccountName'", TextView.class);
    target.mAccountMessage = Utils.findRequiredViewAsType(source, R.id.rl_account_message, "field 'mAccountMessage'", RelativeLayout.class);
    target.mAccountAddress = Utils.findRequiredViewAsType(source, R.id.tv_account_address, "field 'mAccountAddress'", TextView.class);
    target.mMessageicon = Utils.findRequiredViewAsType(source, R.id.messageicon, "field 'mMessageicon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAccountIcon = null;
    target.mAccountSetting = null;
    target.mAccountPhone = null;
    target.mAccountName = null;
    target.mAccountMessage = null;
    target.mAccountAddress = null;
    target.mMessageicon = null;

    // Clearing target is what the check at the top of unbind tests to tell that this binding was
    // already cleared.
    this.target = null;
  }
}
