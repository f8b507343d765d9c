package com.mivira.spi.requesting;

/**
 * 指示请求的类型。
 */
public enum RequestType {

    /**
     * ANY.
     */
    ANY,

    /**
     * 获取群列表。
     */
    GROUP_QUERY_LIST,
    /**
     * 获取群信息。
     */
    GROUP_QUERY_INFO,
    /**
     * 查询群成员。
     */
    GROUP_QUERY_MEMBER,
    /**
     * 查询用户加入的群列表。
     */
    GROUP_QUERY_JOINED,
    /**
     * 创建群。
     */
    GROUP_CREATE,
    /**
     * 修改群资料。
     */
    GROUP_UPDATE,
    /**
     * 解散群。
     */
    GROUP_DESTROY,
    /**
     * 用户申请加入群。
     */
    GROUP_USER_APPLY_JOIN,
    /**
     * 用户申请加入群的处理。
     */
    GROUP_PROCESS_USER_APPLY_JOIN,
    /**
     * 更新群成员信息。
     */
    GROUP_MEMBER_UPDATE_PROFILE,
    /**
     * 邀请用户加入群。
     */
    GROUP_MEMBER_INVITE_USER,
    /**
     * 群成员退出群。
     */
    GROUP_MEMBER_EXIT,
    /**
     * 群成员被踢出群。
     */
    GROUP_MEMBER_KICK,


    /**
     * 查询好友列表。
     */
    ROSTER_QUERY_LIST,
    /**
     * 请求添加好友。
     */
    ROSTER_REQUEST_ADD,
    /**
     * 回复添加好友申请。
     */
    ROSTER_ANSWER_REQUEST_ADD,
    /**
     * 删除好友。
     */
    ROSTER_REMOVE,

    /**
     * 获取离线消息。
     */
    OFFLINE_MSG_QUERY,

    /**
     * Ping 服务器。
     */
    PING_SERVER,

    /**
     * Ordinals follow declaration order. Reordering constants changes ordinal() and compareTo
     * results for any code that relies on them.
     */
    ;

}
