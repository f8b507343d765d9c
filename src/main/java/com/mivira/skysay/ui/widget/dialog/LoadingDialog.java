/*
 * Non-cancelable loading dialog built by a static factory with a fixed style and progress layout.
 */
package com.mivira.skysay.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import com.mivira.skysay.R;

/**
 * 加载中对话框
 *
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public static LoadingDialog createLoadingDialog(Context context) {

        LoadingDialog dialog = new LoadingDialog(context, R.style.LoginDialogStyle);
        dialog.setContentView(LayoutInflater.from(context).inflate(R.layout.view_progressdialog, null));
        // The back key cannot dismiss it, so whoever shows it must dismiss it.
        dialog.setCancelable(false);
        return dialog;

    }
}
