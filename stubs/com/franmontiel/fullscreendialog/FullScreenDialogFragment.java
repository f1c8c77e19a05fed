/*
 * Stand-in for com.franmontiel:FullScreenDialog, which no registry serves (see README), with just
 * the members that the app calls: a dialog that fills the screen with a title over a content
 * fragment, built by its Builder.
 */
package com.franmontiel.fullscreendialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds its view in code: a title above a holder into which, on first creation only, the content
 * fragment named by setContent is created, handed this dialog as its controller and added. onStart
 * stretches the window to the whole screen. confirm and discard call whichever listener is set,
 * then dismiss, and a cancel calls discard unless the content's onDiscardClick returns true.
 */
public class FullScreenDialogFragment extends DialogFragment implements FullScreenDialogController {
    private static final String TITLE = "title", CONTENT = "content", CONTENT_ARGUMENTS = "contentArguments";

    public interface OnConfirmListener {
        void onConfirm(@Nullable Bundle result);
    }

    public interface OnDiscardListener {
        void onDiscard();
    }

    private OnConfirmListener onConfirmListener;
    private OnDiscardListener onDiscardListener;

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public void setOnDiscardListener(OnDiscardListener onDiscardListener) {
        this.onDiscardListener = onDiscardListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(getContext());
        title.setText(getArguments().getString(TITLE));
        title.setTextSize(20);
        title.setPadding(32, 32, 32, 32);
        layout.addView(title);
        FrameLayout holder = new FrameLayout(getContext());
        holder.setId(View.generateViewId());
        layout.addView(holder, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (savedInstanceState == null) {
            Fragment content = Fragment.instantiate(getContext(), getArguments().getString(CONTENT), getArguments().getBundle(CONTENT_ARGUMENTS));
            ((FullScreenDialogContent) content).onDialogCreated(this);
            getChildFragmentManager().beginTransaction().add(holder.getId(), content, CONTENT).commit();
        }
        return layout;
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** Back or a tap outside asks the content first, as the close button does. */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        Fragment content = getChildFragmentManager().findFragmentByTag(CONTENT);
        if (!(content instanceof FullScreenDialogContent) || !((FullScreenDialogContent) content).onDiscardClick(this)) {
            discard();
        }
    }

    @Override
    public void confirm(Bundle result) {
        if (onConfirmListener != null) onConfirmListener.onConfirm(result);
        dismiss();
    }

    @Override
    public void discard() {
        if (onDiscardListener != null) onDiscardListener.onDiscard();
        dismiss();
    }

    public static class Builder {
        private final Bundle arguments = new Bundle();
        private OnConfirmListener onConfirmListener;
        private OnDiscardListener onDiscardListener;

        public Builder(Context context) {
        }

        public Builder setTitle(String title) {
            arguments.putString(TITLE, title);
            return this;
        }

        public Builder setOnConfirmListener(OnConfirmListener listener) {
            onConfirmListener = listener;
            return this;
        }

        public Builder setOnDiscardListener(OnDiscardListener listener) {
            onDiscardListener = listener;
            return this;
        }

        public Builder setContent(Class<? extends Fragment> contentClass, Bundle contentArguments) {
            arguments.putString(CONTENT, contentClass.getName());
            arguments.putBundle(CONTENT_ARGUMENTS, contentArguments);
            return this;
        }

        public FullScreenDialogFragment build() {
            FullScreenDialogFragment dialog = new FullScreenDialogFragment();
            dialog.setArguments(arguments);
            dialog.setOnConfirmListener(onConfirmListener);
            dialog.setOnDiscardListener(onDiscardListener);
            return dialog;
        }
    }
}
