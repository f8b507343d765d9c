/*
 * Serves user records, friend lists and photos, either at once from local caches or through tasks
 * on the shared thread pool. The tasks in this package read the package-visible userCache,
 * photoService and userStore directly and call fetchUser, fetchFriends and evictCaches, so those
 * members form the contract between this class and them. Loads through the user store write
 * results back into the user cache, and refresh paths store null for the name in the two memory
 * avatar caches.
 */
package com.mivira.appservice.friend.impl;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.mivira.appservice.AppContext;
import com.mivira.appservice.avatar.AvatarMemoryCache;
import com.mivira.appservice.avatar.AvatarProvider;
import com.mivira.appservice.entity.UserEntity;
import com.mivira.appservice.relation.FriendRepository;
import com.mivira.appservice.friend.UserRepository;
import com.mivira.appservice.resource.PhotoFileStore;
import com.mivira.appservice.util.ThreadPool;
import com.mivira.spi.entity.PageEntry;
import com.mivira.spi.util.ImmediateFuture;
import com.mivira.spi.util.ListenableFuture;
import com.mivira.spi.util.StringUtils;

import java.io.File;
import java.util.List;

final class UserRepositoryImpl implements UserRepository {
    /**
     * Local user cache, shared with the friend service when built by UserFactoryImpl.create.
     */
    FriendRepository userCache;
    PhotoFileStore photoService;
    protected UserStore userStore;
    private final AvatarMemoryCache photoCache;
    private final AvatarMemoryCache nicknameCache;

    public UserRepositoryImpl(AppContext appContext, FriendRepository cache, PhotoFileStore photoService, Drawable userPlaceholder, Drawable servicePlaceholder) {
        assert cache != null;
        assert photoService != null;
        assert userPlaceholder != null;
        this.userCache = cache;
        this.photoService = photoService;
        // The user store is built here from the current user name rather than passed in.
        this.userStore = new UserServiceClient(appContext.getUserName());
        // photoService must be assigned first, because both avatar caches are built with its
        // current value.
        this.photoCache = createImageCache(userPlaceholder);
        this.nicknameCache = createImageCache(servicePlaceholder);
    }

    @Override
    public ListenableFuture<UserEntity> getUser(String userName, boolean loadImmediately) {
        assert userName != null;
        ListenableFuture<UserEntity> result;
        if (loadImmediately) {
            // Evicts before queuing the load, so the avatar caches are cleared even if the load
            // later fails.
            evictCaches(userName);
            result = loadUserRemote(userName);
        }
        else {
            result = loadUserCached(userName);
        }
        return result;
    }

    private ListenableFuture<UserEntity> loadUserRemote(String userName) {
        return ThreadPool.submitTask(new LoadUserTask(this, userName));
    }

    private ListenableFuture<UserEntity> loadUserCached(String userName) {
        UserEntity cachedUser = userCache.get(userName);
        // A cache hit is wrapped in a completed future; a miss falls back to the pool load.
        return cachedUser != null ?
                new ImmediateFuture<UserEntity>(cachedUser) :
                loadUserRemote(userName);
    }

    @Override
    public ListenableFuture<List<UserEntity>> listFriends(boolean loadImmediately) {
        return loadImmediately ? loadFriendsRemote() : loadFriendsCached();
    }

    private ListenableFuture<List<UserEntity>> loadFriendsRemote() {
        return ThreadPool.submitTask(new LoadUserListTask(this));
    }

    private ListenableFuture<List<UserEntity>> loadFriendsCached() {
        // The cached path reads the cache's service accounts; a null list, not an empty one,
        // triggers the pool load.
        List<UserEntity> userEntities = userCache.getServiceAccounts();
        return userEntities != null ?
                new ImmediateFuture<List<UserEntity>>(userEntities) :
                loadFriendsRemote();
    }

    @Override
    public ListenableFuture<Boolean> saveUser(UserEntity userEntity) {
        // Returns null instead of a future when the entity is null or has no login name, so
        // callers must check before waiting.
        return userEntity != null && !TextUtils.isEmpty(userEntity.getLoginname()) ?
                ThreadPool.submitTask(new SaveUserTask(this, userEntity)) : null;
    }

    @Override
    public ListenableFuture<PageEntry<UserEntity>> getUserPage(int pageNumber, int pageSize, int sortType) {
        return ThreadPool.submitTask(new LoadUserPageTask(this, pageNumber, pageSize, sortType));
    }

    @Override
    public ListenableFuture<File> getPhotoFile(String userName, boolean loadImmediately) {
        assert userName != null;
        ListenableFuture<File> result;
        if (loadImmediately) {
            evictCaches(userName);
            result = loadPhotoRemote(userName);
        }
        else {
            result = loadPhotoCached(userName);
        }
        return result;
    }

    private ListenableFuture<File> loadPhotoRemote(String userName) {
        return ThreadPool.submitTask(new LoadPhotoTask(this, userName));
    }

    private ListenableFuture<File> loadPhotoCached(String userName) {
        // A file the photo store already holds for this name is returned at once; otherwise the
        // photo is loaded on the pool.
        File cachedFile = photoService.getCachedFile(userName, null);
        return cachedFile != null ?
                new ImmediateFuture<File>(cachedFile) :
                loadPhotoRemote(userName);
    }

    @Override
    public ListenableFuture<String> uploadPhoto(String userName, File photoFile, boolean removeSource) {
        // These assertions run only when assertions are enabled; otherwise bad arguments reach the
        // task.
        assert !StringUtils.isEmpty(userName);
        assert photoFile != null;
        return ThreadPool.submitTask(new UploadPhotoTask(this, userName, photoFile, removeSource));
    }

    @Override
    public ListenableFuture<Boolean> updateRemark(String userName, String remark) {
        // Queued like the other writes, although the task touches only the local cache.
        return ThreadPool.submitTask(new UpdateRemarkTask(this, userName, remark));
    }

    /**
     * Writes through to the user cache on success; a null from the store leaves the cache
     * unchanged and is returned as is.
     */
    protected UserEntity fetchUser(String userName) {
        UserEntity userEntity = userStore.getUser(userName);
        if (userEntity != null) {
            userCache.put(userEntity);
        }
        return userEntity;
    }

    protected List<UserEntity> fetchFriends() {
        // Page 1 with size Integer.MAX_VALUE asks the store for all users in one page; each
        // returned user has its avatars evicted and is put into the user cache before the same
        // list is returned.
        PageEntry<UserEntity> pageEntry = userStore.getUserPage(1, Integer.MAX_VALUE, 5);
        for (UserEntity userEntity : pageEntry.getItems()) {
            evictCaches(userEntity.getLoginname());
            userCache.put(userEntity);
        }

        return pageEntry.getItems();
    }

    @Override
    public AvatarProvider getPhotoCache() {
        return photoCache;
    }

    @Override
    public AvatarProvider getNicknameCache() {
        return nicknameCache;
    }

    final void evictCaches(String userName) {
        // Stores null under the name in both memory caches. Called by getUser and getPhotoFile
        // with loadImmediately, by fetchFriends, and by the save, remark and upload tasks.
        photoCache.cacheAvatar(userName, null);
        nicknameCache.cacheAvatar(userName, null);
    }

    private AvatarMemoryCache createImageCache(Drawable placeholder) {
        // Each cache holds 20 entries and shares the photo store; only the placeholder differs.
        return new UserAvatarCache(this, 20, photoService, placeholder);
    }

}
