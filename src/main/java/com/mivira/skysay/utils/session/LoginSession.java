/*
 * Keeps the app's login state: the saved account and password plus first-use and auto-login flags
 * in preferences, the steps run after a successful login and at logout, and an in-memory list of
 * typed accounts. onLoginSuccess sets the user context, updates the user's settings through
 * StorageProvider, starts the chat and SIP services and then hands routing to PostLoginRouter.
 * logout cancels alarms and notifications and releases the user context. The exit_server
 * preference is set false on login success and true on logout.
 */
package com.mivira.skysay.utils.session;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mivira.appservice.AppContext;
import com.mivira.appservice.auth.IMState;
import com.mivira.appservice.relation.storage.UserSettingsStorage;
import com.mivira.skysay.R;
import com.mivira.skysay.alarm.AlarmScheduler;
import com.mivira.skysay.base.BaseActivity;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.service.MiviRaChatService;
import com.mivira.skysay.service.MiviRaSipService;
import com.mivira.skysay.ui.activity.LoginActivity;
import com.mivira.skysay.ui.activity.me.MeModifyPwdActivity;
import com.mivira.skysay.utils.LogUploader;
import com.mivira.skysay.utils.NotificationTracker;
import com.mivira.skysay.utils.PreferenceUtils;
import com.mivira.skysay.utils.ToastUtils;

/**
 * 登录会话
 * <p>
 * 登录账号时的一些辅助属性。
 * </p>
 *
 */
public class LoginSession {

    /**
     * Accounts joined by "##" in the order they were added. It lives only in this static field, so
     * it starts empty in a new process and after clearAccountHistory.
     */
    private static String accountHistory = "";

    /**
     * 保存账号与密码
     */
    public static void saveCredentials(String account, String pwd) {
        // Stored as plain preference strings under the keys that getAccount and getPassword read
        // back.
        PreferenceUtils.putString("user_acc", account);
        PreferenceUtils.putString("user_pwd", pwd);
    }

    /**
     * 执行用户登出操作
     */
    public static void logout() {
        AlarmScheduler.getInstance(BaseApp.getInstance()).cancelAll();
        NotificationTracker.getInstance().cancelAll(BaseApp.getInstance());
        BaseApp.getInstance().releaseUserContext();
        BaseApp.getInstance().setImState(IMState.TYPE_CONNECTED);
        // Stops the SIP re-register alarm (MiviRaSipAlarm) until the next login.
        PreferenceUtils.putBoolean(BaseApp.getInstance(), "exit_server", true);
    }

    /**
     * 获得上次保存的账号
     */
    public static String getAccount() {
        return PreferenceUtils.getString("user_acc");
    }

    /**
     * 获得上次保存的密码
     */
    public static String getPassword() {
        return PreferenceUtils.getString("user_pwd");
    }

    public static boolean isFirstUse(Context context) {
        // Defaults to true when nothing is stored, so the first successful login opens the
        // password change page (see onLoginSuccess).
        return PreferenceUtils.getBoolean(context, "is_first_use_application", true);
    }

    public static void setFirstUse(Context context, boolean flag) {
        PreferenceUtils.putBoolean(context, "is_first_use_application", flag);
    }

    public static void setAutoLogin(Context context, boolean isAutoLogin) {
        PreferenceUtils.putBoolean(context, "is_auto_login", isAutoLogin);
    }

    public static boolean isAutoLogin(Context context) {
        // Auto-login is on by default until setAutoLogin stores false.
        return PreferenceUtils.getBoolean(context, "is_auto_login", true);
    }

    /**
     * 当用户登录成功后的操作
     */
    public static void onLoginSuccess(BaseActivity activity, AppContext userContext, String userName, boolean canSearch, boolean showRoom) {
        // This must come first, because StorageProvider.getUserStorage below reads the user
        // context from BaseApp and returns null without it.
        BaseApp.getInstance().setUserContext(userContext);
        //上传登陆校验的log
        LogUploader.uploadLoginLogs();
        //更新用户设置信息
        UserSettingsStorage settings = StorageProvider.getUserStorage(userName);
        assert settings != null;
        settings.setCanSearch(canSearch);
        settings.setShowRoom(showRoom);
        settings.changeLoginName(userName);
        //启动消息Service
        activity.startService(new Intent(activity, MiviRaChatService.class));
        //启动音视频service
        activity.startService(new Intent(activity, MiviRaSipService.class));
        // On first use the password change page opens. Otherwise PostLoginRouter picks the
        // profile, phone or message page.
        if (LoginSession.isFirstUse(activity)) {
            MeModifyPwdActivity.launch(activity);
        } else {
            PostLoginRouter.routeAfterLogin(activity);
        }
        ToastUtils.show(R.string.login_success);
        // Closes any LoginActivity still on the stack, besides the current activity finished
        // below, so back navigation does not return to the login screen.
        BaseApp.getInstance().getActivityStack().finishActivitiesOf(LoginActivity.class);
        //保存退出时状态
        PreferenceUtils.putBoolean(activity, "exit_server", false);
        activity.finish();
        // A conflict that came in during the login may go on now.
        BaseApp.getInstance().notifyLoginComplete();
    }

    /**
     * 用户登录页账号历史记录
     */
    public static void addAccountHistory(String account) {
        if (!TextUtils.isEmpty(accountHistory)) {
            // For example, adding "a" to an empty history gives "a", and adding "b" next gives
            // "a##b".
            accountHistory = accountHistory + "##" + account;
        } else {
            accountHistory = account;
        }
    }

    public static String getAccountHistory() {
        return accountHistory;
    }

    public static void clearAccountHistory() {
        accountHistory = "";
    }

}
