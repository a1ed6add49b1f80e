/*
 * Alert dialog fragment whose title, message, button text and two cancel options travel in the
 * argument Bundle built by newInstance, so they survive recreation. The click listener is a plain
 * field rather than an argument, so after recreation it is null until set again, and the button
 * then only closes the dialog.
 */
package com.quarovan.rfc.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * 通用提示框: 标题, 内容和一个按钮
 */
public class ErrorDialogFragment extends DialogFragment {
    /**
     * Bundle keys shared by newInstance and onCreateDialog; both must use the same names.
     */
    private static final String TITLE = "title";
    private static final String MESSAGE = "message";
    private static final String BUTTON_TEXT = "button_text";
    private static final String TOUCH_OUTSIDE = "touch_outside";
    private static final String BACK_PRESS = "back_press";

    private OnErrorClickListener onErrorClickListener;

    public interface OnErrorClickListener {
        void onErrorClick();
    }

    public static ErrorDialogFragment newInstance(String title, String message, String buttonText,
                                                  boolean touchOutsideCancelable, boolean backPressCancelable) {
        ErrorDialogFragment fragment = new ErrorDialogFragment();
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putString(MESSAGE, message);
        args.putString(BUTTON_TEXT, buttonText);
        args.putBoolean(TOUCH_OUTSIDE, touchOutsideCancelable);
        args.putBoolean(BACK_PRESS, backPressCancelable);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnErrorClickListener(OnErrorClickListener listener) {
        this.onErrorClickListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Copied into a final local so the key listener lambda can use it.
        final boolean backPressCancelable = args.getBoolean(BACK_PRESS);
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(args.getString(TITLE))
                .setMessage(args.getString(MESSAGE))
                .setPositiveButton(args.getString(BUTTON_TEXT), (d, which) -> {
                    if (onErrorClickListener != null) {
                        onErrorClickListener.onErrorClick();
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(args.getBoolean(TOUCH_OUTSIDE));
        // Returning true consumes the key: when backPressCancelable is false, back returns true
        // and the dialog stays open; when it is true, or for any other key, false lets default
        // handling run.
        dialog.setOnKeyListener((d, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK && !backPressCancelable);
        return dialog;
    }
}
