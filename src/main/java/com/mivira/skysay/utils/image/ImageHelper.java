package com.mivira.skysay.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.mivira.appservice.util.AppConfig;
import com.mivira.skysay.R;
import com.mivira.skysay.entity.FriendInfo.CONTACTS_TYPE;
import com.mivira.skysay.utils.log.LogUtil;

import java.io.File;

/**
 * 图片加载显示帮助类
 * 
 */
public class ImageHelper {

    /**
     * Read once from AppConfig when the class initializes. Later changes to ssoBaseUrl are not
     * seen here.
     */
    private static final String USER_IMAGE_BASE = AppConfig.ssoBaseUrl;

    /**
     * The base options cache in memory and on disk. They decode with an integer sample size and
     * use RGB_565, which takes 2 bytes per pixel instead of 4. The default user icon shows for an
     * empty URI or a failed load.
     */
    public static final DisplayImageOptions CHAT_OPTIONS = new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .cacheInMemory(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .decodingOptions(new BitmapFactory.Options())
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(R.drawable.default_user_icon)
            .showImageOnFail(R.drawable.default_user_icon)
            .build();

    /**
     * cloneFrom copies every base setting, so only the two placeholder drawables differ from
     * CHAT_OPTIONS.
     */
    public static final DisplayImageOptions GROUP_OPTIONS = new DisplayImageOptions.Builder()
            .cloneFrom(CHAT_OPTIONS)
            .showImageForEmptyUri(R.drawable.default_group_icon)
            .showImageOnFail(R.drawable.default_group_icon)
            .build();

    public static final DisplayImageOptions SERVICE_OPTIONS = new DisplayImageOptions.Builder()
            .cloneFrom(CHAT_OPTIONS)
            .showImageForEmptyUri(R.drawable.default_service_icon)
            .showImageOnFail(R.drawable.default_service_icon)
            .build();

    public static final DisplayImageOptions FRIEND_OPTIONS = new DisplayImageOptions.Builder()
            .cloneFrom(CHAT_OPTIONS)
            .showImageForEmptyUri(R.drawable.default_user_icon)
            .showImageOnFail(R.drawable.default_user_icon)
            .build();

    /**
     * Uses the same base settings, with the chat load-error drawable as placeholder.
     */
    public static final DisplayImageOptions LOAD_ERROR_OPTIONS = new DisplayImageOptions.Builder()
            .cloneFrom(CHAT_OPTIONS)
            .showImageForEmptyUri(R.drawable.chat_load_error)
            .showImageOnFail(R.drawable.chat_load_error)
            .build();

    public static void init(Context context) {
        // The memory cache is capped at 16 * 1024 * 1024 = 16,777,216 bytes and evicts the least
        // recently used images first. Disk file names are MD5 hashes. LIFO serves the most
        // recently requested image first, which suits fast-scrolling lists.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .memoryCache(new LRULimitedMemoryCache(16 * 1024 * 1024))
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        // Must run once before any displayImage call on the singleton.
        ImageLoader.getInstance().init(config);
    }

    /**
     * 按联系人类型显示头像
     * 
     * @param type
     *            联系人类型
     * @param imagePath
     *            头像路径
     * @param imageView
     *            显示的目标控件
     */
    public static void display(CONTACTS_TYPE type, String imagePath, ImageView imageView) {
        // Switching on a null type throws NullPointerException.
        switch (type) {
        case TYPE_SERVICE:
            if (!TextUtils.isEmpty(imagePath) && !imagePath.contains("http://")) {
                imagePath = AppConfig.pluginResourceUrl + "?name=" + imagePath;
            }
            ImageLoader.getInstance().displayImage(imagePath, imageView, SERVICE_OPTIONS);
            break;
        case TYPE_GROUP:
            if (!TextUtils.isEmpty(imagePath) && !imagePath.contains("http://")) {
                imagePath = AppConfig.pluginResourceUrl + "?name=" + imagePath;
            }
            ImageLoader.getInstance().displayImage(imagePath, imageView, GROUP_OPTIONS);
            break;
        // Friend paths are appended to the user image base. For example, "u/1.jpg" becomes
        // ssoBaseUrl + "/u/1.jpg".
        case TYPE_FRIEND:
            if (!TextUtils.isEmpty(imagePath) && !imagePath.contains("http://")) {
                imagePath = USER_IMAGE_BASE + "/" + imagePath;
            }
            ImageLoader.getInstance().displayImage(imagePath, imageView, FRIEND_OPTIONS);
            break;
        case TYPE_CHAT:
            if (!TextUtils.isEmpty(imagePath) && !imagePath.contains("http://")) {
                imagePath = AppConfig.pluginResourceUrl + "?name=" + imagePath;
            }
            ImageLoader.getInstance().displayImage(imagePath, imageView, CHAT_OPTIONS);
            break;
        // Office contacts take their URL from the user image base but show the service
        // placeholder.
        case TYPE_OFFICE:
            if (!TextUtils.isEmpty(imagePath) && !imagePath.contains("http://")) {
                imagePath = USER_IMAGE_BASE + "/" + imagePath;
            }
            ImageLoader.getInstance().displayImage(imagePath, imageView, SERVICE_OPTIONS);
            break;
        // Any other type loads nothing and leaves the view unchanged.
        default:
            break;
        }
    }

    /**
     * 显示文件中的图片
     * 
     * @param imageFile
     * @param imageView
     */
    public static void displayFile(File imageFile, ImageView imageView) {
        String path = imageFile.getAbsolutePath();
        if (TextUtils.isEmpty(path)) {
            LogUtil.e("ImageHelper", "图片不存在");
        } else {
            ImageLoader.getInstance().displayImage("file:///" + path, imageView, CHAT_OPTIONS);
        }
    }

    /**
     * 显示本地路径的图片
     * 
     * @param path
     * @param imageView
     */
    public static void displayLocalPath(String path, ImageView imageView) {
        // An empty path is only logged, and LogUtil writes only when enabled. The view keeps
        // whatever it showed before.
        if (TextUtils.isEmpty(path)) {
            LogUtil.e("ImageHelper", "加载本地图片地址错误");
        } else {
            ImageLoader.getInstance().displayImage("file:///" + path, imageView, CHAT_OPTIONS);
        }
    }

    /**
     * 显示好友头像
     * 
     * @param imagePath
     *            头像路径
     * @param imageView
     *            显示的目标控件
     */
    public static void displayImage(String imagePath, ImageView imageView) {
        // Shorthand that treats the path as a friend avatar.
        display(CONTACTS_TYPE.TYPE_FRIEND, imagePath, imageView);
    }
}
