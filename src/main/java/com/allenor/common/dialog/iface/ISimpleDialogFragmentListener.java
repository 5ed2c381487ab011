package com.allenor.common.dialog.iface;

/**
 * Joins the lifecycle-and-button listener with the negative and neutral button callbacks into one
 * type.
 */
public interface ISimpleDialogFragmentListener extends LSDialogFragmentListener, INegativeButtonDialogListener, INeutralButtonDialogListener {

}
