/*
 * Group avatar helpers and a keyword test. setGroupIcon shows a composed avatar only for private
 * groups without a logo, using a saved file when present and otherwise calling loadGroupIconAsync.
 * That method runs GroupIconCallable on ThreadPool and hands its file to GroupIconLoadCallback.
 * loadUserBitmap supplies each member photo, with a default fallback.
 */
package com.mivira.skysay.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.mivira.appservice.conversation.ConversationTarget;
import com.mivira.appservice.group.GroupHandle;
import com.mivira.appservice.roster.PersonalInfoService;
import com.mivira.appservice.util.ThreadPool;
import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.entity.message.HistoryMessageEntity;
import com.mivira.skysay.utils.log.LogUtil;
import com.mivira.spi.entity.GroupInfo;
import com.mivira.spi.entity.OpennessType;
import com.mivira.spi.entity.UserInfo;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GroupIconUtils {
    public static boolean matchesKeyword(String str) {
        Pattern pattern = Pattern.compile(".*\u5929([^\\u4e00-\\u9fa5|^\\w]*|\\s*)\u6d77.*");
        Matcher matcher = pattern.matcher(str);

        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }
    }
    public static void setGroupIcon(Context context, Drawable backgroundDrawable, HistoryMessageEntity entity,
                                     ImageView imageView) {
        if (entity.getTarget().getType() == ConversationTarget.Type.GROUP) {
            try {
                GroupHandle groupHandle = BaseApp.getInstance().getUserContext().getGroupManager().getGroup(entity.getTarget().getIdentity());
                GroupInfo groupInfo = groupHandle.getGroupInfo(false);
                // A null groupInfo, a non-private group or a group with a logo all fall through to
                // backgroundDrawable, as do non-group conversations and any exception from the
                // lookup.
                if (groupInfo != null && groupInfo.getOpennessType() == OpennessType.PRIVATE && TextUtils.isEmpty(groupInfo.getLogo())) {
                    // 本地已有合成的群组头像则直接显示，否则异步生成
                    File filePath = groupHandle.getLogoFile(groupHandle.getId(), groupHandle);
                    // An existing file is decoded synchronously on the calling thread; a view of
                    // size 0 gets a full-size decode.
                    if (filePath.exists()) {
                        LogUtil.i("GroupIconUtil", "filePath : " + filePath.getAbsolutePath());
                        imageView.setImageBitmap(BitmapUtils.decodeFileScaled(filePath, imageView.getWidth(), imageView.getHeight()));
                    } else {
                        loadGroupIconAsync(context, groupHandle, imageView, filePath);
                    }
                    // Skips the background drawable, so during an async compose the view keeps
                    // whatever image it had.
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        imageView.setImageDrawable(backgroundDrawable);
    }

    public static void loadGroupIconAsync(Context context, GroupHandle groupHandle, ImageView imageView, File filePath) {
        LogUtil.i("GroupIconUtil", context.toString());
        // The same filePath goes to the callable, which writes it, and to the callback, which
        // decodes it.
        ThreadPool.submitTask(new GroupIconCallable(groupHandle, context, imageView, filePath))
                  .addCallback(new GroupIconLoadCallback(imageView, filePath));
    }

    /**
     * Any Throwable from the photo lookup, its get() or decoding, and a null decode all fall back
     * to default_user_icon. Photos are requested at 50 by 50, so large ones decode with a sample
     * size.
     */
    public static Bitmap loadUserBitmap(PersonalInfoService personInfoService, UserInfo userInfo, Context context) {
        Bitmap bitmap;
        try {
            File iconFile = personInfoService.getUserHandle(userInfo.getUserName())
                                             .getPhotoFile(false)
                                             .get();
            bitmap = BitmapUtils.decodeFileScaled(iconFile, 50, 50);
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(context.getResources(),
                                                      R.drawable.default_user_icon);
            }
        } catch (Throwable e) {
            bitmap = BitmapFactory.decodeResource(context.getResources(),
                                                  R.drawable.default_user_icon);
        }
        return bitmap;
    }
}
