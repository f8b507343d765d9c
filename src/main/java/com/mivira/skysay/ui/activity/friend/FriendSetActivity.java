/*
 * Settings screen for one contact, who is identified by the loginName extra. From here the user
 * can toggle room watching, pin the chat to the top, mute alerts, edit the remark, blacklist the
 * contact or remove the friend. Alert and top flags live in a PromptSet in prompt storage, keyed
 * by login name, defaulting to alerts on and top off. Room permission is read from and written to
 * the roster service. Removing a friend also deletes the server-side remark, closes the info and
 * chat screens, and drops the conversation.
 */
package com.mivira.skysay.ui.activity.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivira.appservice.conversation.ConversationTarget;
import com.mivira.appservice.entity.PromptSet;
import com.mivira.appservice.relation.storage.PromptStorage;
import com.mivira.appservice.roster.RosterService;
import com.mivira.appservice.util.UserNames;
import com.mivira.skysay.R;
import com.mivira.skysay.api.ApiClient;
import com.mivira.skysay.api.ApiParams;
import com.mivira.skysay.base.BaseActivity;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.ui.activity.chat.UserChatActivity;
import com.mivira.skysay.ui.widget.titlebar.TitleConfig;
import com.mivira.skysay.utils.DialogUtils;
import com.mivira.skysay.utils.ToastUtils;
import com.mivira.skysay.utils.session.StorageProvider;

/**
 *  修改好友备注联系人设置
 *
 */
