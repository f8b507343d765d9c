/*
 * Carries out group operations against the server through the request helpers inherited from
 * ConversationSupport. It keeps the local group repository and the avatar cache consistent with
 * the results. A group counts as joined only while its info is in storage: fetchAndCache adds it,
 * and exit, destroy and removal evict it together with its conversation. Reads prefer storage and
 * fall back to a fetch that is not stored, while a forced refresh of a joined group refetches and
 * stores it. getAvatarLoader returns null until initAvatarLoader has run.
 */
package com.mivira.appservice.group;

import android.graphics.drawable.Drawable;

import com.mivira.appservice.avatar.AvatarMemoryCache;
import com.mivira.appservice.avatar.AvatarProvider;
import com.mivira.appservice.conversation.ConversationManager;
import com.mivira.appservice.conversation.ConversationTarget;
import com.mivira.appservice.group.group.GroupRepository;
import com.mivira.appservice.resource.ResourceStore;
import com.mivira.appservice.util.ConversationSupport;
import com.mivira.appservice.util.ThreadPool;
import com.mivira.spi.entity.GroupInfo;
import com.mivira.spi.entity.UserInfo;
import com.mivira.spi.requesting.Requester;
import com.mivira.spi.requesting.group.GroupDestroyRequest;
import com.mivira.spi.requesting.group.GroupExitRequest;
import com.mivira.spi.requesting.group.GroupInfoResult;
import com.mivira.spi.requesting.group.GroupInviteRequest;
import com.mivira.spi.requesting.group.GroupMembersResult;
import com.mivira.spi.requesting.group.GroupQueryInfoRequest;
import com.mivira.spi.requesting.group.GroupQueryMemberRequest;
import com.mivira.spi.requesting.group.GroupKickRequest;
import com.mivira.spi.requesting.group.GroupUserApplyRequest;
import com.mivira.spi.requesting.group.GroupUpdateRequest;
import com.mivira.spi.util.ListenableFuture;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * 群组管理者
 */
final class GroupServiceImpl extends ConversationSupport implements GroupService {

    /**
     * Null until initAvatarLoader runs; cancelAvatarLoad checks for that.
     */
    private AvatarMemoryCache avatarLoader;
    final GroupRepository storage;
    final ResourceStore avatarManager;

    public GroupServiceImpl(Requester requestChannel, GroupRepository storage, ConversationManager conversMgr, ResourceStore avatarMgr) {
        super(requestChannel, conversMgr, ConversationTarget.Type.GROUP);

        assert (storage != null);
        assert (avatarMgr != null);

        this.storage = storage;
        this.avatarManager = avatarMgr;
    }

    public void initAvatarLoader(Drawable defaultAvatar) {
        this.avatarLoader = createAvatarLoader(defaultAvatar);
    }

    public GroupInfo getInfo(String key, boolean forceRefresh) {
        assert (key != null);

        // A forced refresh always resets the avatar entry, but it refetches and stores only for
        // joined groups; other groups fall through to the stored-or-fetched path below.
        if (forceRefresh) {
            cancelAvatarLoad(key);
            if (isJoined(key)) {
                return fetchAndCache(key);
            }
        }

        GroupInfo groupInfo = storage.get(key);
        // A group not in storage is fetched but not stored, so reading it does not make isJoined
        // true.
        if (groupInfo == null) {
            groupInfo = fetchInfo(key);
        }
        return groupInfo;
    }

    public GroupInfo fetchAndCache(String key) {
        GroupInfo groupInfo = fetchInfo(key);
        // Storage is written only when the fetch returns info; a null result leaves any stored
        // copy unchanged.
        if (groupInfo != null) {
            storage.put(groupInfo);
        }
        return groupInfo;
    }

    final GroupInfo fetchInfo(String key) {
        GroupQueryInfoRequest request = new GroupQueryInfoRequest(key);
        GroupInfoResult response = request(request);
        // A null response from the inherited request helper yields null info.
        return (response != null ? response.getGroupInfo() : null);
    }

    @Override
    public boolean updateInfo(String key, GroupInfo groupInfo) {
        assert (key != null);
        assert (groupInfo != null);

        GroupUpdateRequest request = new GroupUpdateRequest(key, groupInfo);
        boolean result = isRequestSuccessful(request);
        // On success, the stored info is refreshed from the server before the avatar entry is
        // reset; a failed update changes nothing locally.
        if (result) {
            fetchAndCache(key);
            cancelAvatarLoad(key);
        }
        return result;
    }

