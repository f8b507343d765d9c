/*
 * Chooses the first screen after login from the current user's profile: the profile completion
 * page, the same page opened for phone checking, or the message tab of the main activity.
 */
package com.mivira.skysay.utils.session;

import android.app.Activity;
import android.text.TextUtils;

import com.mivira.appservice.entity.UserEntity;
import com.mivira.appservice.roster.PersonalInfoService;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.ui.activity.CompleteInfoActivity;
import com.mivira.skysay.ui.activity.IMMainActivity;
import com.mivira.skysay.ui.widget.imtab.IMTabIndex;

/**
 * 登录后页面路由
 * <p>
 * 容纳所有登录成功后的页面跳转行为判断
 * </p>
 *
 */
public class PostLoginRouter {

    /**
     * 登录成功后的路由分发
     * <p>
     * 当用户登录成功后，有三种页面可以接收，完成信息补全页、消息页、手机校验页，
     * 在这里需要作出正确的响应。
     * </p>
     *
     */
    public static void routeAfterLogin(Activity activity) {
        // Any failure while fetching the user lands in the catch and opens the profile completion
        // page as from login. This includes a null user, whose getter call then throws.
        try {
            UserEntity userEntity = BaseApp.getInstance().getUserManager().getUser(true).get();
            // TextUtils.isEmpty treats null and "" alike. While PersonalInfoService.enabled is
            // true the profile page opens whatever the fields hold, and the phone is checked only
            // once a real name exists.
            if (PersonalInfoService.enabled || TextUtils.isEmpty(userEntity.getRealname())) {
                // 进入完成信息补全页
                openCompleteInfo(activity, true);
            } else if (TextUtils.isEmpty(userEntity.getPhone())) {
                // 进入手机校验页
                openCompleteInfo(activity, false);
            } else {
                // 进入消息页
                openMainMessages(activity);
            }
        } catch (Exception ex) {
            // 进入完成信息补全页
            openCompleteInfo(activity, true);
        }
    }

    /**
     * 打开消息聊天列表页
     */
    public static void openMainMessages(Activity activity) {
        IMMainActivity.start(activity, IMTabIndex.INDEX_MESSAGE);
    }

    /**
     * 打开完善个人信息页
     */
    public static void openCompleteInfo(Activity activity, boolean isOpenFromLogin) {
        CompleteInfoActivity.start(activity, isOpenFromLogin);
    }

}
