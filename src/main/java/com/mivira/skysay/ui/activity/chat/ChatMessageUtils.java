/*
 * Static helpers for the chat screen: text for group membership notifications, Files from camera
 * and gallery results, the choice of when a time stamp shows between lines, and voice playback.
 * Playback keeps static state across calls, namely the position and animation of the last clip
 * started from a new item. Because of this, tapping the same item toggles it and tapping another
 * resets the previous icon.
 */
package com.mivira.skysay.ui.activity.chat;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.mivira.appservice.util.UserNames;
import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.ui.activity.chat.view.ViewMessageLine;
import com.mivira.skysay.ui.widget.record.VoicePlayer;
import com.mivira.skysay.utils.ToastUtils;
import com.mivira.skysay.utils.photo.PhotoUtils;
import com.mivira.spi.entity.UserInfo;
import com.mivira.spi.messaging.InstantMessage;
import com.mivira.spi.messaging.message.notification.group.GroupMemberExitedNotification;
import com.mivira.spi.messaging.message.notification.group.GroupMemberInviteNotification;
import com.mivira.spi.messaging.message.notification.group.GroupMemberJoinedNotification;
import com.mivira.spi.messaging.message.notification.group.GroupMemberKickedNotification;

import java.io.File;
import java.util.List;

public class ChatMessageUtils {

    /**
     * Builds the line for the four group member notification types by joining localized fragments
     * with names; any other message yields an empty string.
     */
    public static String getNotificationText(InstantMessage message) {
        String notificationMsg;
        String userName;
        String nickName;
        Context context = BaseApp.getInstance();

        // Example: members A, B and then the current user, invited by another operator X. The loop
        // gives "A、", then "B、", then the self-join fragment. The operator step then prefixes X
        // without its domain and the invite fragment. An empty member list leaves only that
        // prefix.
        if (message instanceof GroupMemberInviteNotification) {
            GroupMemberInviteNotification notification = (GroupMemberInviteNotification) message;

            List<UserInfo> users = notification.getMembers();
            int size = users.size();
            String memberString = "";

            for (int j = 0; j < size; j++) {
                userName = users.get(j).getUserName();
                nickName = users.get(j).getNickname();
                if (j != users.size() - 1) {
                    // Members are matched to the current user by user name. Before the last
                    // member, the current user becomes the chat_u_truxtun fragment and anyone else
                    // their nickname plus a separator. The last member takes a join fragment
                    // instead.
                    if (userName.equals(BaseApp.getInstance().getUserContext().getUserName()))
                        memberString += context.getString(R.string.chat_u_truxtun);
                    else
                        memberString += (nickName + "、");
                } else {
                    if (userName.equals(BaseApp.getInstance().getUserContext().getUserName()))
                        memberString += context.getString(R.string.chat_u_join);
                    else
                        memberString += nickName + context.getString(R.string.chat_join);
                }
            }

            String operator = notification.getOperator();
            // The operator is compared with the current user's nickname, not the user name.
            if (operator.equals(BaseApp.getInstance().getUserManager().getNickname()))
                memberString = context.getString(R.string.chat_u_invite) + memberString;
            else
                memberString = UserNames.stripDomain(operator) + context.getString(R.string.chat_invite) + memberString;

            notificationMsg = memberString;
        } else if (message instanceof GroupMemberExitedNotification) {
            GroupMemberExitedNotification notification = (GroupMemberExitedNotification) message;
            String name;

            // An exit with no nickname falls back to the user name; either one is passed through
            // stripDomain.
            if (TextUtils.isEmpty(notification.getMember().getNickname())) {
                name = notification.getMember().getUserName();
            } else {
                name = notification.getMember().getNickname();
            }

            notificationMsg =
                    UserNames.stripDomain(name) +
                    context.getString(R.string.chat_exit);
        } else if (message instanceof GroupMemberKickedNotification) {
            GroupMemberKickedNotification notification = (GroupMemberKickedNotification) message;
            String name;

            // Same fallback as for exit: the user name without its domain.
            if (TextUtils.isEmpty(notification.getMember().getNickname())) {
                name = UserNames.stripDomain(notification.getMember().getUserName());
            } else {
                name = notification.getMember().getNickname();
            }

            notificationMsg = name + context.getString(R.string.chat_kick);
        } else if (message instanceof GroupMemberJoinedNotification) {
            GroupMemberJoinedNotification notification = (GroupMemberJoinedNotification) message;
            String name = notification.getMember().getNickname();
            notificationMsg = name + context.getString(R.string.chat_join);
        } else {
            notificationMsg = "";
        }

        return notificationMsg;
    }

