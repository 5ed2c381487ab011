package com.allenor.common.dialog.iface;

/**
 * An Activity or a Fragment can implement this interface in order to receive a callback when
 * list items have been selected.
 */
public interface IMultiChoiceListDialogListener
{

	/**
	 * Receives every selected value and their numbers together with the request code.
	 */
	public void onListItemsSelected (CharSequence[] value, int[] number, int requestCode);
}
