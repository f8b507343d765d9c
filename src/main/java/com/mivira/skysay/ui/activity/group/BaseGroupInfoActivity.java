/*
 * Shared base for the two group-detail screens. launch picks the creator or joiner screen from a
 * flag and passes the group id under "groupId". onCreate sets the subclass layout, reads that id
 * and the prompt store, then calls initViews, so overrides can rely on groupId and promptStorage.
 * The helpers look up the group by that id through the application's group manager, choose where a
 * group icon comes from, open a member's profile, and read or write the per-group prompt record
 * keyed by the group id.
 */
package com.mivira.skysay.ui.activity.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.mivira.appservice.entity.PromptSet;
import com.mivira.appservice.group.GroupHandle;
import com.mivira.appservice.friend.FriendUser;
import com.mivira.appservice.relation.storage.PromptStorage;
import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseActivity;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.entity.FriendInfo;
import com.mivira.skysay.ui.activity.friend.FriendInfoActivity;
import com.mivira.skysay.ui.activity.me.MeInfoActivity;
import com.mivira.skysay.ui.widget.titlebar.TitleConfig;
import com.mivira.skysay.utils.GroupIconUtils;
import com.mivira.skysay.utils.image.ImageHelper;
import com.mivira.skysay.utils.session.StorageProvider;
import com.mivira.spi.entity.OpennessType;
import com.mivira.spi.entity.UserInfo;

/**
 * 群组详情基类
 */
public abstract class BaseGroupInfoActivity extends BaseActivity {

    /**
     * Id of the shown group, read from the "groupId" extra in onCreate; every group lookup and
     * prompt record in this class is keyed by it.
     */
    protected String groupId;
    protected PromptStorage promptStorage;

    /**
     * createGroup true opens GroupInfoCreateActivity and false opens GroupInfoJoinActivity; both
     * get the id under the same "groupId" key that onCreate reads.
     */
    public static void launch(Context context, String groupId, boolean createGroup) {
        Intent intent = new Intent();
        intent.putExtra("groupId", groupId);
        if (createGroup) {
            intent.setClass(context, GroupInfoCreateActivity.class);
        } else {
            intent.setClass(context, GroupInfoJoinActivity.class);
        }
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setLayoutWithTitleBar(getLayoutId());

        groupId = getIntent().getStringExtra("groupId");
        promptStorage = StorageProvider.getPromptStorage();

        // Runs last, so overrides see groupId and promptStorage already set and the layout already
        // in place for view injection.
        initViews(savedInstanceState);
    }

    protected void setHeaderTitle(String title) {
        getTitleBar().setTitle(title);
    }

    protected GroupHandle getGroupEntity() {
        return ((BaseApp) getApplication()).getUserContext().getGroupManager().getGroup(groupId);
    }

    /**
     * @param activity 当前activity
     * @param userInfo 用户信息
     *                 打开用户信息界面 如果用户是本人打开自己得个人资料
     */
    protected void openUserInfo(Activity activity, UserInfo userInfo) {
        FriendUser friendUser = ((BaseApp) getApplication()).getConnection().getUserHandle(userInfo
                .getUserName());
        // Compares by user name: the signed-in user goes to their own profile screen, and anyone
        // else goes to the friend screen with 2 when isMyFriend is true, else 0.
        if (((BaseApp) getApplication()).getUserContext().getUserName().equals(userInfo.getUserName())) {
            MeInfoActivity.launch(activity);
        } else {
            FriendInfoActivity.launch(activity, friendUser.isMyFriend() ? 2 : 0, userInfo.getUserName());
        }
    }

    /**
     * Picks one of three sources: a non-empty logo is loaded by ImageHelper; with no logo, a
     * PUBLIC group shows the fixed default drawable, and any other group gets an icon built
     * asynchronously from its logo file.
     */
    protected void loadGroupIcon(GroupHandle groupHandle, ImageView groupIcon) {
        String logo = groupHandle.getGroupInfo(false).getLogo();

        // 如果有 logo，则直接加载
        if (!TextUtils.isEmpty(logo)) {
            ImageHelper.display(FriendInfo.CONTACTS_TYPE.TYPE_GROUP, logo, groupIcon);

        } else if (groupHandle.getGroupInfo(false).getOpennessType() == OpennessType.PUBLIC) {
            groupIcon.setImageResource(R.drawable.default_group_icon);
        } else {
            GroupIconUtils.loadGroupIconAsync(this, groupHandle, groupIcon,
                    groupHandle.getLogoFile(groupId, groupHandle));
        }
    }

    /**
     * Defaults to true: it returns true when there is no store, no record for the group, or the
     * record's isPrompt is true, and false only when a stored record says false.
     */
    protected boolean isPrompt() {
        return promptStorage == null ||
                promptStorage.getPrompt(groupId) == null ||
                promptStorage.getPrompt(groupId).isPrompt();
    }

    public abstract int getLayoutId();

    /**
     * PUBLIC and PRIVATE get their own labels; any other value, null included, gets the verify
     * label.
     */
    public static int getOpennessTextRes(OpennessType openness) {
        int res;
        if (openness == OpennessType.PUBLIC) {
            res = R.string.group_type_public;
        } else if (openness == OpennessType.PRIVATE) {
            res = R.string.group_type_private;
        } else {
            res = R.string.group_type_verify;
        }
        return res;
    }

    /**
     * Injects the annotated views, so it must run after onCreate has set the layout; then it
     * styles the title bar as GROUP_INFO and wires the left button.
     */
    public void initViews(Bundle savedInstanceState) {

        ButterKnife.inject(this);

        getTitleBar().applyPageType(TitleConfig.PAGE_TYPE.GROUP_INFO);
        getTitleBar().setLeft1Listener(new BaseGroupInfoFinishListener(this));
    }

    /**
     * Inserts or updates the group's prompt record; a new record stores the group id in its
     * username field, so later getPrompt(groupId) calls find it.
     */
    protected void savePrompt(boolean prompt) {
        if (promptStorage.promptExists(groupId)) {
            PromptSet promptSet = promptStorage.getPrompt(groupId);
            promptSet.setPrompt(prompt);
            promptStorage.updatePrompt(promptSet);
        } else {
            PromptSet promptSet = new PromptSet();
            promptSet.setUsername(groupId);
            promptSet.setPrompt(prompt);
            promptStorage.addPrompt(promptSet);
        }
    }
}
