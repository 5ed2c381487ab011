/*
 * Callback for a dialog's negative button, keyed by request code.
 */
package com.allenor.common.dialog.iface;

public interface INegativeButtonDialogListener
{

	public void onNegativeButtonClicked (int requestCode);
}
