/*
 * Sets up the current user's profile for the app session. initialize looks up the profile for the
 * logged-in user name and registers the repository's photo cache and nickname cache as avatar
 * providers for user and system targets. It then queues PersonalInfoSyncTask as a startup step
 * that reloads that profile. The remaining methods pass paging and user-handle lookups to the
 * repository and factory given at construction.
 */
package com.mivira.appservice.roster;

import com.mivira.appservice.AppContext;
import com.mivira.appservice.AbstractAppModule;
import com.mivira.appservice.avatar.AvatarProvider;
import com.mivira.appservice.conversation.ConversationTarget;
import com.mivira.appservice.entity.UserEntity;
import com.mivira.appservice.friend.FriendUser;
import com.mivira.appservice.friend.UserFactory;
import com.mivira.appservice.friend.UserProfile;
import com.mivira.appservice.friend.UserRepository;
import com.mivira.appservice.util.MessageCode;
import com.mivira.appservice.util.exception.AppException;
import com.mivira.spi.entity.PageEntry;
import com.mivira.spi.util.ListenableFuture;
import com.mivira.spi.util.Preconditions;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PersonalInfoService extends AbstractAppModule {

    static final Logger LOGGER = LoggerFactory.getLogger(PersonalInfoService.class);
    private UserRepository profileManager;
    private UserProfile userProfile;
    private UserFactory userFactory;
    public static boolean enabled = false;

    public PersonalInfoService(UserRepository profileManager, UserFactory userFactory){
        Preconditions.checkNotNull(profileManager, "userProfileManager");
        Preconditions.checkNotNull(userFactory, "userFactory");
        this.profileManager = profileManager;
        this.userFactory = userFactory;
    }

    /**
     * Built during construction with this service as owner, but it reads the profile only when
     * run. initialize assigns userProfile before queueing it.
     */
    final Runnable syncTask = new PersonalInfoSyncTask(this);

    @Override
    public void initialize(AppContext session) throws Exception {
        try {
            userProfile = userFactory.getUserProfile(session.getUserName());

            AvatarProvider userAvatar = profileManager.getPhotoCache();
            session.getAvatarDispatcher().registerProvider(ConversationTarget.Type.USER, userAvatar);

            AvatarProvider systemAvatar = profileManager.getNicknameCache();
            session.getAvatarDispatcher().registerProvider(ConversationTarget.Type.SYSTEM, systemAvatar);

            session.addInitStep("拉取个人信息",false, syncTask);
        }
        catch (Exception e) {
            // Any failure in these setup steps is wrapped in an AppException with code E1017, so
            // callers see one error type for this module.
            throw new AppException(MessageCode.E1017, e);
        }
    }

    public ListenableFuture<PageEntry<UserEntity>> getUserPage(int page, int pageSize, int roleId) {
        return profileManager.getUserPage(page, pageSize, roleId);
    }

    public FriendUser getUserHandle(String userName) {
        Preconditions.checkNotEmpty(userName, "userName");
        return userFactory.getFriendUser(userName);
    }

    /**
     * Null until initialize has run.
     */
    public UserProfile getCurrentUserProfile() {
        return userProfile;
    }
}
