/*
 * Wraps a non-cancelable progress dialog that counts listed items up to a total given at show
 * time. showDialog sets the total and resets the bar and "done / total" text, setProgress updates
 * both, and the cancel button or dialogClose dismisses it. The static running flag is shared by
 * every instance and tells callers whether a listing is in progress.
 */
package com.galdera.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import u.best.R;

public class DialogLoadingListed implements View.OnClickListener {
    Dialog dialog;
    ProgressBar progressBar;
    TextView listCount;
    int listedCount;
    Button btn_Cancel;

    /**
     * Static, so any instance's showDialog or dialogClose changes it for all of them.
     */
    public static boolean running = false;

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean bool) {
        running = bool;
    }

    public DialogLoadingListed(Context context) {
        dialog = new Dialog(context, R.style.FullHeightDialog);
        dialog.setContentView(R.layout.dialog_listed_progress);
        // The back key does not close it; only the cancel button or dialogClose does.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // A dim amount of 0 leaves the screen behind the dialog undimmed.
        lp.dimAmount = 0.0f;
        window.setAttributes(lp);
        progressBar = (ProgressBar) dialog.findViewById(R.id.listed_bar);
        listCount = (TextView) dialog.findViewById(R.id.listed_Text);
        btn_Cancel = (Button) dialog.findViewById(R.id.listed_cancel);
        btn_Cancel.setOnClickListener(this);
    }

    public void showDialog(int count) {
        // Set even when the dialog is already showing; in that case the total and progress are
        // left unchanged.
        running = true;
        if (!dialog.isShowing()) {
            listedCount = count;
            progressBar.setMax(listedCount);
            progressBar.setProgress(0);
            listCount.setText("0 / " + listedCount);
            dialog.show();
        } else {
            Log.e("", "listedCount對話框執行中");
        }
    }

    /**
     * The argument is the done count, not an increment; for example after showDialog(40),
     * setProgress(12) shows "12 / 40".
     */
    public void setProgress(int listed_count) {
        progressBar.setProgress(listed_count);
        listCount.setText(listed_count + " / " + listedCount);
    }

    @Override
    public void onClick(View v) {
        dialogClose();
    }

    public void dialogClose() {
        dialog.dismiss();
        running = false;
    }
}
