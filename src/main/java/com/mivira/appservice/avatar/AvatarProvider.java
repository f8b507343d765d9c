package com.mivira.appservice.avatar;

/**
 * Loads avatars for one target type. It is registered per type in AvatarDispatcher.
 */
public interface AvatarProvider {

    /**
     * 加载制定目标对象的头像
     *
     * @param identity 目标对象标识
     * @param listener 头像侦听器，当头像加载成功后会回调此对象，非 null
     */
    void load(String identity, AvatarListener listener);

}
