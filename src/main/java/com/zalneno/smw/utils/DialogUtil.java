/*
 * Builds and shows the app's alerts, progress dialogs and toasts. The confirm variants create an
 * AlertDialog, show it, and only then replace its buttons' click handlers, so closing is left to
 * the listeners passed in. The progress dialogs cannot be cancelled by the user and must be
 * dismissed by the caller.
 */
package com.zalneno.smw.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
        // show must come first: the dialog builds its buttons only when shown, so getButton
        // returns null before.
        dialog.show();
        // Setting the button's own listener replaces the dialog's handler that would dismiss it,
        // so the dialog stays open until a listener dismisses it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(okListener);
        // With a null cancelListener the left button does nothing.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(cancelListener);
        return dialog;
    }

    /** As the seven-argument confirm, the left button only closing the dialog. */
    public static Dialog confirm(Context context, String title, String msg, String cancelText, String okText,
                                 View.OnClickListener okListener) {
        // A one-element array holds the dialog so the inner listener can reach it: the listener is
        // made before confirm returns but runs only on a click, by which time the slot is filled.
        final Dialog[] dialog = new Dialog[1];
        dialog[0] = confirm(context, title, msg, cancelText, okText, okListener, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog[0].dismiss();
            }
        });
        return dialog[0];
    }

    /** A message with one button, "确定", that runs okListener (which dismisses the dialog). */
    public static Dialog confirm(Context context, String title, String msg, View.OnClickListener okListener) {
        // Not cancelable, so back and outside touches leave it open and only okListener can close
        // it.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("确定", null)
                .create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(okListener);
        return dialog;
    }

    /** A progress dialog with this message, shown at once; the caller dismisses it. */
    public static Dialog showProgress(Context context, String msg) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        // The back key cannot close it; the caller must dismiss it.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public static void toast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** A toast with the points icon: the text and the points won ("+points"). */
    public static void imgtoast(Context context, String text, String points) {
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        ImageView icon = new ImageView(context);
        // The star is a platform drawable, so no app resource is needed.
        icon.setImageResource(android.R.drawable.star_big_on);
        layout.addView(icon);
        TextView message = new TextView(context);
        // For text "签到成功" and points "5" the toast reads "签到成功 +5".
        message.setText(text + " +" + points);
        layout.addView(message);
        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /** A progress dialog, shown at once. */
    public static Dialog showProgress(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("请稍候...");
        // As above, only the caller can dismiss it.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
