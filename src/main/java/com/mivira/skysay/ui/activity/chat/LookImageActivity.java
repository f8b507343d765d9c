/*
 * Shows one image full screen and lets the user save or relay it. The intent carries a resource
 * string, a coming flag and optionally the ChatMessage holding the image; onCreate picks remote or
 * local display from these and records localImagePath whenever the image is already on disk. The
 * dialog's onClick saves on choice 0, copying the local file or downloading first, and relays on
 * choice 1 through RelayTargetsActivity. A relay result under request code 100 is kept in
 * reloadedMessage and returned to the opener with RESULT_OK on back.
 */
package com.mivira.skysay.ui.activity.chat;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivira.appservice.util.AppConfig;
import com.mivira.skysay.R;
import com.mivira.skysay.api.ApiClient;
import com.mivira.skysay.base.BaseActivity;
import com.mivira.skysay.entity.FriendInfo;
import com.mivira.skysay.ui.activity.chat.view.RelayTargetsActivity;
import com.mivira.skysay.ui.widget.dialog.MessageActionDialog;
import com.mivira.skysay.ui.widget.imageview.TouchImageView;
import com.mivira.skysay.utils.ToastUtils;
import com.mivira.skysay.utils.image.ImageHelper;
import com.mivira.spi.messaging.message.ChatMessage;
import com.mivira.spi.messaging.message.content.ImageContent;
import com.mivira.spi.util.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

/**
 * 大图展示
 */
public class LookImageActivity extends BaseActivity implements DialogInterface.OnClickListener {
    /**
     * 传进来的资源 url
     */
    private String resource;
    /**
     * 图片本地地址
     */
    private String localImagePath;
    /**
     * 大图
     */
    @InjectView(R.id.look_image)
    TouchImageView imageView;
    /**
     * 接收的 聊天的 消息
     */
    ChatMessage chatMessage;

    /**
     * Message returned by the relay screen; non-null is what makes onBackPressed return a result.
     */
    ChatMessage reloadedMessage;
    private boolean isCurrentTarget = false;

    /**
     * Not assigned in this class.
     */
    MessageActionDialog pendingDialog;

    /**
     * 当前界面 启动方式
     */
    public static void start(Activity activity, String resource, boolean isChat, ChatMessage chatImageContent) {
        // The extra keys here must match those read in onCreate, including the spelling isComming;
        // the message travels as a Serializable extra.
        Intent intent = new Intent();
        intent.setClass(activity, LookImageActivity.class);
        intent.putExtra("resource", resource);
        intent.putExtra("isComming", isChat);
        intent.putExtra("imgContent", chatImageContent);
        activity.startActivityForResult(intent, 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setLayoutWithTitleBar(R.layout.activity_lookimage);
        ButterKnife.inject(this);

        // 隐藏标题栏
        getTitleBar().setTitleVisibility(View.GONE);


        // 传入的 资源 可能是 url 也可能是 本地路径
        resource = getIntent().getStringExtra("resource");
        // 判断是否是 聊天发过来的 图片
        boolean isComing = getIntent().getBooleanExtra("isComming", false);
        // 消息类型
        chatMessage = (ChatMessage) getIntent().getSerializableExtra("imgContent");

        // With a message present, the resource is shown remotely if the image came in, if the
        // content's resource has more than one ';'-separated part, or if the message reports
        // isSend; e.g. a resource a;b splits into two parts and goes remote. Only otherwise is
        // resource taken as a local path.
        if (chatMessage != null) {// 是聊天界面传过来的图片
            ImageContent chatImageContent = (ImageContent) chatMessage.getContent();
            if (isComing || chatImageContent.getResource().split(";").length != 1 || chatMessage.isSend()) {
                ImageHelper.display(FriendInfo.CONTACTS_TYPE.TYPE_CHAT, resource, imageView);// 远程加载网络图片
            } else {
                ImageHelper.displayLocalPath(resource, imageView);    // 本地加载
                // Recording the path is what lets a later save copy the file instead of
                // downloading it.
                localImagePath = resource;
            }
        } else if (resource == null) {// 无资源时显示默认头像
            // With no message and no resource, the default icon is written to mivira/default.jpg
            // once and shown from there.
            String iconPath = Environment.getExternalStorageDirectory() + "/mivira/default.jpg";
            File iconFile = new File(iconPath);
            if (!iconFile.exists()) {
                saveDefaultIcon(R.drawable.default_user_icon);
            }
            localImagePath = iconPath;
            ImageHelper.displayLocalPath(localImagePath, imageView);
        } else {
            // Any other resource without a message goes through the friend-type remote loader,
            // leaving localImagePath empty.
            ImageHelper.display(FriendInfo.CONTACTS_TYPE.TYPE_FRIEND, resource, imageView);
        }

        imageView.setOnClickListener(new LookImageBackListener(this));
        imageView.setOnLongClickListener(new LookImageLongClickListener(this));
    }


    @Override
    public void onBackPressed() {
        // Without a relay result no result is set, so the opener gets the default RESULT_CANCELED.
        if (reloadedMessage != null) {
            Intent intent = new Intent();
            intent.putExtra("is_reload", isCurrentTarget);
            intent.putExtra("chatMessage", reloadedMessage);
            setResult(Activity.RESULT_OK, intent);
        }

        super.onBackPressed();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Data is required because both stored values come from its extras.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case 100:// 点击了长按框，选转发时
                reloadedMessage = (ChatMessage) data.getSerializableExtra("chatMessage");
                // Defaults to false when absent and is handed back as is_reload.
                isCurrentTarget = data.getBooleanExtra("is_current_target", false);
                break;
            default:
                break;
        }
    }


