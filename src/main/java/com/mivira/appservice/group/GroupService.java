/*
 * Contract for the per-group operations that GroupHandle forwards to, keyed by group id. It covers
 * info lookup and update, membership, logos and ownership, and most of its boolean methods report
 * whether the server request succeeded.
 */
package com.mivira.appservice.group;

import com.mivira.spi.entity.GroupInfo;
import com.mivira.spi.entity.UserInfo;
import com.mivira.spi.util.ListenableFuture;

import java.io.File;
import java.util.List;

/**
 * 群组服务接口
 */
public interface GroupService {

    List<UserInfo> fetchMembers(String key);

    boolean isJoined(String key);

    /**
     * Takes a logo resource id; GroupHandle passes the MD5 of the group id here.
     */
    boolean deleteLogo(String logoId);

    ListenableFuture<File> uploadLogo(GroupHandle group, File logo, boolean removeSource);

    File getLogoFile(String logoId, GroupHandle group);

    boolean updateInfo(String key, GroupInfo info);

    boolean addMembers(String key, List<UserInfo> members);

    GroupInfo getInfo(String key, boolean fetch);

    boolean applyJoin(String key, String nickname, String reason);

    boolean removeMember(String key, String member, String reason);

    boolean exitGroup(String key, String reason);

    boolean destroyGroup(String key, String reason);

    boolean isOwner(String key, String userName);

}
