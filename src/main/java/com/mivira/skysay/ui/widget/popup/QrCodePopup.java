/*
 * Full-screen bottom sheet shown next to a QR code image, with save, scan and cancel entries.
 * Before the user taps save, the caller hands in the bitmap and group flag through setBitmap and,
 * for groups, the group id through setTargetUserId. saveQrCode then writes the bitmap as a JPEG to
 * external storage and asks the media scanner to index it. Every entry closes the popup first.
 */
package com.mivira.skysay.ui.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.mivira.appservice.util.exception.UserContextNullException;
import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.ui.activity.ScannerActivity;
import com.mivira.skysay.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class QrCodePopup implements View.OnClickListener {

    private boolean isGroup = false;
    private PopupWindow popupWindow;
    private Activity activity;
    private Bitmap bitmap;
    private String targetUserId;
    private boolean finishOnScan = false;

    public QrCodePopup(Activity activity, boolean finishOnScan) {
        LayoutInflater inflater = (LayoutInflater) BaseApp.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.view_qrcode_pop, null);

        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupView.findViewById(R.id.qrpop_save).setOnClickListener(this);
        popupView.findViewById(R.id.qrpop_scanner).setOnClickListener(this);
        popupView.findViewById(R.id.qrpop_cancel).setOnClickListener(this);

        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);

        this.activity = activity;
        // When true, the scan entry finishes the host Activity instead of starting
        // ScannerActivity.
        this.finishOnScan = finishOnScan;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.qrpop_save:
                dismissPopup();
                saveQrCode();
                break;
            case R.id.qrpop_scanner:
                dismissPopup();
                if(finishOnScan){
                    activity.finish();
                }else{
                    ScannerActivity.start2(activity);
                }
                break;
            case R.id.qrpop_cancel:
                dismissPopup();
                break;
            default:
                break;
        }
    }

    public void showAtBottom(View parent) {
        if (popupWindow != null)
            popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * The flag is stored with the bitmap and decides where saveQrCode takes the file name from.
     */
    public void setBitmap(Bitmap bitmap, boolean isGroup) {
        this.bitmap = bitmap;
        this.isGroup = isGroup;
    }

    /**
     * Used as the group id for the file name when isGroup is true; it is not read otherwise.
     */
    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    private void saveQrCode(){
        if(bitmap != null){
            // Saves always go to the mivira folder at the root of external storage.
            String path = Environment.getExternalStorageDirectory() + "/mivira/";

            // Stays empty if the user context cannot be read.
            String fileName = "";
            try {
                if(isGroup){
                    // Files are named "<group or user name>_二维码.jpg" under <external
                    // storage>/mivira/.
                    fileName = BaseApp.getInstance().getUserContext().getGroupManager().getGroup(targetUserId).getGroupInfo(false).getName() + "_二维码.jpg";
                }else{
                    fileName = BaseApp.getInstance().getUserContext().getUserName() + "_二维码.jpg";
                }
            } catch (UserContextNullException e) {
                // 无法获取账户不做处理
            }

            File file1 = new File(path, fileName);
            // Deleting an existing file first means a new save replaces the earlier image of the
            // same name.
            if (file1.exists()) {
                file1.delete();
            }
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            try {
                file1.createNewFile();
                FileOutputStream output = new FileOutputStream(file1);
                try {
                    // Quality 100 is the highest JPEG setting; the stream is closed in finally
                    // even when compress or flush throws.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
                    output.flush();
                } finally {
                    output.close();
                }

                ToastUtils.showShortText("保存二维码图片成功");

                // ACTION_MEDIA_SCANNER_SCAN_FILE asks the media scanner to index the new file so
                // gallery apps list it.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file1);
                intent.setData(uri);
                activity.sendBroadcast(intent);
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtils.showShortText("保存二维码图片失败");
            }
        }else{
            // Reached when setBitmap was never called or was given null.
            ToastUtils.showShortText("生成二维码图片不存在");
        }

    }
}
