/*
 * Callback whose single method receives a request code on cancellation.
 */
package com.allenor.common.dialog.iface;

public interface ISimpleDialogCancelListener
{

	public void onCancelled (int requestCode);
}
