package com.zalneno.smw.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * The app's dialogs.
 */
public class DialogUtil {

    /**
     * A question with two buttons, shown at once: the left one labelled cancelText runs
     * cancelListener, the right one labelled okText runs okListener. The buttons do not close the
     * dialog themselves; the listeners dismiss the returned dialog.
     */
    public static Dialog confirm(Context context, String title, String msg, String cancelText, String okText,
                                 View.OnClickListener okListener, View.OnClickListener cancelListener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setNegativeButton(cancelText, null)
                .setPositiveButton(okText, null)
                .create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(okListener);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(cancelListener);
        return dialog;
    }
}