public class FriendSetActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Full login name taken from the intent; the domain is stripped only where the remark editor
     * and the remark API need the bare name.
     */
    String loginName;

    @InjectView(R.id.friendset_remove) Button remove;
    @InjectView(R.id.friendset_room) ImageView roomBtn;
    @InjectView(R.id.friendset_black) ImageView blackBtn;
    @InjectView(R.id.friendset_top) ImageView topBtn;
    @InjectView(R.id.friendset_alert) ImageView alertBtn;
    @InjectView(R.id.info_remark_layout) LinearLayout info_remark_layout;

    private PromptStorage promptStorage;
    private String nickname;

    /**
     * The extras are read back in onCreate under the same keys: loginName identifies the contact,
     * and the nickname is passed on to the remark editor.
     */
    public static void start(Context context, String loginName, String nickname, Boolean isChatting) {
        Intent intent = new Intent();
        intent.setClass(context, FriendSetActivity.class);
        intent.putExtra("loginName", loginName);
        intent.putExtra("key_is_chatting", isChatting);
        intent.putExtra("key_friend_nickname", nickname);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutWithTitleBar(R.layout.activity_friendset);
        // Views must be bound before the listeners below are attached, or those fields would still
        // be null.
        ButterKnife.inject(this);
        getTitleBar().applyPageType(TitleConfig.PAGE_TYPE.FRIEND_SET);
        getTitleBar().setLeft1Listener(new FriendSetCloseListener(this));
        remove.setOnClickListener(this);
        roomBtn.setOnClickListener(this);
        blackBtn.setOnClickListener(this);
        topBtn.setOnClickListener(this);
        alertBtn.setOnClickListener(this);
        info_remark_layout.setOnClickListener(this);
        loginName = getIntent().getStringExtra("loginName");
        nickname = getIntent().getStringExtra("key_friend_nickname");
        // Runs after loginName is read, because the stored flags and the watch permission are both
        // looked up by it.
        refreshState();
    }

    /**
     * With no prompt storage, the toggles show alerts on and top off, and the room toggle keeps
     * its layout state because the roster is not asked.
     */
    private void refreshState() {
        promptStorage = StorageProvider.getPromptStorage();
        if (promptStorage == null) {
            alertBtn.setSelected(true);
            topBtn.setSelected(false);
        } else {
            // A contact with no saved PromptSet gets the same defaults: alerts on, top off.
            PromptSet set = promptStorage.getPrompt(loginName);
            if (set != null) {
                alertBtn.setSelected(set.isPrompt());
                topBtn.setSelected(set.isTop());
            } else {
                alertBtn.setSelected(true);
                topBtn.setSelected(false);
            }
            RosterService rosterService = ((BaseApp)this.getApplication()).getUserContext().getContactModule();
            boolean canWatch = rosterService.canWatch(loginName);
            roomBtn.setSelected(canWatch);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.info_remark_layout:
                FriendEditActivity.start(this, UserNames.stripDomain(loginName),nickname);
                break;
            case R.id.friendset_room:
                toggleRoom(roomBtn);
                break;
            case R.id.friendset_black:
                showBlackDialog();
                break;
            case R.id.friendset_top:
                updatePrompt(R.id.friendset_top);
                break;
            case R.id.friendset_alert:
                updatePrompt(R.id.friendset_alert);
                break;
            case R.id.friendset_remove:
                // removeFriend reports whether removal succeeded; only on true is the cleanup
                // below run, otherwise a failure toast shows and the screen stays open.
                if (((BaseApp)this.getApplication()).getConnection().getUserHandle(loginName).removeFriend()) {
                    // The remark is removed by bare names, the current user's name first and the
                    // friend's second.
                    removeRemark(UserNames.stripDomain(((BaseApp)this.getApplication()).getUserManager().getUserName()), UserNames.stripDomain(loginName));
                    ToastUtils.show(R.string.friend_remove_success);
                    // Closes the info and chat screens, which would otherwise still show the
                    // removed friend.
                    BaseApp.getInstance().getActivityStack().finishActivitiesOf(FriendInfoActivity.class);
                    BaseApp.getInstance().getActivityStack().finishActivitiesOf(UserChatActivity.class);
                    // finish does not end this method, so the conversation removal below still
                    // runs after it.
                    this.finish();
                    ((BaseApp)this.getApplication()).getUserContext().getConversationModule().removeConversation(new ConversationTarget(ConversationTarget.Type.USER, loginName));
                } else {
                    ToastUtils.show(R.string.friend_remove_failure);
                }
                break;
        }
    }

    private void showBlackDialog() {
        // Confirming the dialog is handled by FriendBlacklistListener; no listener is passed for
        // cancel.
        DialogUtils.showDialog(this, getString(R.string.friend_add_black), "", getString(R.string.sure), getString(R.string.cancel), new FriendBlacklistListener(this), null);
    }

    /**
     * Flips one flag and writes the whole PromptSet back. This requires promptStorage to have been
     * set by refreshState. Example: with no saved entry, tapping top starts from prompt true and
     * top false, flips top to true, then stores top true with prompt true.
     */
    private void updatePrompt(int selectId) {
        showLoading();
        PromptSet set = new PromptSet();
        if (promptStorage.promptExists(loginName)) {
            set = promptStorage.getPrompt(loginName);
        } else {
            set.setTop(false);
            set.setPrompt(true);
            set.setUsername(loginName);
        }
        switch (selectId) {
            case R.id.friendset_top:
                // The button's selected state is flipped first and then copied into the set, so
                // what the screen shows and what is saved stay the same.
                topBtn.setSelected(!topBtn.isSelected());
                set.setTop(topBtn.isSelected());
                break;
            case R.id.friendset_alert:
                if (alertBtn.isSelected()) {
                    alertBtn.setSelected(false);
                } else {
                    alertBtn.setSelected(true);
                }
                set.setPrompt(alertBtn.isSelected());
                break;
            default:
                break;
        }
        // The whole set is saved, including the flag that was not tapped, so both values come from
        // the same entry.
        promptStorage.addPrompt(set);
        dismissProgress();
    }

    /**
     * Selected means the contact may watch the room. The image changes only after
     * setWatchPermission returns without throwing, so an error leaves the old state showing, along
     * with a toast.
     */
    private void toggleRoom(ImageView roomBtn) {
        RosterService friendService = ((BaseApp)this.getApplication()).getUserContext().getContactModule();
        if (roomBtn.isSelected()) {
            try {
                friendService.setWatchPermission(loginName, false);
                roomBtn.setSelected(false);
            } catch (Exception e) {
                ToastUtils.show(R.string.modify_failure_error);
            }
        } else {
            try {
                friendService.setWatchPermission(loginName, true);
                roomBtn.setSelected(true);
            } catch (Exception e) {
                ToastUtils.show(R.string.modify_failure_error);
            }
        }
    }

    private void removeRemark(String myUserName, String otherUserName) {
        // The reply goes to FriendSetResponseHandler; by the time this request is sent, the friend
        // removal has already succeeded.
        ApiClient.postToApi("/user/service/rest/user/removeRemark", ApiParams.buildFriendRemarkQueryParams(myUserName, otherUserName), new FriendSetResponseHandler(this));
    }
}
