/*
 * Small notice dialog with a title, a message and a close icon; tapping the close icon or touching
 * outside the window dismisses it.
 */
package com.mivira.skysay.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivira.skysay.R;

public class LoginToastDialog extends Dialog {
    private TextView titleView;
    private TextView content;
    private ImageView closeButton;
    private Context mContext;

    public LoginToastDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_login_toast);
        setCanceledOnTouchOutside(true);

        titleView = (TextView) findViewById(R.id.login_toast_title);
        content = (TextView) findViewById(R.id.login_toast_msg);
        closeButton = (ImageView) findViewById(R.id.login_toast_close);
        // Attached once in onCreate, so it stays in effect for every later show.
        closeButton.setOnClickListener(new LoginToastCloseListener(this));
    }

    public void showToast() {
        // Unlike LoginDialog, this checks only for a null context, not whether the Activity is
        // finishing.
        if (mContext != null) {
            show();
        }
    }
}
