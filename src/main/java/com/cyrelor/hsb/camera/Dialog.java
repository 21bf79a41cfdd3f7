/*
 * setTitle returns this, so a title and show can be chained. Each show call builds and displays a
 * new AlertDialog whose OK button only dismisses it.
 */
package com.cyrelor.hsb.camera;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A message box with an OK button.
 */
public class Dialog {

    private final Context context;
    private String title;

    public Dialog(Context context) {
        this.context = context;
    }

    public Dialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public void show(String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", (dialog, which) -> dialog.dismiss())
                .show();
    }
}
