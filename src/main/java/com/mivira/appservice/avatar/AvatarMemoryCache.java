/*
 * Serves avatars from an LRU cache keyed by identity and passes misses to the subclass's fetch,
 * together with a new AvatarRequest that holds the listener. Requests write results back through
 * cacheAvatar. Each fallback image is a fresh copy of the one default drawable.
 */
package com.mivira.appservice.avatar;

import android.graphics.drawable.Drawable;
import android.support.v4.util.LruCache;

import com.mivira.spi.util.Preconditions;

import java.io.File;

/**
 * 头像内存缓存，负责解析远程头像标识，并缓存解析后的头像对象
 */
public abstract class AvatarMemoryCache implements AvatarProvider {
    private final Drawable defaultDrawable;

    private final LruCache<String, CachedAvatar> cache;

    protected AvatarMemoryCache(int cacheSize, Drawable defaultDrawable) {
        // cacheSize becomes the LruCache maximum; with the default entry sizing this is the number
        // of avatars kept.
        Preconditions.checkArgument(cacheSize > 0, "cacheSize");
        this.defaultDrawable = defaultDrawable;
        this.cache = new LruCache<String, CachedAvatar>(cacheSize);
    }

    @Override
    public void load(String identity, AvatarListener listener) {
        assert identity != null;
        assert listener != null;
        CachedAvatar avatar = getCached(identity);
        if (avatar != null) {
            // A cache hit calls the listener directly on the calling thread. When the listener was
            // wrapped by AvatarDispatcher, the call still reaches the main thread.
            listener.onAvatarLoaded(avatar);
        } else {
            AvatarRequest request = newRequest(identity, listener);
            fetch(identity, request);
        }
    }

    protected abstract void fetch(String identity, AvatarRequest request);

    protected CachedAvatar getCached(String identity) {
        return cache.get(identity);
    }

    public void cacheAvatar(String identity, CachedAvatar avatar) {
        // A null avatar removes the entry instead of storing it, because LruCache does not accept
        // null values.
        if (avatar != null) {
            cache.put(identity, avatar);
        } else {
            cache.remove(identity);
        }
    }

    public CachedAvatar createPlaceholder(String displayName) {
        return new CachedAvatar(displayName, createDefaultDrawable(), "");
    }

    protected Drawable decodeFile(File file) {
        Drawable avatar;
        try {
            avatar = Drawable.createFromPath(file.getPath());
            // createFromPath returns null for a file it cannot decode. That case, and any thrown
            // error, falls back to the default image.
            if (avatar == null) {
                avatar = createDefaultDrawable();
            }
        } catch (Throwable error) {
            avatar = createDefaultDrawable();
        }
        return avatar;
    }

    public Drawable createDefaultDrawable() {
        // Each call gets a new, mutated drawable, so changing one avatar's image cannot alter the
        // shared default.
        return this.defaultDrawable.getConstantState().newDrawable().mutate();
    }

    protected AvatarRequest newRequest(String identity, AvatarListener listener) {
        return new AvatarRequest(this, identity, listener);
    }

}
