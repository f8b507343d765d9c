package com.mivira.appservice.avatar;

/**
 * 头像侦听器，当头像返回则被调用
 */
public interface AvatarListener {

    /**
     * 当头像加载成功则被调用，该方法总是在主线程执行
     *
     * @param avatar 头像对象，非 null
     */
    void onAvatarLoaded(CachedAvatar avatar);

}
