/*
 * Dialog showing a fixed login card layout. It closes either through its close icon, wired to
 * DismissClickListener in onCreate, or by a touch outside the card.
 */
package com.mivira.skysay.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.mivira.skysay.R;

/**
 * 登录卡对话框
 */
public class LoginCardDialog extends Dialog {

    private Context mContext;
    private ImageView closeView;

    public LoginCardDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_login_card_dialog);
        // Lets a tap outside the card cancel the dialog.
        setCanceledOnTouchOutside(true);
        closeView = (ImageView) findViewById(R.id.login_card_toast_close);
        closeView.setOnClickListener(new DismissClickListener(this));

    }
}
