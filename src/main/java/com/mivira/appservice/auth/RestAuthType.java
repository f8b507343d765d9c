/*
 * What triggered a login. getCode and toString both give the integer sent as loginType in the HTTP
 * login body.
 */
package com.mivira.appservice.auth;

public enum RestAuthType {
    BTN_LOGIN(1),     // 登录按钮点击
    AUTO_LOGIN(2);    // 自动登录

    private int nCode;

    private RestAuthType( int code )
    {
        nCode = code;
    }

    /**
     * 得到登录类型
     */
    public int getCode() {
        return nCode;
    }

    @Override
    public String toString()
    {
        return String.valueOf(nCode);
    }
}