    /**
     * 处理调用相机获取图片结果
     */
    public static File getCapturedFile(Context context) {
        // Returns the camera output only when the stored path is non-empty and the file exists. In
        // that case a media scanner broadcast is sent so the new photo gets indexed; otherwise
        // null is returned.
        String path = PhotoUtils.getPhotoPath();
        File file;

        if (!TextUtils.isEmpty(path) && (new File(path)).exists()) {
            file = new File(PhotoUtils.getPhotoPath());
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanIntent.setData(Uri.fromFile(file));
            context.sendBroadcast(scanIntent);
        } else {
            file = null;
        }

        return file;
    }

    /**
     * 处理选图处理结果
     */
    public static File getFileFromPath(Intent data) {
        // The "path" extra must be present, since File rejects a null path with
        // NullPointerException.
        String fullFileName = data.getStringExtra("path");

        return new File(fullFileName);
    }

    /**
     * 处理选图处理结果
     */
    public static File getFileFromUri(Context context, Intent intent) {
        // A null intent, or an intent with no data URI, gives null without a toast.
        File file = null;
        if (null != intent) {
            Uri selectedImage = intent.getData();
            if (null != selectedImage) {
                ContentResolver cr = context.getContentResolver();
                Cursor cursor = cr.query(selectedImage, null, null, null, null);

                // Without a cursor, the URI path is used without an existence check. With one,
                // the data column of the first row is read as the path, and a missing file gives null
                // plus a toast.
                if (cursor == null) {
                    file = new File(selectedImage.getPath());
                } else {
                    cursor.moveToFirst();
                    int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    // A missing data column yields an empty path, which fails the existence check
                    // below and so ends in the toast.
                    String fullFileName = dataIndex >= 0 ? cursor.getString(dataIndex) : "";// 图片文件路径
                    cursor.close();
                    File imageFile = new File(fullFileName);
                    if (imageFile.exists()) {
                        file = imageFile;
                    } else {
                        ToastUtils.show(R.string.chat_img_failure);
                    }
                }
            }
        }

        return file;
    }

    /**
     * 判断消息时间差
     * 需要超过2分钟才显示消息时钟
     */
    public static boolean needShowTime(List<ViewMessageLine> messageLines, InstantMessage message) {
        // The first line of an empty list always shows its time. The gap is counted in whole
        // minutes by integer division, so it must reach 3: 150000 ms gives 2 and hides the time,
        // while 180000 ms gives 3 and shows it. A message older than the last line gives a
        // negative count and hides it.
        boolean needShowTime = true;

        if (messageLines.size() > 0) {
            long delta = message.getTime().getTime()
                    - messageLines.get(messageLines.size() - 1).getMessage().getTime().getTime();
            long min = delta / (1000 * 60);
            if (min > 2)
                needShowTime = true;
            else
                needShowTime = false;
        }

        return needShowTime;
    }

    /**
     * Position of the last clip started from a new item; -1 means none yet, so the first call
     * takes the new-item path unless the position is -1.
     */
    private static long playingPosition = -1;
    /**
     * Animation of that clip, reset to its first frame when a different item starts.
     */
    private static AnimationDrawable currentDrawable;

    /**
     * 播放语音
     * @param resource 音频文件位置
     * @param position 音频在列表中的位置
     * @param animationDrawable 语音播放控制图标动画
     * @param context 上下文
     */
    public static void playAudio(String resource, long position, AnimationDrawable animationDrawable, Context context) {
        // Same item: a playing clip is stopped and its icon goes back to the first frame, while a
        // stopped one is restarted.
        if (playingPosition == position) {
            if (VoicePlayer.getInstance().isPlaying()) {
                VoicePlayer.stop();

                animationDrawable.stop();
                animationDrawable.selectDrawable(0);
            } else {
                VoicePlayer.stop();
                VoicePlayer.getInstance().play(resource, animationDrawable, context);
            }
        } else {
            // Different item: the player and the previous icon are stopped before the new clip
            // starts, and the new position and animation are remembered for the next tap.
            VoicePlayer.stop();

            if (currentDrawable != null) {
                currentDrawable.stop();
                currentDrawable.selectDrawable(0);
            }

            VoicePlayer.getInstance().play(resource, animationDrawable, context);

            playingPosition = position;
            currentDrawable = animationDrawable;
        }
    }
}
