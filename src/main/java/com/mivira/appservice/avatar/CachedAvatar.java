package com.mivira.appservice.avatar;

import android.graphics.drawable.Drawable;

/**
 * 缓存头像对象，缓存于缓存中的头像等资源对象，这类个体的 {@link Drawable} 引用可能在运行时被改变，
 * 但 {@link CachedAvatar} 实例不变。
 */
public final class CachedAvatar {
    /**
     * Volatile so a drawable swapped by setDrawable on a loader thread is seen by main-thread
     * readers without locking.
     */
    private volatile String name;
    private volatile Drawable drawable;

    private volatile String remark;

    public String getRemark() {
        return remark;
    }

    public CachedAvatar(String name,Drawable drawable,String remark) {
        this.name = name;
        this.drawable = drawable;
        this.remark = remark;
    }

    /**
     * 获得头像名字
     *
     * @return 名字
     */
    public String getName() {
        return name;
    }

    /**
     * 设置头像图像
     *
     * @param drawable 图像对象
     */
    void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    /**
     * 获得头像图像
     *
     * @return 图像对象
     */
    public Drawable getDrawable() {
        return drawable;
    }

}
