/*
 * Shows an AlertDialog built from arguments that the builder packs into a Bundle, so a fragment
 * recreated by the FragmentManager rebuilds the same dialog. The host activity is looked up again
 * at each callback and is notified only when it implements the listener; other hosts get no
 * events.
 */
package com.allenor.common.dialog.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;

import com.allenor.common.dialog.iface.LSDialogFragmentListener;

/**
 * A prompt with a title, a custom layout and positive/negative buttons. It reports to the
 * LSDialogFragmentListener of its host activity: LSDialogOnLoad (created),
 * LSDialogDidAppear (shown; getCustomView() is ready), LSDialogOnButtonClicked (with the request
 * code) and LSDialogDidDisappear (dismissed).
 */
public class SimpleDialogFragment extends DialogFragment {
    /**
     * Every dialog is added under this one tag, so the tag does not tell two open dialogs apart.
     */
    private static final String TAG = "simple_dialog";
    private static final String ARG_TITLE = "title";
    private static final String ARG_LAYOUT = "layout";
    private static final String ARG_POSITIVE = "positive";
    private static final String ARG_NEGATIVE = "negative";
    private static final String ARG_REQUEST_CODE = "request_code";

    private View mCustomView;

    public static SimpleDialogBuilder createBuilder(Context context, FragmentManager fragmentManager) {
        return new SimpleDialogBuilder(context, fragmentManager);
    }

    public int getRequestCode() {
        // 0 when no arguments are set, the same as the builder's default code.
        return getArguments() == null ? 0 : getArguments().getInt(ARG_REQUEST_CODE);
    }

    /** The view inflated from the builder's layout (null when none was given). */
    public View getCustomView() {
        return mCustomView;
    }

    /**
     * Looked up on each call because the activity changes across recreation; null while detached
     * or when the host does not implement the listener.
     */
    private LSDialogFragmentListener getListener() {
        if (getActivity() instanceof LSDialogFragmentListener) {
            return (LSDialogFragmentListener) getActivity();
        }
        return null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A fragment made without the builder gets empty arguments, and so no title, layout or
        // buttons.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(args.getCharSequence(ARG_TITLE));
        int layoutId = args.getInt(ARG_LAYOUT);
        // Layout id 0 means none; the view is inflated without a parent since the dialog supplies
        // its own, and is kept for getCustomView.
        if (layoutId != 0) {
            mCustomView = LayoutInflater.from(getActivity()).inflate(layoutId, null);
            builder.setView(mCustomView);
        }
        // One listener serves both buttons; anything other than BUTTON_POSITIVE is reported as
        // NEGATIVE.
        DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LSDialogFragmentListener listener = getListener();
                if (listener != null) {
                    listener.LSDialogOnButtonClicked(SimpleDialogFragment.this,
                            which == DialogInterface.BUTTON_POSITIVE
                                    ? LSDialogFragmentListener.ButtonType.POSITIVE
                                    : LSDialogFragmentListener.ButtonType.NEGATIVE,
                            getRequestCode());
                }
            }
        };
        // A button is added only when its text was set, so a prompt with neither text has no
        // buttons.
        if (args.getCharSequence(ARG_POSITIVE) != null) {
            builder.setPositiveButton(args.getCharSequence(ARG_POSITIVE), click);
        }
        if (args.getCharSequence(ARG_NEGATIVE) != null) {
            builder.setNegativeButton(args.getCharSequence(ARG_NEGATIVE), click);
        }
        Dialog dialog = builder.create();
        LSDialogFragmentListener listener = getListener();
        if (listener != null) {
            // Fires before the dialog is shown, when onStart has not yet run.
            listener.LSDialogOnLoad(this);
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        LSDialogFragmentListener listener = getListener();
        if (listener != null) {
            // onStart runs on every start of the fragment, so LSDialogDidAppear can fire more than
            // once, for example when the app returns from the background.
            listener.LSDialogDidAppear(this);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Called after super, which removes the fragment, so the host hears of it once it is going
        // away.
        super.onDismiss(dialog);
        LSDialogFragmentListener listener = getListener();
        if (listener != null) {
            listener.LSDialogDidDisappear(this);
        }
    }

    /**
     * Holds the settings of the next prompt; each show() opens a new dialog with them.
     */
    public static class SimpleDialogBuilder {
        private final Context mContext;
        private final FragmentManager mFragmentManager;
        private CharSequence mTitle;
        private int mLayoutId;
        private CharSequence mPositiveText;
        private CharSequence mNegativeText;
        private int mRequestCode;

        SimpleDialogBuilder(Context context, FragmentManager fragmentManager) {
            mContext = context;
            mFragmentManager = fragmentManager;
        }

        /**
         * Title and button texts are resolved to strings when set, using the builder's context.
         */
        public SimpleDialogBuilder setTitle(int titleResId) {
            mTitle = mContext.getString(titleResId);
            return this;
        }

        public SimpleDialogBuilder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public SimpleDialogBuilder setLayoutId(int layoutId) {
            mLayoutId = layoutId;
            return this;
        }

        public SimpleDialogBuilder setPositiveButtonText(int textResId) {
            mPositiveText = mContext.getString(textResId);
            return this;
        }

        public SimpleDialogBuilder setNegativeButtonText(int textResId) {
            mNegativeText = mContext.getString(textResId);
            return this;
        }

        public SimpleDialogBuilder setRequestCode(int requestCode) {
            mRequestCode = requestCode;
            return this;
        }

        /**
         * Each call packs the current settings into a new fragment, so one builder can show
         * several dialogs, and later changes to it do not reach dialogs already shown.
         */
        public SimpleDialogFragment show() {
            Bundle args = new Bundle();
            args.putCharSequence(ARG_TITLE, mTitle);
            args.putInt(ARG_LAYOUT, mLayoutId);
            args.putCharSequence(ARG_POSITIVE, mPositiveText);
            args.putCharSequence(ARG_NEGATIVE, mNegativeText);
            args.putInt(ARG_REQUEST_CODE, mRequestCode);
            SimpleDialogFragment fragment = new SimpleDialogFragment();
            fragment.setArguments(args);
            // commitAllowingStateLoss lets show() run after the host saved its state; the add runs
            // later, so the returned fragment has no dialog yet.
            mFragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            return fragment;
        }
    }
}
