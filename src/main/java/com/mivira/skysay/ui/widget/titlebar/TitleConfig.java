/*
 * Preset title bar setups. applyPageType maps each PAGE_TYPE to a few TitleBar calls that set the
 * title, the back or action icons, and text buttons for that screen. It touches only what each
 * case names, so everything else keeps the state the bar already had, and click listeners are left
 * to the caller. Some cases hide pieces explicitly, either through null listeners or by setting
 * empty left text, which also hides the first left image.
 */
package com.mivira.skysay.ui.widget.titlebar;

import android.view.View;

import com.mivira.skysay.R;

public class TitleConfig {

    /**
     * Identifies the screen whose preset applyPageType applies; every constant has a case there.
     */
    public enum PAGE_TYPE {

        /** 消息*/HOME_MESSAGE,
        /**活动**/HOME_ACTIVITY,
        /**服务**/HOME_SERVICE,
        /**我**/  HOME_ME,
        /**联系人**/
        CONTACTS ,
        /**个人信息**/
        ME_INFO,
        /**
         * ME_ABOUT and ME_SET follow the common pattern of a back icon plus their own title.
         */
        ME_ABOUT,
        ME_SET,
        /**个人账单
         */
        ME_BILL,
        /**添加好友*/
        FRIEND_ADD,
        /**新的朋友*/
        FRIEND_NEW,
        /**个人信息*/
        FRIEND_INFO,
        /**朋友信息详细展示界面*/
        FRIEND_INFO_DETAIL,
        /**验证好友*/
        FRIEND_VALI,
        /**手机联系人与好友*/
        FRIEND_PHONE,
        /**朋友设置*/
        FRIEND_SET,
        /**我的群组*/
        FRIEND_SHIP,
        /**通话界面*/
        CALL,
        /***
         * 搜索群组
         */
        GROUP_SEARCH,
        /***
         * 创建会话*/

        GROUP_CREATE,
        /**
         * 设置群组图标
         */
        GROUP_FACE,

        /**
         * 发送等候信息
         */
        GROUP_SEND,
        /**
         * 邀请好友加入群组
         */
        GROUP_APPLY,

        /**
         * 群组信息
         */
        GROUP_INFO,
        /**
         * 编辑群组
         */
        GROUP_EDIT
    }