    @Override
    public List<UserInfo> fetchMembers(String key) {
        assert (key != null);

        GroupQueryMemberRequest request = new GroupQueryMemberRequest(key);
        GroupMembersResult response = request(request);
        // A missing response and an unsuccessful one both give an empty list, so callers can't
        // tell a failure from a group with no members.
        if (response != null && response.isSuccess()) {
            return response.getMembers();
        }

        return Collections.emptyList();
    }

    @Override
    public boolean applyJoin(String key, String nickname, String reason) {
        assert (key != null);
        assert (nickname != null);

        GroupUserApplyRequest request = new GroupUserApplyRequest(key, nickname, reason);
        return isRequestSuccessful(request);
    }

    @Override
    public boolean exitGroup(String key, String reason) {
        assert (key != null);

        GroupExitRequest request = new GroupExitRequest(key, reason);
        boolean result = isRequestSuccessful(request);
        // Local eviction happens only after the server confirms the exit; a failed exit leaves
        // storage and the conversation intact.
        if (result) {
            evictGroup(key);
            return true;
        }
        return false;
    }

    @Override
    public boolean destroyGroup(String key, String reason) {
        assert (key != null);

        GroupDestroyRequest request = new GroupDestroyRequest(key, reason);
        boolean result = isRequestSuccessful(request);
        if (result) {
            evictGroup(key);
            return true;
        }
        return false;
    }

    @Override
    public boolean removeMember(String key, String member, String reason) {
        assert (key != null);

        GroupKickRequest request = new GroupKickRequest(key, member, reason);
        return isRequestSuccessful(request);
    }

    @Override
    public boolean addMembers(String key, List<UserInfo> members) {
        assert (key != null);
        assert (members != null);

        GroupInviteRequest request = new GroupInviteRequest(key, members);
        return isRequestSuccessful(request);
    }

    @Override
    public ListenableFuture<File> uploadLogo(GroupHandle group, File logoFile, boolean removeSource) {
        assert (group != null);
        assert (logoFile != null);

        // The upload runs on the thread pool, and the returned future completes with the cached
        // logo file or fails if the upload or the follow-up info update fails.
        UploadLogoTask task = new UploadLogoTask(this, group, logoFile, removeSource);
        return ThreadPool.submitTask(task);
    }

    @Override
    public boolean isJoined(String key) {
        assert (key != null);
        // Membership is judged from local storage only, with no server request.
        return storage.containsKey(key);
    }

    public AvatarProvider getAvatarLoader() {
        return avatarLoader;
    }

    @Override
    public File getLogoFile(String logoId, GroupHandle group) {
        return avatarManager.getLocalFile(logoId, null, group);
    }

    @Override
    public boolean deleteLogo(String logoId) {
        return avatarManager.deleteResource(logoId);
    }

    @Override
    public boolean isOwner(String key, String userName) {
        assert (key != null);
        assert (userName != null);

        // Uses stored info when present and otherwise makes one fetch; user names are compared
        // ignoring case, and missing info means the user is not the owner.
        GroupInfo groupInfo = getInfo(key, false);
        return groupInfo != null ? userName.equalsIgnoreCase(groupInfo.getOwner()) : false;
    }

    public void removeGroup(String key) {
        assert (key != null);
        evictGroup(key);
    }

    /**
     * Shared by exitGroup, destroyGroup and removeGroup, so all three clear both the stored group
     * and its conversation.
     */
    protected void evictGroup(String key) {
        storage.remove(key);
        removeConversation(key);
    }

    private void cancelAvatarLoad(String key) {
        // Puts null into the avatar cache under this group id, and does nothing before
        // initAvatarLoader has run.
        if (avatarLoader != null) {
            avatarLoader.cacheAvatar(key, null);
        }
    }

    private AvatarMemoryCache createAvatarLoader(Drawable defaultAvatar) {
        // The loader reads groups back through this service's storage and fetchInfo, with a cache
        // size of 20.
        return new GroupAvatarLoader(this, 20, avatarManager, defaultAvatar);
    }
}
