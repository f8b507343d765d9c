/*
 * Holds a user name and the repository shared by its subclasses, and forwards user and photo loads
 * for that name to the repository as futures.
 */
package com.mivira.appservice.friend;

import com.mivira.appservice.entity.UserEntity;
import com.mivira.spi.util.ListenableFuture;

import java.io.File;

public abstract class UserBase {
    protected final String userName;
    protected final UserRepository repository;

    protected UserBase(String userName, UserRepository repository) {
        assert userName != null;
        assert repository != null;
        this.userName = userName;
        this.repository = repository;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * With loadImmediately true the repository implementation clears that name's avatar caches and
     * reloads through the user store; false answers from the local cache when it can.
     */
    public ListenableFuture<UserEntity> getUser(boolean loadImmediately) {
        return repository.getUser(userName, loadImmediately);
    }

    public ListenableFuture<File> getPhotoFile(boolean loadImmediately) {
        return repository.getPhotoFile(userName, loadImmediately);
    }

}
