package com.allenor.common.dialog.iface;

import android.support.v4.app.DialogFragment;

public interface LSDialogFragmentListener
{
	public enum ButtonType
	{
		POSITIVE,
		NEGATIVE,
		NEUTRA
	}

	void LSDialogOnLoad (DialogFragment dialogFragment);


	void LSDialogDidAppear (DialogFragment dialogFragment);


    void LSDialogDidDisappear (DialogFragment dialogFragment);

	/**
	 * Receives the ButtonType constant of the clicked button and the dialog's request code.
	 */
	void LSDialogOnButtonClicked (DialogFragment dialogFragment, ButtonType buttonType, int requestCode);

}
