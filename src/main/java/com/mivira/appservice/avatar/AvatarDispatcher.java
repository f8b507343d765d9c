package com.mivira.appservice.avatar;

import com.mivira.appservice.conversation.ConversationTarget;
import com.mivira.spi.util.Preconditions;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 头像调度器。
 */
public final class AvatarDispatcher {

    /**
     * One provider per target type. Registering the same type again replaces the earlier provider.
     */
    private final ConcurrentHashMap<ConversationTarget.Type, AvatarProvider> providers =
            new ConcurrentHashMap<ConversationTarget.Type, AvatarProvider>();

    /**
     * 注册某种目标对象类型的头像提供者
     *
     * @param targetType 目标对象类型，非 null
     * @param provider   提供者，非 null
     */
    public void registerProvider(ConversationTarget.Type targetType, AvatarProvider provider) {
        Preconditions.checkNotNull(targetType, "target");
        Preconditions.checkNotNull(provider, "provider");
        providers.put(targetType, provider);
    }

    /**
     * 调取给定目标对象的头像，该方法所调用的 {@link AvatarListener} 的方法总是位于主线程。
     *
     * @param target   聊天目标对象，如 联系人、群 等，非 null
     * @param listener 头像侦听器，非 null
     */
    public void requestAvatar(ConversationTarget target, AvatarListener listener) {
        Preconditions.checkNotNull(target, "target");
        requestAvatarOfType(target.getType(), target.getIdentity(), listener);
    }

    /**
     * 调取给定目标对象的头像，该方法所调用的 {@link AvatarListener} 的方法总是位于主线程。
     *
     * @param targetType 聊天目标类型，非 null
     * @param identity   目标对象 Identity
     * @param listener   头像侦听器，非 null
     */
    public void requestAvatarOfType(ConversationTarget.Type targetType, String identity, AvatarListener listener) {
        Preconditions.checkNotNull(targetType, "targetType");
        Preconditions.checkNotNull(listener, "listener");
        AvatarProvider provider = providers.get(targetType);
        // An unregistered type fails fast with IllegalArgumentException instead of leaving the
        // listener uncalled forever.
        if (provider == null) {
            throw new IllegalArgumentException("target type descriptor not register.");
        }
        // The listener is always wrapped, so even a synchronous memory-cache hit inside load
        // reaches the caller later on the main thread, never inline.
        provider.load(identity, wrapListener(listener));
    }

    /**
     * 包装给定的 {@link AvatarListener} 为主线程回调监听器
     */
    protected static AvatarListener wrapListener(AvatarListener listener) {
        return new MainThreadListener(listener);
    }

}
