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
	 * Receives both the ButtonType constant and the whichButton int for the clicked button.
	 */
	void LSDialogOnButtonClicked (DialogFragment dialogFragment, ButtonType buttonType, int whichButton);

}
