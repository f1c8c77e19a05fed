/*
 * Stand-in for com.franmontiel:FullScreenDialog, which no registry serves (see README): what the
 * content uses to close its dialog.
 */
package com.franmontiel.fullscreendialog;

import android.os.Bundle;

public interface FullScreenDialogController {
    /** Hands result to the dialog's OnConfirmListener and closes the dialog. */
    void confirm(Bundle result);

    /** Tells the dialog's OnDiscardListener and closes the dialog. */
    void discard();
}
