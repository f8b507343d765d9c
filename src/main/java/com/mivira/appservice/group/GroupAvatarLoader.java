/*
 * Adapts the avatar file cache to groups, where each cache entry is a GroupInfo. An entry is
 * looked up first in the service's local group storage and otherwise fetched from the server. The
 * cache then reads the logo, the group name and an empty subtitle from that entry.
 * GroupServiceImpl builds this loader with a cache size of 20.
 */
package com.mivira.appservice.group;

import android.graphics.drawable.Drawable;

import com.mivira.appservice.avatar.AvatarFileCache;
import com.mivira.appservice.resource.ResourceStore;
import com.mivira.spi.entity.GroupInfo;

class GroupAvatarLoader extends AvatarFileCache {

    final GroupServiceImpl service;

    GroupAvatarLoader(GroupServiceImpl service, int cacheSize, ResourceStore avatarMgr, Drawable defaultAvatar) {
        super(cacheSize, avatarMgr, defaultAvatar);
        this.service = service;
    }

    @Override
    protected Object findEntry(String key) {
        return getCachedInfo(key);
    }

    /**
     * Fetched info goes back to the cache but is not put into group storage, so isJoined does not
     * change.
     */
    @Override
    protected Object loadEntry(String key) {
        // 尝试从网络中加载新的头像
        return fetchInfo(key);
    }

    @Override
    protected String getPhotoName(Object entry) {
        return getLogoUrl((GroupInfo)entry);
    }

    @Override
    protected String getAvatarName(Object entry) {
        return getDisplayName((GroupInfo)entry);
    }

    @Override
    protected String getRemark(Object entry) {
        return getSubtitle((GroupInfo)entry);
    }

    protected GroupInfo getCachedInfo(String groupId) {
        return service.storage.get(groupId);
    }

    protected GroupInfo fetchInfo(String groupId) {
        return service.fetchInfo(groupId);
    }

    protected String getLogoUrl(GroupInfo groupInfo) {
        return groupInfo.getLogo();
    }

    protected String getDisplayName(GroupInfo groupInfo) {
        return groupInfo.getName();
    }

    /**
     * The remark is the empty string for every group.
     */
    protected String getSubtitle(GroupInfo groupInfo) {
        return "";
    }
}
