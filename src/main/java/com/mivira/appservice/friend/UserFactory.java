/*
 * Hands out per-name friend and profile wrappers over one shared repository.
 */
package com.mivira.appservice.friend;

public interface UserFactory {
    FriendUser getFriendUser(String userName);

    UserProfile getUserProfile(String userName);

    UserRepository getRepository();

}
