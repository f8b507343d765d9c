/*
 * Application module that owns the group features. It holds the messaging and request channels,
 * the group repository and the avatar resource store. After initialize, it offers group creation,
 * search, the locally stored groups and per-group handles. initialize builds the GroupServiceImpl
 * and its avatar loader, registers that loader for group conversations, queues the joined-group
 * list load as an init step and starts listening for group notifications; shutdown stops
 * listening. groupService and userName stay null until initialize runs, and the helper tasks in
 * this package read requestChannel and groupStorage directly.
 */
package com.mivira.appservice.group;

import com.mivira.appservice.AbstractAppModule;
import com.mivira.appservice.AppContext;
import com.mivira.appservice.avatar.AvatarProvider;
import com.mivira.appservice.conversation.ConversationTarget;
import com.mivira.appservice.group.group.GroupRepository;
import com.mivira.appservice.resource.ResourceStore;
import com.mivira.appservice.util.AvatarDrawables;
import com.mivira.appservice.util.MessageCode;
import com.mivira.appservice.util.ThreadPool;
import com.mivira.appservice.util.exception.AppException;
import com.mivira.spi.entity.GroupInfo;
import com.mivira.spi.entity.GroupSummary;
import com.mivira.spi.entity.PageEntry;
import com.mivira.spi.messaging.MessageListener;
import com.mivira.spi.messaging.MessagingService;
import com.mivira.spi.requesting.Requester;
import com.mivira.spi.util.ListenableFuture;
import com.mivira.spi.util.Preconditions;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GroupManager extends AbstractAppModule {

    static final Logger LOGGER = LoggerFactory.getLogger(GroupManager.class);

    /**
     * Created once per manager, so shutdown removes the same listener instance that initialize
     * added.
     */
    final MessageListener messageListener = new GroupMessageListener(this);
    private final MessagingService messageChannel;
    final Requester requestChannel;
    final GroupRepository groupStorage;
    private final ResourceStore avatarResourceManager;

    protected String userName;
    protected GroupServiceImpl groupService;

    // ---------------------------------------------------------------------------------------------------------------

    public GroupManager(MessagingService msgChannel, Requester reqChannel, GroupRepository groupStorage, ResourceStore avatarResourceManager) {
        // All four collaborators are required, so a null one fails here rather than in a later
        // request.
        Preconditions.checkNotNull(msgChannel, "msgChannel");
        Preconditions.checkNotNull(reqChannel, "reqChannel");
        Preconditions.checkNotNull(groupStorage, "groupStorage");
        Preconditions.checkNotNull(avatarResourceManager, "avatarResourceManager");

        this.messageChannel = msgChannel;
        this.requestChannel = reqChannel;
        this.groupStorage = groupStorage;
        this.avatarResourceManager = avatarResourceManager;
    }

    @Override
    public void initialize(AppContext appContext) throws Exception {
        try {
            userName = appContext.getUserName();

            groupService = new GroupServiceImpl(requestChannel, groupStorage, appContext.getConversationModule(), avatarResourceManager);
            groupService.initAvatarLoader(AvatarDrawables.getGroupAvatar(appContext.getAndroidContext()));

            AvatarProvider avatarProvider = groupService.getAvatarLoader();
            appContext.getAvatarDispatcher().registerProvider(ConversationTarget.Type.GROUP, avatarProvider);

            // 获取群组信息
            appContext.addInitStep("拉取圈子列表", false, new GroupListLoader(this));

            // Added last, after groupService is set, because incoming notifications call into
            // groupService.
            messageChannel.addListener(messageListener);

        } catch (Exception e) {
            // Any failure during setup is wrapped as an AppException with code E1014.
            throw new AppException(MessageCode.E1014, e);
        }
    }

    @Override
    public void shutdown() {
        messageChannel.removeListener(messageListener);
        super.shutdown();
    }

    // ---------------------------------------------------------------------------------------------------------------

    public ListenableFuture<GroupHandle> createGroup(GroupInfo groupInfo) {
        Preconditions.checkNotNull(groupInfo, "groupInfo");
        Preconditions.checkNotEmpty(groupInfo.getName(), "groupName");

        return ThreadPool.submitTask(new CreateGroupTask(this, groupInfo));
    }

    public ListenableFuture<PageEntry<GroupSummary>> searchGroups(String key, int offset, int limit) {
        // Zero is accepted for both offset and limit; only negative values are rejected.
        Preconditions.checkArgument(offset >= 0, "offset");
        Preconditions.checkArgument(limit >= 0, "limit");
        return ThreadPool.submitTask(new QueryGroupsTask(this, key, offset, limit));
    }

    public List<GroupInfo> getLocalGroups() {
        return groupStorage.getAll();
    }

    public GroupHandle getGroup(String groupId) {
        // Builds a new handle on each call, without contacting the server or checking that the
        // group exists.
        return new GroupHandle(groupId, groupService, userName);
    }
}
