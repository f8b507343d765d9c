/*
 * Builds and holds one user repository and one friend service, and creates a fresh wrapper for
 * each friend or profile request. The static create wires both from the app context. One friend
 * cache over the user and friend tables serves as both the repository's user cache and the
 * service's friend cache, so each side sees the changes the other makes.
 */
package com.mivira.appservice.friend.impl;

import com.mivira.appservice.AppContext;
import com.mivira.appservice.relation.storage.BlackListStorage;
import com.mivira.appservice.relation.storage.FriendRepositoryImpl;
import com.mivira.appservice.relation.storage.PromptStorage;
import com.mivira.appservice.friend.FriendService;
import com.mivira.appservice.friend.FriendUser;
import com.mivira.appservice.friend.UserFactory;
import com.mivira.appservice.friend.UserProfile;
import com.mivira.appservice.friend.UserRepository;
import com.mivira.appservice.resource.PhotoFileStore;
import com.mivira.appservice.util.AvatarDrawables;
import com.mivira.spi.requesting.Requester;

public final class UserFactoryImpl implements UserFactory {
    private final UserRepository repository;
    private final FriendService friendService;

    public UserFactoryImpl(UserRepository repository, FriendService friendService) {
        this.repository = repository;
        this.friendService = friendService;
    }

    @Override
    public FriendUser getFriendUser(String userName) {
        // Each call returns a new wrapper; none are reused.
        return new FriendUser(userName, repository, friendService);
    }

    @Override
    public UserProfile getUserProfile(String userName) {
        return new UserProfile(userName, repository);
    }

    @Override
    public UserRepository getRepository() {
        return repository;
    }

    public FriendService getFriendService() {
        return friendService;
    }

    public static UserFactoryImpl create(AppContext appContext, Requester requester) throws Throwable {
        FriendRepositoryImpl friendCache = new FriendRepositoryImpl(appContext.getUserDatabase().getUserDao(), appContext.getUserDatabase().getFriendDao());
        PromptStorage promptCache = new PromptStorage(appContext.getUserDatabase().getPromptSetDao());
        // Photos are kept under an avatar child of the user store manager, scoped to the current
        // user name.
        PhotoFileStore photoService = PhotoFileStore.create(appContext.getUserName(), appContext.getUserStoreManager().createChildManager("avatar"));
        // The user placeholder goes to the photo cache and the service placeholder to the nickname
        // cache.
        UserRepositoryImpl userRepository = new UserRepositoryImpl(appContext, friendCache, photoService, AvatarDrawables.getUserAvatar(appContext.getAndroidContext()), AvatarDrawables.getServiceAvatar(appContext.getAndroidContext()));
        // The service gets its own user store client, separate from the one the repository builds
        // for itself.
        FriendServiceImpl friendService = new FriendServiceImpl(friendCache, requester, appContext.getConversationModule(), new UserServiceClient(appContext.getUserName()), promptCache,
                new BlackListStorage(appContext.getUserDatabase().getBlackListDao()));
        return new UserFactoryImpl(userRepository, friendService);
    }

}
