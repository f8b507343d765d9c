package com.mivira.skysay.ui.activity.me;

/**
 * 密码变更完成的回调。
 */
public interface PasswordChangeListener {
    /**
     * 密码成功修改完成的回调接口。
     */
    void onComplete();
}
