/*
 * Stand-in for com.franmontiel:FullScreenDialog, which no registry serves (see README): what a
 * FullScreenDialogFragment's content fragment implements.
 */
package com.franmontiel.fullscreendialog;

public interface FullScreenDialogContent {
    /** Hands the content the controller of the dialog that holds it. */
    void onDialogCreated(FullScreenDialogController dialogController);

    /** The user confirmed; true when the content handled it. */
    boolean onConfirmClick(FullScreenDialogController dialogController);

    /** The user closed the dialog; true when the content handled it. */
    boolean onDiscardClick(FullScreenDialogController dialogController);
}
