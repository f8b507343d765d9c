/*
 * Static image helpers for decoding files and resources at reduced size, scaling, writing bitmaps
 * to disk and finding cached JPEGs. The decoders read only the bounds first, pick a sample size
 * with calculateInSampleSize, then decode for real in RGB_565. calculateInSampleSize also passes
 * its result through considerMaxTextureSize, which raises it until both decoded sides fit the
 * OpenGL texture limit read once at class load.
 */
package com.mivira.skysay.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.opengl.GLES10;
import android.os.Environment;

import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.utils.log.LogUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
    /**
     * Queried once when the class loads; if the query leaves the value below 1024, for example
     * still 0, 1024 is used.
     */
    private final static int maxTextureSize;
    static {
        // 获取 OpenGL 最大纹理尺寸，至少为 1024
        final int[] maxSize = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSize, 0);
        maxTextureSize = Math.max(maxSize[0], 1024);
    }


    /**
     * 按 480 * 800 的规格解码图像，并以 JPEG 格式覆盖保存到原文件
     *
     * @throws Exception
     */
    public static Bitmap compressFile(File imageFile) throws Exception {
        // Overwrites the original file with a JPEG at quality 60 and returns the decoded bitmap;
        // if decoding fails it returns null and leaves the file as it was.
        String imageFilePath = imageFile.getAbsolutePath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFilePath, options);
        options.inSampleSize = BitmapUtils.calculateInSampleSize(options, 480, 800);
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inDither = true;
        options.inJustDecodeBounds = false;
        final Bitmap bmp = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        if (bmp == null) {
            return null;
        }

        // 检查图像文件所在的目录
        String outputDir = imageFilePath.substring(0, imageFilePath.lastIndexOf(File.separator));
        File outputdir = new File(outputDir);
        if (!outputdir.exists()) {
            outputdir.mkdirs();
        }

        // 将图像压缩写入文件
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(imageFilePath));
        bmp.compress(Bitmap.CompressFormat.JPEG, 60, bufferedOutputStream);
        bufferedOutputStream.flush();
        bufferedOutputStream.close();

        return bmp;
    }

    /**
     * Raises inSampleSize until both dimensions divided by it fit maxTextureSize, doubling when
     * widthBiggerThanHeight is set and adding 1 otherwise; inSampleSize must be at least 1. With a
     * limit of 2048, 5000 by 3000 starting at 1 goes to 2 (2500 still too wide), then to 3 (1666
     * by 1000).
     */
    private static int considerMaxTextureSize(int srcWidth, int srcHeight, int inSampleSize,
                                              boolean widthBiggerThanHeight) {
        int snapSize = 1;
        final int maxWidth = maxTextureSize;
        final int maxHeight = maxTextureSize;

        while ((srcWidth / inSampleSize) > maxWidth || (srcHeight / inSampleSize) > maxHeight) {
            if (widthBiggerThanHeight) {
                inSampleSize *= 2;
            } else {
                inSampleSize =  inSampleSize + snapSize;
            }
        }

        return inSampleSize;
    }

    /**
     * Looks in .skysay under external storage when it is mounted, else under the app files
     * directory, adding .jpg unless the name already contains it: "abc" becomes .skysay/abc.jpg.
     * Returns null when the file is absent.
     */
    public static File findCachedImage(String cacheName) {
        String cacheDir = BitmapUtils.isExternalStorageMounted() ?
                          Environment.getExternalStorageDirectory().getAbsolutePath() :
                          BaseApp.getInstance().getFilesDir().getAbsolutePath();
        if(!cacheName.contains(".jpg"))
            cacheName += ".jpg";
        File iconFile = new File(cacheDir + "/.skysay/" + cacheName);
        if (!iconFile.exists()) {
            return null;
        }
        return iconFile;
    }

    /**
     * Writes the bitmap as PNG, creating parent directories. Returns false for a null bitmap, a
     * failed compress or a failed flush or close, while failing to open the file throws
     * IOException.
     */
    public static boolean saveBitmapToFile(final Bitmap bitmap, String filePath) throws IOException {
        boolean result = true;

        if (bitmap != null) {
            LogUtil.d("GroupIconUtil" , "saveImageToSD bitmap != null - filePath : " + filePath);

            // 检查图像文件所在的目录
            String outputDir = filePath.substring(0, filePath.lastIndexOf(File.separator));
            File outputdir = new File(outputDir);
            if (!outputdir.exists()) {
                outputdir.mkdirs();
            }

            // 将图像压缩写入文件
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(filePath));
            // PNG is lossless, so the quality value 100 has no effect.
            result = bitmap.compress(Bitmap.CompressFormat.PNG, 100, bufferedOutputStream);
            try {
                bufferedOutputStream.flush();
                bufferedOutputStream.close();
            } catch (IOException ignore) {
                result = false;
            }
        } else {
            LogUtil.d("GroupIconUtil" ,"saveImageToSD bitmap == null - filePath : " + filePath);
            result = false;
        }

        return result;
    }

    /**
     * Scales each axis separately, so the aspect ratio can change: 200 by 100 to 50 by 50 uses
     * factors 0.25 and 0.5. Returns null for null input.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        if (bitmap == null) {
            return null;
        }

        // 获得图片的宽，高
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * Returns null when the file is null or missing, when decoding fails, or when decoding runs
     * out of memory, which is logged rather than thrown.
     */
    public static Bitmap decodeFileScaled(File iconFile, int reqWidth, int reqHeight) {
        Bitmap bitmap = null;
        if (iconFile != null && iconFile.exists()) {
            try {
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(iconFile.getAbsolutePath(), options);
                // A view not yet laid out gives 0 by 0; its image is then decoded at full size.
                if (reqWidth > 0 && reqHeight > 0) {
                    options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
                }
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inDither = true; //optional
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeFile(iconFile.getAbsolutePath(), options);
            } catch (OutOfMemoryError err) {
                LogUtil.e("ImageManager", "GetBitmapByFile Error : " + err.getMessage());
            }
        }

        return bitmap;
    }

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Same two-pass decode for a resource, but the requested size is always applied and no
     * dithering is requested.
     */
    public static Bitmap decodeResourceScaled(Resources res, int resId, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeResource(res, resId, options);
    }
    /**
     * Takes the rounded ratio on each axis and keeps the smaller, so the tighter axis stays near
     * the request. Width 3000 and height 4000 against 480 by 800 give ratios 6 and 5, so the
     * result is 5 and the decode is 600 by 800. Rounding can give 0 (100 wide against 480), so the
     * value is clamped to 1 before the texture check.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        int realHeight = options.outHeight;
        int realWidth = options.outWidth;
        if (realHeight > reqHeight || realWidth > reqWidth) {
            final int heightRatio = Math.round((float) realHeight / (float) reqHeight);
            final int widthRatio = Math.round((float) realWidth / (float) reqWidth);
            inSampleSize = Math.min(heightRatio, widthRatio);
        }

        return considerMaxTextureSize(realWidth, realHeight, inSampleSize >= 1 ? inSampleSize : 1, false);
    }
}
