/*
 * Callback that reports a clicked photo by number, with no request code.
 */
package com.allenor.common.dialog.iface;

public interface IPhotoDialogListener {
    void onPhotoClicked(int number);
}