    /**
     * 长按弹出对话框点击
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0: // 保存
                // An empty localImagePath means the image was only shown remotely, so saving goes
                // through a download first.
                if (TextUtils.isEmpty(localImagePath)) { // 没有本地保存的原图
                    downloadImage(resource);
                } else {                                    // 本地存在原图
                    saveImageToGallery(localImagePath);
                }
                break;
            case 1: // 转发
                // Relays the message that was passed to start.
                RelayTargetsActivity.startRelay(LookImageActivity.this, chatMessage);
                break;
            default:
                break;
        }
    }

    /**
     * 下载图片
     */
    private void downloadImage(String resource) {
        // Returns without downloading for an empty resource or when the folder cannot be created.
        if (TextUtils.isEmpty(resource)) {
            return;
        }
        String path = Environment.getExternalStorageDirectory() + "/mivira/";
        File filePath = new File(path);
        if (!filePath.exists()) {
            if (!filePath.mkdirs()) {
                return;
            }
        }
        // The download target is named from StringUtils.md5 of the resource string, inside the
        // same folder used for saved images.
        File countPartFile = new File(path, StringUtils.md5(resource));
        String url;
        // Without a message the resource is a path under ssoBaseUrl; with one it becomes the name
        // query parameter, e.g. resource x gives pluginResourceUrl + "?name=x".
        if (chatMessage == null) {// 下载头像
            url = AppConfig.ssoBaseUrl + "/" + resource;
        } else {// 下载聊天图片
            url = AppConfig.pluginResourceUrl + "?name=" + resource;
        }
        ApiClient.downloadFile(this, url, null, new LookImageFileLoader(this).createHandler(countPartFile));
    }

    /**
     * 存入相册
     */
    final void saveImageToGallery(String imagePath) {
        // Any path containing default.jpg is refused with a toast, so the icon written by
        // saveDefaultIcon is kept out of the gallery.
        if (imagePath.contains("default.jpg")) {// 不让保存默认头像
            ToastUtils.show(R.string.my_pop_photo_exits);
        } else {
            String path = Environment.getExternalStorageDirectory() + "/mivira/";
            File filePath = new File(path);
            if (!filePath.exists()) {
                if (!filePath.mkdirs()) {
                    return;
                }
            }
            File file = new File(imagePath);
            // Named by the current milliseconds plus .jpg.
            File afterFile = new File(path, System.currentTimeMillis() + ".jpg");
            // The message's own local file is copied so the message keeps it; a downloaded file is
            // moved. If it fails, no toast is shown.
            if (imagePath.equals(localImagePath) ? copyFile(file, afterFile) : file.renameTo(afterFile)) {
                ToastUtils.show(R.string.my_pop_photo_saved);
                // 通知媒体库更新
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + afterFile)));
            }
        }
    }

    /**
     * Turns a Commons IO failure into false so the caller can skip the toast.
     */
    private static boolean copyFile(File from, File to) {
        try {
            FileUtils.copyFile(from, to);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 保存默认头像到本地
     */
    private void saveDefaultIcon(int resId) {
        // Writes the bitmap as quality-100 JPEG. The mivira directory is created if absent; an
        // exception on opening the file is swallowed.
        final Bitmap img = BitmapFactory.decodeResource(getResources(), resId);
        String path = Environment.getExternalStorageDirectory() + "/mivira/default.jpg";
        FileOutputStream out;
        try {
            File file = new File(path);
            file.getParentFile().mkdirs();
            out = new FileOutputStream(file);
            img.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
            // Recycled only after a successful write; if an exception is caught, the bitmap is
            // left for the garbage collector.
            img.recycle();
        } catch (FileNotFoundException e) {
            //ignore
        } catch (IOException e) {
            //ignore
        }
    }


}
