package com.mivira.appservice.friend;

import com.mivira.appservice.avatar.AvatarProvider;
import com.mivira.appservice.entity.UserEntity;
import com.mivira.spi.entity.PageEntry;
import com.mivira.spi.util.ListenableFuture;

import java.io.File;
import java.util.List;

/**
 * Asynchronous access to user data. Reads may be served from local caches unless loadImmediately
 * is set.
 */
public interface UserRepository {
    /**
     * 列出好友
     * @param loadImmediately 强制从服务器加载最新信息
     * @return 好友列表
     */
    ListenableFuture<List<UserEntity>> listFriends(boolean loadImmediately);

    /**
     * 获取用户集合
     * @param pageNumber 页码
     * @param pageSize 页容量
     * @param sortType 排序类型
     * @return 用户集合
     */
    ListenableFuture<PageEntry<UserEntity>> getUserPage(int pageNumber, int pageSize, int sortType);

    /**
     * 保存用户信息
     * @param newUser 用户对象
     * @return 保存操作
     */
    ListenableFuture<Boolean> saveUser(UserEntity newUser);

    /**
     * 加载用户信息
     * @param userName 用户名
     * @param loadImmediately 强制从服务器加载最新信息
     * @return 用户信息
     */
    ListenableFuture<UserEntity> getUser(String userName, boolean loadImmediately);

    /**
     * 加载用户头像
     * @param userName 用户名
     * @param loadImmediately 强制从服务器加载最新信息
     * @return 头像文件
     */
    ListenableFuture<File> getPhotoFile(String userName, boolean loadImmediately);

    /**
     * 上传用户头像
     * @param userName 用户名
     * @param photoFile 头像文件
     * @return 头像url
     */
    ListenableFuture<String> uploadPhoto(String userName, File photoFile, boolean removeSource);

    /**
     * 获取头像缓存
     */
    AvatarProvider getPhotoCache();

    /**
     * 获取昵称缓存
     */
    AvatarProvider getNicknameCache();

    /**
     * Stores a remark for userName; the future yields false when it could not be stored.
     */
    ListenableFuture<Boolean> updateRemark(String userName, String remark);

}
