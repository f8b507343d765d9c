/*
 * Full-screen bottom sheet that lets the user take a photo or pick one from the gallery, then
 * hands the image to UserCropImageActivity. A click starts the camera with request code 1 or the
 * picker with code 2. The host Activity's result handling must then call cropPhoto after code 1 or
 * handlePickResult after code 2; both start cropping with code 3 and pass the file path in the
 * "path" extra. photoPath is set on the camera click and read back by cropPhoto, so the same
 * instance must be kept across the round trip.
 */
package com.mivira.skysay.ui.widget.popup;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.ui.activity.UserCropImageActivity;
import com.mivira.skysay.utils.ToastUtils;

import java.io.File;

public class PhotoPickerPopup implements View.OnClickListener {

    private boolean isGroup = false;
    private PopupWindow popupWindow;
    private Activity activity;

    private String photoPath;

    public PhotoPickerPopup(Activity activity) {
        // The inflater comes from the application context, not from the Activity passed in.
        LayoutInflater inflater = (LayoutInflater) BaseApp.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.view_common_popup, null);

        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupView.findViewById(R.id.popup_photo).setOnClickListener(this);
        popupView.findViewById(R.id.popup_picture).setOnClickListener(this);
        popupView.findViewById(R.id.popup_cancel).setOnClickListener(this);

        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);

        // 初始化Activity
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each shot gets a fresh timestamped name, e.g. <external
            // storage>/com.mivira.skysay/user/<millis>.jpg. Group photos go under group/ instead.
            case R.id.popup_photo:
                // isGroup is read at click time, so setIsGroup must be called before the user taps
                // the camera entry.
                if(isGroup){
                    photoPath = Environment.getExternalStorageDirectory() + "/com.mivira.skysay/group/" + System.currentTimeMillis() + ".jpg";
                }else{
                    photoPath = Environment.getExternalStorageDirectory() + "/com.mivira.skysay/user/" + System.currentTimeMillis() + ".jpg";
                }
                // The camera is launched before the popup closes; if no camera app exists,
                // takePhoto shows a toast and the popup still closes.
                takePhoto();
                dismissPopup();
                break;
            case R.id.popup_picture:
                pickPicture();
                dismissPopup();
                break;
            case R.id.popup_cancel:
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

    public void setIsGroup(boolean isGroup) {
        this.isGroup = isGroup;
    }

    private void pickPicture() {
        try {
            Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT);
            innerIntent.setType("image/*");
            innerIntent.setAction(Intent.ACTION_GET_CONTENT);
            if(Build.VERSION.SDK_INT >= 19){
                innerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                activity.startActivityForResult(innerIntent, 2);
            }else{
                Intent wrapperIntent = Intent.createChooser(innerIntent, "Select Picture");
                activity.startActivityForResult(wrapperIntent, 2);
            }
        } catch (ActivityNotFoundException ex) {
            ToastUtils.showShortText("图片集为空");
        }
    }

    private void takePhoto() {
        try {
            File photoFile = new File(photoPath);
            // Creates the group/ or user/ folder on first use; the image file itself is left for
            // the camera app to write.
            if (!photoFile.getParentFile().exists()) {
                photoFile.getParentFile().mkdirs();
            }

            Intent intent = createCaptureIntent(photoFile);
            activity.startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException ex) {
            ToastUtils.showShortText("摄像头启动失败");
        }
    }

    /**
     * EXTRA_OUTPUT makes the camera save the full-size image to this file, reached through the
     * app's file provider, since another app may not be handed a file:// address.
     */
    public static Intent createCaptureIntent(File createFile) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The authority must match a FileProvider declared for the app whose paths cover this
        // file, otherwise getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(BaseApp.getInstance(), "com.mivira.skysay.fileprovider", createFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write to the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    /**
     * Null until the camera entry has been clicked at least once.
     */
    public String getPhotoPath() {
        return photoPath;
    }

    public void cropPhoto() {
        // Only a file that now exists is cropped, so a capture the user cancelled, which leaves no
        // file, starts nothing.
        if (getPhotoPath() != null && getPhotoPath().length() > 0 && (new File(getPhotoPath())).exists()) {
            File file = new File(getPhotoPath());
            Intent intent = new Intent(activity, UserCropImageActivity.class);
            intent.putExtra("path", file.getAbsolutePath());
            activity.startActivityForResult(intent, 3);
        }
    }

    /**
     * Resolves the picked content URI to a file path through the MediaStore DATA column. If the
     * cursor is null, the column is missing, no row is returned or the value is empty,
     * uri.getPath() is used instead. Null data or a null URI does nothing.
     */
    public void handlePickResult(Intent data){
        if(data != null){
            Uri uri = data.getData();
            if(uri != null){
                Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);
                String path = "";
                if(cursor != null){
                    try {
                        int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        if (cursor.moveToFirst() && index >= 0) {
                            path = cursor.getString(index);
                        }
                    } finally {
                        cursor.close();
                    }
                }
                if (TextUtils.isEmpty(path)) {
                    path = uri.getPath();
                }
                File file = new File(path);
                Intent intent = new Intent(activity, UserCropImageActivity.class);
                intent.putExtra("path", file.getAbsolutePath());
                activity.startActivityForResult(intent, 3);
            }
        }
    }
}
