/*
 * Shared base for the two password-change screens. launch picks MeModifyLogin while the first-use
 * flag is set and MeModifySet otherwise, and onCreate clears the flag, so the next launch picks
 * MeModifySet. onCreate builds the subclass's layout, injects its views, loads the current user
 * and then calls initViews. changePassword checks the three entries, toasting the first rule
 * broken, and otherwise posts the change to the server.
 */
package com.mivira.skysay.ui.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.ButterKnife;

import com.mivira.appservice.entity.UserEntity;
import com.mivira.skysay.R;
import com.mivira.skysay.api.ApiClient;
import com.mivira.skysay.api.ApiParams;
import com.mivira.skysay.base.BaseActivity;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.utils.ToastUtils;
import com.mivira.skysay.utils.log.LogUtil;
import com.mivira.skysay.utils.session.LoginSession;

/**
 * 修改密码相关页面的基类，提供密码修改的一些公共功能
 */
public abstract class MeModifyPwdActivity extends BaseActivity {

    /**
     * Loaded in onCreate. It stays null if that load threw, and changePassword then loads it again
     * before posting.
     */
    protected UserEntity currentUser;

    /**
     * 页面跳转
     *
     * @param act 当前的activity实例
     */
    public static void launch(Context act) {
        Intent intent = new Intent();
        if (LoginSession.isFirstUse(act)) {
            intent.setClass(act, MeModifyLogin.class);
        } else {
            intent.setClass(act, MeModifySet.class);
        }
        act.startActivity(intent);
    }

    /**
     * 获取当前activity状态下的layout的id
     */
    protected abstract int getLayoutId();

    protected abstract void initViews();

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setLayoutWithTitleBar(getLayoutId());
        ButterKnife.inject(this);
        // Cleared on every opening, including MeModifySet.
        LoginSession.setFirstUse(this, false);
        // A failure here is only logged, and the page still opens.
        try {
            currentUser = ((BaseApp) getApplication())
                    .getUserManager()
                    .getUser(false)
                    .get();
        } catch (Exception e) {
            LogUtil.debugMsg(e.getMessage());
        }

        // Runs after inject, so subclasses can use their injected fields.
        initViews();
    }

    /**
     * 修改密码，调用服务端提供的修改密码的接口
     *
     * @param oldPwd    旧密码
     * @param newPwd    新密码
     * @param sureNewPwd    再输一遍新命名，必须等于新密码
     * @param listener  修改完成时的回调地址
     */
    protected void changePassword(String oldPwd, String newPwd, String sureNewPwd, PasswordChangeListener listener)
            throws Exception {
        // Checks run in order and stop at the first failure: any blank entry, confirm not equal to
        // new, any entry shorter than password_min_length, then new equal to old. For example, old
        // "abc123" with new "abc1234" and confirm "abc1235" gets the mismatch toast before length
        // is checked.
        if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(sureNewPwd)) {
            ToastUtils.show(R.string.txt_modify_short_toast);
        } else if (!newPwd.equals(sureNewPwd)) {
            // 再次输入密码和新密码不一致
            ToastUtils.show(R.string.new_password_diff);
        } else {

            // check the pwd length
            int passwdLen = getResources().getInteger(R.integer.password_min_length);

            if (newPwd.length() < passwdLen || oldPwd.length() < passwdLen || sureNewPwd.length() < passwdLen) {
                ToastUtils.show(R.string.txt_modify_short_toast);
            } else if (oldPwd.equals(newPwd)) {
                // 旧密码和新密码相同
                ToastUtils.show(R.string.txt_modify_same);
            } else {
                showProgressById(R.string.requesting);
                if (currentUser == null) {
                    currentUser = ((BaseApp) getApplication())
                            .getUserManager()
                            .getUser(false)
                            .get();
                }

                // Posts the user id with the old and new password. ModifyPasswordResponseHandler
                // gets the new password and the listener, which may be null.
                ApiClient.postToApi(
                        "/user/service/rest/userpassword/updatePass",
                        ApiParams.buildChangePasswordParams(currentUser.getId(), oldPwd, newPwd),
                        new ModifyPasswordResponseHandler(MeModifyPwdActivity.this, newPwd, listener)
                );
            }
        }
    }

    /**
     * 简单起见，修改用户密码操作
     */
    protected void changePasswordSimple(String orginPwd, String newPasswd,  String confirmPwd) throws Exception{
        // Same checks and request, with no completion listener.
        changePassword(orginPwd, newPasswd, confirmPwd, null);
    }
    /**
     * 修改失败
     */
    protected void onModifyFailed() {
        ToastUtils.show(R.string.modify_password_failure);
    }
}
