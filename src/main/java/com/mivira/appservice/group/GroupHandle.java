/*
 * Binds a group id to the group service and to the user name known when the handle was made, so
 * callers can act on one group without passing its id each time. Every method forwards to the
 * service, and the handle holds no group data of its own. GroupManager.getGroup creates a fresh
 * handle on each call, so a handle may name a group the user has not joined.
 */
package com.mivira.appservice.group;

import com.mivira.spi.entity.GroupInfo;
import com.mivira.spi.entity.UserInfo;
import com.mivira.spi.util.ListenableFuture;
import com.mivira.spi.util.StringUtils;

import java.io.File;
import java.util.List;

/**
 * 群组操作句柄
 */
public class GroupHandle {

    private final String id;
    private final GroupService service;
    private final String userName;

    GroupHandle(String id, GroupService service, String userName) {
        this.id = id;
        this.service = service;
        this.userName = userName;
    }

    public String getId() {
        return id;
    }

    public GroupInfo getGroupInfo(boolean refresh) {
        return service.getInfo(id, refresh);
    }

    public boolean updateInfo(GroupInfo groupInfo) {
        return service.updateInfo(id, groupInfo);
    }

    /**
     * The logo id is MD5-hashed before the lookup, which matches the hashed key that deleteLogo
     * uses.
     */
    public File getLogoFile(String logoId, GroupHandle toHandle) {
        return service.getLogoFile(StringUtils.md5(logoId), toHandle);
    }

    /**
     * The logo resource is deleted by the MD5 of the group id, not by the raw id.
     */
    public boolean deleteLogo() {
        return service.deleteLogo(StringUtils.md5(id));
    }

    public ListenableFuture<File> uploadLogo(File logoFile, boolean removeSource) {
        assert (logoFile != null);
        return service.uploadLogo(this, logoFile, removeSource);
    }

    public List<UserInfo> getMembers() {
        return service.fetchMembers(id);
    }

    public boolean applyJoin(String nickname, String reason) {
        return service.applyJoin(id, nickname, reason);
    }

    public boolean addMembers(List<UserInfo> members) {
        return service.addMembers(id, members);
    }

    public boolean exitGroup(String reason) {
        return service.exitGroup(id, reason);
    }

    public boolean destroyGroup(String reason) {
        return service.destroyGroup(id, reason);
    }

    public boolean removeMember(String username, String reason) {
        return service.removeMember(id, username, reason);
    }

    public boolean isJoined() {
        return service.isJoined(id);
    }

    public boolean isOwner() {
        return service.isOwner(id, userName);
    }
}
