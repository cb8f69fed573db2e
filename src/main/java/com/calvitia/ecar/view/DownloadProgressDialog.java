/*
 * Dialog that shows a DownloadCircleProgress. onCreate inflates the layout, and ButterKnife then
 * fills mProgress through the generated binding. setProgress forwards to the view, so it only
 * works once the dialog has been created, for example after show.
 */
package com.calvitia.ecar.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import butterknife.ButterKnife;

import com.calvitia.ecar.R;

/**
 * 下载进度Dialog
 */

public class DownloadProgressDialog extends Dialog {

    /**
     * Null until ButterKnife.bind runs in onCreate.
     */
    DownloadCircleProgress mProgress;

    public DownloadProgressDialog(Context context) {
        super(context, R.style.UrgentDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout must be set before binding so that the progress view can be found by its id.
        setContentView(R.layout.dialog_download_progress);
        ButterKnife.bind(this);
    }

    public void setProgress(int progress){
        mProgress.setProgress(progress);
    }
}
