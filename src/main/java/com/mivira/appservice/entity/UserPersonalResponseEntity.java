/*
 * Result reply that carries one UserEntity beside the error code and message.
 */
package com.mivira.appservice.entity;

/**
 * 用户信息的Response
 */
public class UserPersonalResponseEntity extends ResponseEntity {
    private UserEntity user;

    public UserEntity getUser() {
        return user;
    }
}
