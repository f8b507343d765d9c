/*
 * Shows AlertDialogs while tracking the last one in the public static currentDialog: each
 * showDialog call first dismisses the tracked dialog, then stores the new one. Both shorter
 * overloads feed the seven-argument String version. That version fills in an app-name title and
 * dismiss-only buttons where text or listeners are missing.
 */
package com.mivira.skysay.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseApp;

public class DialogUtils {
    /**
     * This static reference keeps the shown dialog, and through it its Context, alive until
     * dismissDialog runs or another dialog replaces it.
     */
    public static AlertDialog currentDialog = null;
    /**
     * Default button texts, used only by the five-argument overload.
     */
    private static String positive = "确定";
    private static String negative = "取消";
    private static String title = "提示";

    /**
     * 关闭对话框
     */
    public static void dismissDialog() {
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }
    }


    public static void showDialog(Context context, String message, String dialogTitle, DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
        showDialog(context, message, dialogTitle, positive, negative, ok, cancel);
    }

    /**
     * 使用数字来显示对应的字符信息
     */
    public static void showDialog(Context context, int messageResId, int titleResId, int ok, int cancel, DialogInterface.OnClickListener okListener, final DialogInterface.OnClickListener cancelListener) {
        // Each id is resolved through the application's resources, so an unknown id throws
        // Resources.NotFoundException.
        showDialog(context, getString(messageResId), getString(titleResId), getString(ok), getString(cancel), okListener, cancelListener);
    }

    public static AlertDialog showDialog(Context context, String message, String dialogTitle, String okText, String cancelText, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        // 如果存在对话框，则进行关闭操作
        dismissDialog();

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }

        if (!TextUtils.isEmpty(dialogTitle)) {
            builder.setTitle(dialogTitle);
        } else {
            // An empty or null title falls back to the app name.
            builder.setTitle(R.string.app_name);
        }

        // A null listener still gets a button, one that only dismisses.
        if (okListener == null) {
            builder.setPositiveButton(okText, new PositiveDismissListener());
        } else {
            builder.setPositiveButton(okText, okListener);
        }
        if (cancelListener == null) {
            builder.setNegativeButton(cancelText, new NegativeDismissListener());
        } else {
            builder.setNegativeButton(cancelText, cancelListener);
        }
        // Shown immediately; the returned dialog is also stored in currentDialog.
        currentDialog = builder.show();
        return currentDialog;
    }

    public static String getString(int resId) {
        return BaseApp.getInstance().getString(resId);
    }
}
