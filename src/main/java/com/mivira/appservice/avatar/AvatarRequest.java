/*
 * Carries one listener through an avatar load. deliver stores an avatar, writes it into the
 * owner's memory cache and notifies the listener. updateDrawable later swaps the image of the last
 * delivered avatar and notifies again.
 */
package com.mivira.appservice.avatar;

import android.graphics.drawable.Drawable;

/**
 * 头像请求
 */
public final class AvatarRequest {
    /**
     * The null checks below run only when assertions are enabled for AvatarMemoryCache.
     */
    private static final boolean assertionsOff = !AvatarMemoryCache.class.desiredAssertionStatus();

    final AvatarMemoryCache owner;

    private final String identity;

    private final AvatarListener listener;

    private CachedAvatar avatar;

    public AvatarRequest(AvatarMemoryCache owner, String identity, AvatarListener listener) {
        this.owner = owner;
        this.identity = identity;
        this.listener = listener;
    }

    /**
     * 传递一个头像对象给当前请求，但这不一定是最终头像，可能是占位头像
     *
     * @param avatar 头像附体对象，非 null
     */
    public void deliver(CachedAvatar avatar) {
        if (!assertionsOff && avatar == null) {
            throw new AssertionError();
        }
        this.avatar = avatar;
        owner.cacheAvatar(identity, avatar);
        notifyListener();
    }

    public void updateDrawable(Drawable drawable) {
        if (!assertionsOff && drawable == null) {
            throw new AssertionError();
        }
        // 尚未交付头像时忽略此次更新
        if (this.avatar != null) {
            // Changes the image in place on the instance already in the memory cache, so later
            // cache hits return the new image too.
            this.avatar.setDrawable(drawable);
            notifyListener();
        }
    }

    /**
     * 通知关联的侦听器
     */
    protected void notifyListener() {
        listener.onAvatarLoaded(avatar);
    }

}
