package com.allenor.common.dialog.iface;

/**
 * An Activity or a Fragment can implement this interface in order to receive a callback when a
 * list item has been selected.
 */
public interface IListDialogListener
{

	/**
	 * Receives the selected value, its number and the request code passed along with it.
	 */
	public void onListItemSelected (CharSequence value, int number, int requestCode);
}
