/*
 * Wraps one user name for profile work: saving the user record, uploading a photo, updating a
 * remark, and reading a nickname with a fallback.
 */
package com.mivira.appservice.friend;

import com.mivira.appservice.entity.UserEntity;
import com.mivira.appservice.util.UserNames;
import com.mivira.spi.util.ListenableFuture;
import com.mivira.spi.util.Preconditions;

import java.io.File;

public final class UserProfile extends UserBase {
    public UserProfile(String userName, UserRepository repository) {
        super(userName, repository);
    }

    public ListenableFuture<Boolean> saveUser(UserEntity entity) {
        Preconditions.checkNotNull(entity, "entity");
        // Overwrites whatever login name the entity carries, so the save always targets this
        // profile's user.
        entity.setLoginname(getUserName());
        return repository.saveUser(entity);
    }

    public String getNickname() {
        String nickname;
        // Blocks until the cached-or-loaded user arrives; any failure, including a null user,
        // falls back to the name with its domain stripped.
        try {
            UserEntity user = getUser(false).get();
            nickname = user.getNickName();
        }
        catch (Throwable e) {
            nickname = UserNames.stripDomain(getUserName());
        }
        return nickname;
    }

    public ListenableFuture<String> uploadPhoto(File file, boolean removeSource) {
        Preconditions.checkNotNull(file, "file");
        return repository.uploadPhoto(getUserName(), file, removeSource);
    }

    /**
     * Uses the given userName rather than this profile's own name.
     */
    public ListenableFuture<Boolean> updateRemark(String userName, String remark) {
        return repository.updateRemark(userName, remark);
    }


}
