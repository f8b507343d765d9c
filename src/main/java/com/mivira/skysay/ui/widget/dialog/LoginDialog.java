/*
 * Modal dialog that shows a message with one or two buttons on a host Activity. Each show method
 * calls show() first. The first show() runs onCreate, which inflates the layout and looks up the
 * views; only after that are text and click listeners set on them. When a caller passes no
 * listener, one of the package's small listener classes is attached, and these only dismiss the
 * dialog.
 */
package com.mivira.skysay.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivira.skysay.R;
import com.mivira.skysay.update.ApkDownloadTask;

public class LoginDialog extends Dialog {
    private TextView titleView;
    private TextView content;
    private TextView sureButton;
    private TextView cancelButton;
    private View line;
    /**
     * Must be an Activity: every show method casts it to check isFinishing, and a plain Context
     * here throws ClassCastException.
     */
    private Context mContext;

    public LoginDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_login_dialog);

        titleView = (TextView) findViewById(R.id.login_dialog_title);
        content = (TextView) findViewById(R.id.login_dialog_msg);
        sureButton = (TextView) findViewById(R.id.login_dialog_sure);
        cancelButton = (TextView) findViewById(R.id.login_dialog_cancel);
        line = findViewById(R.id.login_dialog_line);
    }

    public void showTwoButtons(String message, String sureText,
                               View.OnClickListener sureListener, String cancelText, View.OnClickListener cancelListener) {
        // Skips showing while the Activity is finishing, so no window is added to an Activity that
        // is being torn down.
        if (mContext != null && !((Activity) mContext).isFinishing()) {
            // show() must come before the setters, because the view fields stay null until
            // onCreate runs on the first show().
            show();
            content.setText(message);
            if (!TextUtils.isEmpty(sureText)) {
                sureButton.setText(sureText);
            } else {
                sureButton.setText("确定");
            }
            // An empty or null cancelText keeps the label already on the button, whether it comes
            // from the layout or from an earlier call.
            if (!TextUtils.isEmpty(cancelText)) {
                cancelButton.setText(cancelText);
            }
            sureButton.setOnClickListener(sureListener);
            // With no listener given, the cancel button only closes the dialog.
            if (cancelListener == null) {
                cancelButton.setOnClickListener(new LoginDialogDismissListener(this));
            } else {
                cancelButton.setOnClickListener(cancelListener);
            }
        }
    }

    public void showTitledTwoButtons(String title, String message, String sureText,
                               View.OnClickListener sureListener, String cancelText, View.OnClickListener cancelListener) {
        if (mContext != null && !((Activity) mContext).isFinishing()) {
            show();
            // An empty or null title hides the title view with GONE, so it takes no space.
            if(!TextUtils.isEmpty(title)){
                titleView.setText(title);
                titleView.setVisibility(View.VISIBLE);
            }else{
                titleView.setVisibility(View.GONE);
            }
            content.setText(message);
            if (!TextUtils.isEmpty(sureText)) {
                sureButton.setText(sureText);
            } else {
                sureButton.setText("确定");
            }
            if (!TextUtils.isEmpty(cancelText)) {
                cancelButton.setText(cancelText);
            }
            sureButton.setOnClickListener(sureListener);
            if (cancelListener == null) {
                cancelButton.setOnClickListener(new LoginDialogCancelListener(this));
            } else {
                cancelButton.setOnClickListener(cancelListener);
            }
        }
    }

    public void showMessageOnly(String message) {
        if (mContext != null && !((Activity) mContext).isFinishing()) {
            show();
            content.setText(message);
            // Single-button form: hiding the cancel button and its divider leaves only the confirm
            // button, and that button only dismisses.
            cancelButton.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            sureButton.setText("确定");
            sureButton.setOnClickListener(new LoginDialogSureListener(this));
        }
    }

    public void showWithConfirmCallback(String message, ApkDownloadTask callback) {
        if (mContext != null && !((Activity) mContext).isFinishing()) {
            show();
            content.setText(message);
            cancelButton.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            sureButton.setText("确定");
            // Clicking confirm starts the callback task and then closes the dialog.
            sureButton.setOnClickListener(new LoginDialogConfirmListener(this, callback));
        }
    }

}
