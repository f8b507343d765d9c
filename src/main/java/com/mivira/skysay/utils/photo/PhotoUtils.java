package com.mivira.skysay.utils.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;

import com.mivira.skysay.ui.widget.popup.PhotoPickerPopup;

import java.io.File;

/**
 * Takes a photo with the camera app (request code 1) or picks an image from the gallery (code 2).
 */
public class PhotoUtils {

    public static final int REQUEST_TAKE_PHOTO = 1;
    public static final int REQUEST_PICK_IMAGE = 2;

    private static String photoPath;

    /** The file of the last photo asked from the camera. */
    public static String getPhotoPath() {
        return photoPath;
    }

    public static void takePhoto(Activity activity) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = activity.getFilesDir();
        }
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        photoPath = file.getAbsolutePath();
        activity.startActivityForResult(PhotoPickerPopup.createCaptureIntent(file), REQUEST_TAKE_PHOTO);
    }

    public static void pickImage(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }
}
