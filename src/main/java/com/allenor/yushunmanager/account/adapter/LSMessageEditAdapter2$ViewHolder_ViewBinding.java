/*
 * Looks up the seven row views of the message item layout and stores them straight into the
 * package-private fields of an LSMessageEditAdapter2.ViewHolder. unbind nulls those fields and the
 * target. Each lookup fails with an exception if the id is missing or the view has another type.
 * unbind may run only once.
 */
package com.allenor.yushunmanager.account.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allenor.yushunmanager.R;

public class LSMessageEditAdapter2$ViewHolder_ViewBinding<T extends LSMessageEditAdapter2.ViewHolder> implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    protected T target;

    @UiThread
    public LSMessageEditAdapter2$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field name is only used in the error message when the lookup fails.
        target.mMessageChoose = Utils.findRequiredViewAsType(source, R.id.message_choose, "field 'mMessageChoose'", ImageView.class);
        target.mMessageTitle = Utils.findRequiredViewAsType(source, R.id.message_title, "field 'mMessageTitle'", TextView.class);
        target.mMessageTime = Utils.findRequiredViewAsType(source, R.id.message_time, "field 'mMessageTime'", TextView.class);
        target.mMessageDescription = Utils.findRequiredViewAsType(source, R.id.message_description, "field 'mMessageDescription'", TextView.class);
        target.mMessageValue = Utils.findRequiredViewAsType(source, R.id.message_value, "field 'mMessageValue'", TextView.class);
        target.mMessageDate = Utils.findRequiredViewAsType(source, R.id.message_date, "field 'mMessageDate'", TextView.class);
        target.mRlMessage = Utils.findRequiredViewAsType(source, R.id.rl_message, "field 'mRlMessage'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mMessageChoose = null;
        target.mMessageTitle = null;
        target.mMessageTime = null;
        target.mMessageDescription = null;
        target.mMessageValue = null;
        target.mMessageDate = null;
        target.mRlMessage = null;

        this.target = null;
    }
}
