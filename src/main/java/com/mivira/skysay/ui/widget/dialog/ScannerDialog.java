/*
 * One-button dialog: its button runs the caller's listener, or only closes the dialog when the
 * caller passes null.
 */
package com.mivira.skysay.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mivira.skysay.R;

public class ScannerDialog extends Dialog {
    private TextView sureButton;
    private Context mContext;

    public ScannerDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_scanner_dialog);

        sureButton = (TextView) findViewById(R.id.scanner_dialog_sure);
    }

    public void showWithListener(View.OnClickListener listener) {
        if (mContext != null) {
            // The first show() runs onCreate, which sets sureButton, so the listener has to be
            // attached after this call.
            show();
            // A listener passed here replaces any listener set by an earlier call.
            if(listener != null){
                sureButton.setOnClickListener(listener);
            }else{
                sureButton.setOnClickListener(new ScannerDialogDismissListener(this));
            }
        }
    }

}