    public static void applyPageType(PAGE_TYPE pagetype,TitleBar titleBar){
        // A null pagetype makes this switch throw NullPointerException.
        switch(pagetype){
            // Sets images only; their click listeners come from the caller.
            case  HOME_MESSAGE:
                titleBar.setTitle(R.string.fragment_message);
                titleBar.setLeft1Image(R.drawable.msgfragment_title_left);
                titleBar.setRight1Image(R.drawable.msgfragment_title_right);
                break;
            case HOME_ACTIVITY:
                titleBar.setTitle(R.string.fragment_activity);
                // Empty left text clears that text and hides the first left image. The null
                // listeners then hide the first right image and the new-request icon, so only the
                // title remains.
                titleBar.setLeftTxt("");
                titleBar.setRight1Listener(null);
                titleBar.setLeftNewIconListener(null);
                break;
            case HOME_SERVICE:
                // Same result as HOME_ACTIVITY; the order differs but does not matter, since each
                // call touches a different view.
                titleBar.setLeftTxt("");
                titleBar.setLeftNewIconListener(null);
                titleBar.setRight1Listener(null);
                titleBar.setTitle(R.string.fragment_service);
                break;
            case HOME_ME:
                // Hides the inner layout; a later setTitle call on this bar makes it visible
                // again.
                titleBar.setTitleVisibility(View.GONE);
                break;
            case CONTACTS:
                titleBar.setTitle(R.string.contacts);
                titleBar.setLeft1Image(R.drawable.back);
                // Two right icons, each needing its own listener from the caller.
                titleBar.setRight1Image(R.drawable.contacts_add);
                titleBar.setRight2Image(R.drawable.contacts_search);
                break;
            case ME_INFO:
                titleBar.setLeft1Image(R.drawable.back);
                titleBar.setTitle(R.string.activity_me_info);
                break;
            case ME_ABOUT:
                titleBar.setLeft1Image(R.drawable.back);
                titleBar.setTitle(R.string.activity_me_about);
                break;
            case ME_SET:
                titleBar.setLeft1Image(R.drawable.back);
                titleBar.setTitle(R.string.activity_me_set);
                break;
            case FRIEND_ADD:
                titleBar.setLeft1Image(R.drawable.back);
                titleBar.setTitle(R.string.activity_friend_add);
                break;
            case FRIEND_NEW:
                titleBar.setRight1Image(R.drawable.contacts_add);
                titleBar.setLeft1Image(R.drawable.back);
                titleBar.setTitle(R.string.activity_friend_new);
                break;
            case FRIEND_INFO:
                titleBar.setLeft1Image(R.drawable.back);
                titleBar.setTitle(R.string.activity_friend_info);
                titleBar.setRight1Image(R.drawable.me_code_more_icon);
                break;
            case FRIEND_VALI:
                titleBar.setLeft1Image(R.drawable.back);
                titleBar.setTitle(R.string.activity_friend_validate);
                break;
            case FRIEND_PHONE:
                titleBar.setLeft1Image(R.drawable.back);
                titleBar.setTitle(R.string.activity_friend_phone);
                break;
            case FRIEND_SHIP:
                titleBar.setLeft1Image(R.drawable.back);
                titleBar.setTitle(R.string.activity_group_ship);
                titleBar.setRight1Image(R.drawable.contacts_search);
                break;
            case FRIEND_SET:
                titleBar.setLeft1Image(R.drawable.back);
                titleBar.setTitle(R.string.activity_friend_set);
                break;
            case FRIEND_INFO_DETAIL:
                titleBar.setLeft1Image(R.drawable.back);
                // Same title as FRIEND_INFO, but without the right icon.
                titleBar.setTitle(R.string.activity_friend_info);
                break;
            case CALL:
                // Only a close icon is set; the title keeps whatever text the bar already had.
                titleBar.setLeft1Image(R.drawable.message_pop_close);
                break;
            case GROUP_SEARCH:
                titleBar.setLeft1Image(R.drawable.back);
                titleBar.setTitle(R.string.friend_add_interest);
                break;
            case GROUP_CREATE:
                titleBar.setLeft1Image(R.drawable.back);
                titleBar.setTitle(R.string.activity_group_create);
                break;
            case GROUP_FACE:
                titleBar.setLeft1Image(R.drawable.back);
                titleBar.setTitle(R.string.activity_group_face);
                // setRightTxt sets the text but does not change its visibility.
                titleBar.setRightTxt(R.string.sure);
                break;
            case GROUP_SEND:
                // Left text given by resource id; unlike the String overload, this leaves the
                // first left image as it was.
                titleBar.setLeftTxt(R.string.cancel);
                titleBar.setTitle(R.string.activity_group_send);
                titleBar.setRightTxt(R.string.sure);
                break;
            case GROUP_APPLY:
                titleBar.setLeftTxt(R.string.cancel);
                // A literal string instead of a string resource; the String overload of setTitle
                // also re-shows the bar.
                titleBar.setTitle("邀请");
                titleBar.setRightTxt(R.string.sure);
                break;
            case GROUP_INFO:
                // Only a back icon; no title is set here.
                titleBar.setLeft1Image(R.drawable.back);
                break;
            case GROUP_EDIT:
                titleBar.setLeftTxt(R.string.cancel);
                titleBar.setRightTxt(R.string.sure);
                break;
            case ME_BILL:
                // Title only; the icons stay as they were.
                titleBar.setTitle(R.string.me_bill);
                break;
            // Every constant has its own case, so no value reaches this branch.
            default:
        }

    }
}
