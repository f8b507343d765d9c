/*
 * Background task that builds a group avatar. It loads member photos through
 * GroupIconUtils.loadUserBitmap and combines them at the image view's current size with
 * AvatarCombiner. It then writes the result to iconFile as PNG and returns that file, or null when
 * nothing is written. GroupIconUtils submits it to ThreadPool, and GroupIconLoadCallback receives
 * the result.
 */
package com.mivira.skysay.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.avatar.AvatarCombiner;
import com.mivira.appservice.group.GroupHandle;
import com.mivira.appservice.roster.PersonalInfoService;
import com.mivira.skysay.base.BaseApp;
import com.mivira.spi.entity.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Raw Callable, so call returns Object; GroupIconLoadCallback casts it back to File.
 */
final class GroupIconCallable implements Callable {
    final GroupHandle groupHandle;
    final Context ctx;
    final ImageView imgView;
    final File iconFile;

    /**
     * 构建群组头像
     *
     * @param groupHandle 群组句柄
     * @param ctx         上下文
     * @param imgView     群组头像视图
     * @param iconFile    文件存储路径
     */
    GroupIconCallable(GroupHandle groupHandle, Context ctx, ImageView imgView, File iconFile) {
        this.groupHandle = groupHandle;
        this.ctx = ctx;
        this.imgView = imgView;
        this.iconFile = iconFile;
    }

    @Override
    public Object call() throws Exception {
        return composeGroupIcon();
    }

    public File composeGroupIcon() throws Exception {
        List<Bitmap> bitmapList = new ArrayList<Bitmap>();
        List<UserInfo> userInfoList = groupHandle.getMembers();
        int count = userInfoList.size();

        PersonalInfoService conn = BaseApp.getInstance().getConnection();
        // Zero or one member returns null before any image is loaded. Two members use both photos;
        // three or more use the first five in list order, so eight members give five photos while
        // the loop still walks all eight.
        switch (count) {
            case 0:
            case 1: {
                // 群组为空，或成员数为1
                return null;
            }
            case 2: {
                // 群组内有两个成员，用两人图像组成群组头像
                for (UserInfo userInfo : userInfoList) {
                    bitmapList.add(GroupIconUtils.loadUserBitmap(conn, userInfo, ctx));
                }
                break;
            }
            default: {
                // 群组内成员大于两人，最多取五人图像组成群组头像
                for (UserInfo userInfo : userInfoList) {
                    if (bitmapList.size() < 5) {
                        bitmapList.add(GroupIconUtils.loadUserBitmap(conn, userInfo, ctx));
                    }
                }
                break;
            }
        }
        // Sizes are read when the task runs; a view not yet laid out reports 0 by 0, which is
        // passed on to combine unchanged.
        int width = imgView.getWidth();
        int height = imgView.getHeight();
        Bitmap bitmap = AvatarCombiner.combine(width, height, bitmapList);
        // 保存至文件并返回文件
        return BitmapUtils.saveBitmapToFile(bitmap, iconFile.getPath()) ? iconFile : null;
    }
}
