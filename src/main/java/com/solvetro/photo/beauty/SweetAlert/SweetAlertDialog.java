/*
 * Wraps AlertDialog. The constructor picks the icon, the chained setters store the title, texts,
 * cancel flag and two callbacks, and onCreate turns the stored texts into the positive button and,
 * if asked for, the negative one. Both buttons report to this dialog's onClick, which passes the
 * dialog itself to the matching callback. Button settings are read only in onCreate, so they must
 * be set before the dialog is first shown.
 */
package com.solvetro.photo.beauty.SweetAlert;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * An alert with a title, a content text, a confirm button and an optional cancel button, whose
 * icon tells its type. Each setter returns the dialog, so calls chain.
 */
public class SweetAlertDialog extends AlertDialog implements DialogInterface.OnClickListener {
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;

    private String cancelText;
    private String confirmText;
    private boolean showCancel;
    private OnSweetClickListener cancelClickListener;
    private OnSweetClickListener confirmClickListener;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sDialog);
    }

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        // SUCCESS_TYPE gets the info icon; every other type, WARNING_TYPE included, gets the alert
        // icon.
        setIcon(alertType == SUCCESS_TYPE ? android.R.drawable.ic_dialog_info
                : android.R.drawable.ic_dialog_alert);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The buttons must be in place before AlertDialog builds its content.
        setButton(BUTTON_POSITIVE, confirmText, this);
        if (showCancel) {
            setButton(BUTTON_NEGATIVE, cancelText, this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any button other than the positive one, which here can only be the negative one, goes to
        // the cancel callback; an unset callback makes the press do nothing beyond the dialog's
        // own handling.
        OnSweetClickListener listener = which == BUTTON_POSITIVE ? confirmClickListener : cancelClickListener;
        if (listener != null) {
            listener.onClick(this);
        }
    }

    public SweetAlertDialog setTitleText(String text) {
        setTitle(text);
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        setMessage(text);
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        cancelText = text;
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        confirmText = text;
        return this;
    }

    public SweetAlertDialog showCancelButton(boolean isShow) {
        showCancel = isShow;
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        cancelClickListener = listener;
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmClickListener = listener;
        return this;
    }
}
