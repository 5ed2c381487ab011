/*
 * Callback for a dialog's neutral button, keyed by request code.
 */
package com.allenor.common.dialog.iface;

public interface INeutralButtonDialogListener
{

	public void onNeutralButtonClicked (int requestCode);
}
