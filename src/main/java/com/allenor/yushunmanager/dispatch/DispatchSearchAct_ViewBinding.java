/*
 * Links DispatchSearchAct's five annotated view fields to views found by id under a given root
 * view, and fails with an error naming the field if a required view is missing or has the wrong
 * type. unbind sets those fields and the stored target to null, so each binding can be unbound
 * only once.
 */
package com.allenor.yushunmanager.dispatch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allenor.yushunmanager.R;

public class DispatchSearchAct_ViewBinding<T extends DispatchSearchAct> implements Unbinder {
    protected T target;

    @UiThread
    public DispatchSearchAct_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field name is used only in the error message when the lookup fails.
        target.mSearch = Utils.findRequiredViewAsType(source, R.id.edit_text_search, "field 'mSearch'", EditText.class);
        target.mCancelSearch = Utils.findRequiredViewAsType(source, R.id.img_cancel, "field 'mCancelSearch'", ImageView.class);
        target.mCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mCancel'", TextView.class);
        target.searchRecordsLl = Utils.findRequiredViewAsType(source, R.id.search_content_show_ll, "field 'searchRecordsLl'", LinearLayout.class);
        target.mNotResult = Utils.findRequiredViewAsType(source, R.id.search_no_result, "field 'mNotResult'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mSearch = null;
        target.mCancelSearch = null;
        target.mCancel = null;
        target.searchRecordsLl = null;
        target.mNotResult = null;

        this.target = null;
    }
}
