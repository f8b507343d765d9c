/*
 * Resolves an avatar in stages on top of the memory cache. fetch first asks the subclass for a
 * cached entry for the identity. With an entry, it builds and delivers the avatar at once. Without
 * one, it delivers a placeholder named after the display name and queues a LoadTask on the thread
 * pool, which later calls loadEntry and then buildAndDeliver. buildAndDeliver chooses the image
 * from the entry's photo name: no photo gives the default image, and a local file is decoded.
 * Otherwise the default image is delivered first, and the ResourceStore download replaces it later
 * through DownloadCallback. Each delivery goes through the same AvatarRequest, which also writes
 * the avatar into the memory cache.
 */
package com.mivira.appservice.avatar;

import android.graphics.drawable.Drawable;

import com.mivira.appservice.resource.ResourceStore;
import com.mivira.appservice.util.ThreadPool;
import com.mivira.appservice.util.UserNames;
import com.mivira.spi.util.Preconditions;
import com.mivira.spi.util.StringUtils;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 基于缓存服务器存取头像的基类，该类会先将本地缓存文件对应的 {@link Drawable} 图像给 {@link AvatarListener},
 * 本地缓存文件不存在时再从缓存服务器下载头像，并再次调用 {@link AvatarListener}。
 *
 * @param <E> 远程头像数据类型
 */
public abstract class AvatarFileCache<E> extends AvatarMemoryCache {
    /**
     * Package-visible so DownloadCallback can log download failures under this class's logger.
     */
    static final Logger LOGGER = LoggerFactory.getLogger(AvatarFileCache.class);

    private final ResourceStore resourceManager;

    public AvatarFileCache(int cacheSize, ResourceStore resourceManager, Drawable defaultDrawable) {
        super(cacheSize, defaultDrawable);
        Preconditions.checkNotNull(resourceManager, "resourceManager");
        this.resourceManager = resourceManager;
    }

    @Override
    public void fetch(String identity, AvatarRequest request) {
        // With no entry, the placeholder is delivered and cached before the background load
        // starts. The listener gets an image at once, and repeated load calls for this identity
        // hit the memory cache instead of fetching again.
        E entry = findEntry(identity);
        if (entry != null) {
            buildAndDeliver(identity, entry, request);
        } else {
            CachedAvatar avatar = createPlaceholder(getDisplayName(identity));
            request.deliver(avatar);
            submitLoad(identity, request);
        }
    }

    /**
     * 获得显示名称，默认直接取给定名字的前缀（作为用户名）
     */
    protected String getDisplayName(String identity) {
        return UserNames.stripDomain(identity);
    }

    /**
     * 构建并交付头像
     */
    void buildAndDeliver(String identity, E entry, AvatarRequest request) {
        String name = getAvatarName(entry);
        String photo = getPhotoName(entry);
        String remark = getRemark(entry);

        Drawable drawable;
        boolean loadFromServer;
        // An empty photo name means there is no remote picture, so no download is started and the
        // default image is final.
        if (StringUtils.isEmpty(photo)) {
            drawable = createDefaultDrawable();
            loadFromServer = false;
        } else {
            // A null file means there is no local copy yet. The default image is delivered now,
            // and the download below replaces it through updateDrawable.
            File file = getLocalFile(identity, photo);
            if (file != null) {
                loadFromServer = false;
                drawable = decodeFile(file);
            } else {
                loadFromServer = true;
                drawable = createDefaultDrawable();
            }
        }

        // The avatar must be delivered before the download starts. updateDrawable ignores calls
        // made before any delivery, so the download needs an avatar to change.
        CachedAvatar avatar = new CachedAvatar(name, drawable, remark);
        request.deliver(avatar);
        if (loadFromServer) {
            // Will call back when load avatar from server.
            downloadPhoto(identity, photo, request);
        }

    }

    private void submitLoad(String identity, AvatarRequest request) {
        ThreadPool.submit(new LoadTask(this, identity, request));
    }

    private void downloadPhoto(String identity, String photo, AvatarRequest request) {
        resourceManager.fetch(identity, photo, false)
                .addCallback(new DownloadCallback(this, identity, photo, request));
    }

    private File getLocalFile(String identity, String photo) {
        // 获取本地缓存的头像文件
        return this.resourceManager.getCachedFile(identity, photo);
    }

    /**
     * 从缓存中按 {@code identity} 查找远程头像数据对象，由子类实现
     */
    protected abstract E findEntry(String identity);

    /**
     * 从远程读取头像数据对象，由子类实现
     */
    protected abstract E loadEntry(String identity);

    /**
     * 从头像数据对象获取相关联的远程资源名，由子类实现
     */
    protected abstract String getPhotoName(E entry);

    /**
     * 从头像数据对象获取用户的昵称，由子类实现
     */
    protected abstract String getAvatarName(E entry);

    /**
     * 从头像数据对象中获取备注名
     */
    protected abstract String getRemark(E entry);


}
