/*
 * Configure it with the chained setters, then call execute. The dialog flags are read when execute
 * runs, and the IProcess given to setbackgroundProcess receives both callbacks. execute shows the
 * dialog on the calling thread and queues underProcess on a shared pool. It then posts back to the
 * main looper, which dismisses the dialog before processResponse sees the result. An exception
 * from either callback is logged and goes no further.
 */
package com.cyrelor.hsb.camera;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.cyrelor.hsb.util.IProcess;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs IProcess.underProcess on a background thread, optionally behind a progress dialog, and
 * hands its result to processResponse on the main thread. When underProcess throws, the result
 * is null.
 */
public class BackgroundProcess {

    /**
     * Static, so every instance shares it. A cached pool starts a new thread when none is idle, so
     * several execute calls run at the same time rather than one after another.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean showProgressDialog;
    private boolean horizontalProgress;
    private ProgressDialog progressDialog;
    private IProcess process;

    public BackgroundProcess(Context context) {
        this.context = context;
    }

    public BackgroundProcess setProgressDialog(boolean show) {
        showProgressDialog = show;
        return this;
    }

    /**
     * True shows a horizontal bar with the percentage done, false a spinner.
     */
    public BackgroundProcess showProgressType(boolean horizontal) {
        horizontalProgress = horizontal;
        return this;
    }

    public BackgroundProcess setbackgroundProcess(IProcess process) {
        this.process = process;
        return this;
    }

    public ProgressDialog getProgessDialog() {
        return progressDialog;
    }

    /**
     * The dialog is created and shown here, so execute must be called on the main thread when the
     * dialog is turned on.
     */
    public void execute() {
        if (showProgressDialog) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(horizontalProgress
                    ? ProgressDialog.STYLE_HORIZONTAL : ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        EXECUTOR.execute(() -> {
            Object result = null;
            try {
                result = process.underProcess();
            } catch (Exception e) {
                Log.e("BackgroundProcess", "underProcess failed", e);
            }
            final Object response = result;
            // Dismissing the dialog and handling the result touch views, so both run back on the
            // main thread.
            mainHandler.post(() -> {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                try {
                    process.processResponse(response);
                } catch (Exception e) {
                    Log.e("BackgroundProcess", "processResponse failed", e);
                }
            });
        });
    }
}
