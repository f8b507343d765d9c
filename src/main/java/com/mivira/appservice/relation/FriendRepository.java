package com.mivira.appservice.relation;

import com.mivira.appservice.entity.FriendEntry;
import com.mivira.appservice.entity.UserEntity;
import com.mivira.appservice.storage.Repository;
import com.mivira.spi.util.ListenableFuture;

import java.util.List;

/**
 * 联系人数据存储接口。
 *
 */
public interface FriendRepository extends Repository<UserEntity, String> {

    /**
     * 保存一个联系人记录
     */
    boolean addFriend(FriendEntry friendEntry);

    /**
     * 获取一个联系人作为好友的信息
     *
     * @param loginName 用户登录名
     * @return 返回好友信息，如果没有该用户的话，将返回 null
     */
    FriendEntry getFriend(String loginName);

    /**
     * 判断一个用户是否是好友。
     *
     * @param loginName 用户登录名
     */
    boolean isInFriendList(String loginName);

    /**
     * 删除一个好友。
     *
     * @param loginName 好友登录名
     */
    boolean removeFriend(String loginName);

    /**
     * 获取所有的服务号。
     */
    List<UserEntity> getServiceAccounts();

    /**
     * 获取所有的好友。
     */
    List<UserEntity> getAllFriends();

    /**
     * 替换所有的用户联系人。
     *
     * @param friends 好友名字列表
     */
    boolean replaceAllFriends(List<String> friends);

    /**
     * 从服务器获取联系人设置，并保存到本地联系人列表中
     *
     * @return 返回操作结果
     */
    ListenableFuture<Boolean> addFriendRemotely(String userName, String friendName);

}
