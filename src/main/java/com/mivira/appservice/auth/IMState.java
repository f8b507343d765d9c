package com.mivira.appservice.auth;

//IM状态
public enum  IMState {
    /**
     * Connection states of the IM link.
     */
    TYPE_CONNECTED,  //已连接

    TYPE_CONNECTING,  //正在连接

    TYPE_DISCONNECTED,//未连接

    TYPE_RECONNECTED_FAILED//重连失败
}
