/*
 * Shows one user's profile and adapts its buttons to the relationship passed as type: 0 for a
 * stranger, who can be added, 1 for someone whose friend request can be accepted, and 2 for a
 * friend, who can be chatted with or called. onCreate reads the intent, sets up the title bar and
 * buttons, then starts three asynchronous loads: the user record, the presence state and the
 * avatar file, each answered by its own callback or handler. onResume reloads the record, and
 * accepting a request switches the screen to type 2 in place.
 */
package com.mivira.skysay.ui.activity.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivira.appservice.conversation.ConversationTarget;
import com.mivira.appservice.entity.RosterRequestItem;
import com.mivira.appservice.entity.UserEntity;
import com.mivira.appservice.relation.storage.BlackListStorage;
import com.mivira.appservice.util.AppConfig;
import com.mivira.skysay.R;
import com.mivira.skysay.api.ApiClient;
import com.mivira.skysay.api.ApiParams;
import com.mivira.skysay.base.BaseActivity;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.ui.activity.chat.ChatActivityBase;
import com.mivira.skysay.ui.activity.chat.LookImageActivity;
import com.mivira.skysay.ui.activity.sip.SipCallingActivity;
import com.mivira.skysay.ui.widget.titlebar.TitleConfig.PAGE_TYPE;
import com.mivira.skysay.utils.DialogUtils;
import com.mivira.skysay.utils.ToastUtils;
import com.mivira.skysay.utils.session.StorageProvider;

public class FriendInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The four launchers differ only in extras: this one sets loginName and type, so itemId,
     * reason and isFinish stay unset and read back as null or false.
     */
    public static void launch(Context context, int type, String loginName) {
        Intent intent = new Intent();
        intent.setClass(context, FriendInfoActivity.class);
        intent.putExtra("loginName", loginName);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * finishOnChat true makes the chat button close this screen instead of opening a new
     * conversation, as the chat row listener does for one-to-one messages.
     */
    public static void launchFinishable(Context context, int type, String loginName, boolean finishOnChat) {
        Intent intent = new Intent();
        intent.setClass(context, FriendInfoActivity.class);
        intent.putExtra("loginName", loginName);
        intent.putExtra("type", type);
        intent.putExtra("isFinish", finishOnChat);
        context.startActivity(intent);
    }

    /**
     * itemId names the pending friend request that the pass button accepts.
     */
    public static void launchWithItem(Context context, int type, String itemId, String loginName) {
        Intent intent = new Intent();
        intent.setClass(context, FriendInfoActivity.class);
        intent.putExtra("loginName", loginName);
        intent.putExtra("itemId", itemId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * reason is the text shown for a type 1 request; when empty, a default request string is shown
     * instead.
     */
    public static void launchWithReason(Context context, int type, String itemId, String loginName, String reason) {
        Intent intent = new Intent();
        intent.setClass(context, FriendInfoActivity.class);
        intent.putExtra("loginName", loginName);
        intent.putExtra("itemId", itemId);
        intent.putExtra("type", type);
        intent.putExtra("reason", reason);
        context.startActivity(intent);
    }

    /** 要获取的用户登录名 */
    String loginName;

    /** 圖標地址 */
    String iconUrl;

    /** 当前显示的用户 */
    UserEntity entity;

    @InjectView(R.id.friendinfo_call) Button callView;
    @InjectView(R.id.friendinfo_chat) Button chatView;
    @InjectView(R.id.friendinfo_callroom) Button makeRoomCall;
    @InjectView(R.id.friendinfo_number) TextView roomPhone;
    @InjectView(R.id.friend_info_name) TextView nameView;
    @InjectView(R.id.friend_info_remarkName) TextView remarkNameView;
    @InjectView(R.id.friend_info_sign) TextView signView;
    @InjectView(R.id.friend_info_sex) ImageView sexView;
    @InjectView(R.id.friend_info_icon) ImageView iconView;
    @InjectView(R.id.friend_info_like) TextView likeView;
    @InjectView(R.id.friend_info_add_btn) Button addBtn;
    @InjectView(R.id.friend_info_pass_btn) Button passBtn;
    @InjectView(R.id.friend_info_pass_layout) LinearLayout passLayout;
    @InjectView(R.id.friend_info_reason_top) ImageView reasonTop;
    @InjectView(R.id.friend_info_reason) TextView reasonView;
    @InjectView(R.id.friend_info_state) TextView stateView;

    /**
     * 0 stranger, 1 pending request, 2 friend; defaults to 2 when the extra is missing, and
     * becomes 2 after a request is accepted here.
     */
    int type;
    private boolean finishOnChat = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutWithTitleBar(R.layout.activity_friendinfo);
        ButterKnife.inject(this);

        // type must be known before initTitleBar and updateButtons, which choose the title actions
        // and visible buttons from it.
        type = getIntent().getIntExtra("type", 2);
        finishOnChat = getIntent().getBooleanExtra("isFinish", false);
        initTitleBar(type);
        updateButtons(type);
        addBtn.setOnClickListener(this);
        passBtn.setOnClickListener(this);

        // The intent must carry loginName, since equals is called on it right away.
        loginName = getIntent().getStringExtra("loginName");
        final String currentUserName = ((BaseApp) getApplication()).getUserManager().getUserName();
        // Viewing one's own profile hides the add button.
        if (loginName.equals(currentUserName)) {
            addBtn.setVisibility(View.GONE);
        }

        ((BaseApp) getApplication()).getConnection().getUserHandle(loginName).getUser(true)
                .addCallback(new FriendInfoLoadCallback(this));
        // Presence comes from a separate HTTP request keyed by loginName through
        // buildXmppJidParams, answered in FriendInfoStateHandler.
        ApiClient.getFromUrlWithParams(
                AppConfig.presenceStatusUrl,
                ApiParams.buildXmppJidParams(loginName),
                new FriendInfoStateHandler(this));

        // Any exception from the avatar lookup is printed and swallowed, so the screen still opens
        // without a photo.
        try {
            ((BaseApp) getApplication()).getConnection().getUserHandle(loginName).getPhotoFile(true)
                    .addCallback(new FriendInfoAvatarCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only friends (type 2) get the right-hand settings image and listener; other types keep just
     * the back button.
     */
    private void initTitleBar(int type) {
        getTitleBar().setTitle(R.string.activity_friend_info);
        getTitleBar().setLeft1Image(R.drawable.back);
        getTitleBar().setLeft1Listener(new FriendInfoCloseListener(this));

        if (type == 2) {
            getTitleBar().setRight1Image(R.drawable.me_code_more_icon);
            getTitleBar().applyPageType(PAGE_TYPE.FRIEND_INFO_DETAIL);
            getTitleBar().setRight1Listener(new FriendInfoSetListener(this));
        }
    }

    /**
     * Reloads the contact on every resume through FriendInfoLoadCallback, so changes made while the
     * screen was away are shown.
     */
    @Override
    protected void onResume() {
        super.onResume();

        ((BaseApp) getApplication()).getConnection().getUserHandle(loginName).getUser(true)
                .addCallback(new FriendInfoLoadCallback(this));
    }

    @Override
    public void onClick(View view) {
        // Declared once here because all switch cases share one scope.
        BlackListStorage blacklist;

        switch (view.getId()) {
            case R.id.friend_info_icon:
                LookImageActivity.start(this, iconUrl, false, null);
                break;
            case R.id.friend_info_add_btn:
                // Adding oneself is ignored; the button is also hidden in onCreate for this case.
                final String currentUserName = ((BaseApp) getApplication()).getUserManager().getUserName();
                if (loginName.equals(currentUserName)) {
                    break;
                }

                // 如果该用户已在黑名单中，则提示从黑名单中移除
                blacklist = StorageProvider.getOfflineStorage();
                // Without offline storage the click returns with no feedback.
                if (blacklist == null) {
                    return;
                }

                // A blacklisted user must first be removed through the confirmation dialog;
                // otherwise FriendValidateActivity opens for this loginName.
                if (blacklist.getById(loginName) != null) {
                    confirmRemoveFromBlacklist(loginName);
                    break;
                }
                FriendValidateActivity.start(this, loginName);
                break;
            case R.id.friend_info_pass_btn:
                // If findRequest finds nothing for this itemId, the failure toast is shown and
                // nothing else changes.
                String itemId = getIntent().getStringExtra("itemId");
                BaseApp app = (BaseApp) getApplication();
                RosterRequestItem item =
                        app.getUserContext().getContactModule().getRequestManager().findRequest(itemId);
                if (item == null) {
                    ToastUtils.show(R.string.friend_pass_failure);
                    break;
                }

                try {
                    // On success the screen switches to friend mode in place. The room phone is
                    // shown here only once entity has loaded.
                    if (item.agree()) {
                        // type is updated too, so later code that reads the field sees the friend
                        // state.
                        type = 2;
                        updateButtons(2);
                        if (entity != null) {
                            showRoomPhone(2, entity.getRoomtelephone());
                        }
                    } else {
                        ToastUtils.show(R.string.friend_pass_failure);
                    }
                } catch (Exception e) {
                    // agree may throw; the exception is printed and no toast is shown.
                    e.printStackTrace();
                }
                break;
            case R.id.friendinfo_chat:
                // With finishOnChat this screen simply closes; otherwise a new one-to-one chat
                // with loginName is started.
                if (finishOnChat) {
                    finish();
                } else {
                    ConversationTarget target = new ConversationTarget(
                            ConversationTarget.Type.USER,
                            loginName
                    );
                    ChatActivityBase.startChatActivity(this, target);
                }
                break;
            case R.id.friendinfo_call:
                SipCallingActivity.start(this, loginName, 0);
                break;
            case R.id.friendinfo_callroom:
                // An empty number or the "***"/"****" mask is never dialed.
                if (!TextUtils.isEmpty(roomPhone.getText().toString()) &&
                        !"***".equals(roomPhone.getText().toString()) &&
                        !"****".equals(roomPhone.getText().toString())) {
                    SipCallingActivity.start(this,
                            roomPhone.getText().toString(), // phone
                            2);
                }
                break;
        }
    }

    /**
     * The confirm button runs FriendAcceptListener for loginName; no handler is passed for cancel.
     */
    private void confirmRemoveFromBlacklist(String loginName) {
        DialogUtils.showDialog(
                this, R.string.friend_remove_black,
                R.string.alert_hint, R.string.alert_sure, R.string.alert_cancel,
                new FriendAcceptListener(this, loginName),
                null
        );
    }

    /**
     * Switches visibility between the add button (0), the request reason and pass button (1) and
     * the call and chat layout (2); only type 2 registers the chat and call buttons with this
     * listener. Values outside 0 to 2 leave the layout as inflated.
     */
    private void updateButtons(int type) {
        switch (type) {
            // 不是好友
            case 0:
                addBtn.setVisibility(View.VISIBLE);
                passBtn.setVisibility(View.GONE);
                reasonTop.setVisibility(View.GONE);
                reasonView.setVisibility(View.GONE);
                passLayout.setVisibility(View.GONE);
                iconView.setOnClickListener(this);
                break;
            case 1:
                reasonTop.setVisibility(View.VISIBLE);
                reasonView.setVisibility(View.VISIBLE);
                passBtn.setVisibility(View.VISIBLE);
                addBtn.setVisibility(View.GONE);
                passLayout.setVisibility(View.GONE);
                iconView.setOnClickListener(this);
                break;
            case 2:
                reasonTop.setVisibility(View.GONE);
                passLayout.setVisibility(View.VISIBLE);
                reasonView.setVisibility(View.GONE);
                passBtn.setVisibility(View.GONE);
                addBtn.setVisibility(View.GONE);
                makeRoomCall.setOnClickListener(this);
                iconView.setOnClickListener(this);
                callView.setOnClickListener(this);
                chatView.setOnClickListener(this);
                break;
        }
    }

    /**
     * For type 2 shows the room phone, masked as "***" when the roster says the user is not a
     * friend and as "****" when the friend hides it from this user. For type 1 it wires the pass button and shows the request reason instead.
     */
    final void showRoomPhone(int type, String phone) {
        switch (type) {
            // 是好友
            case 2:
                // entity must be loaded before this runs, since its login name drives both roster
                // checks.
                BaseApp app = (BaseApp) getApplication();
                boolean isFriend = app.getUserContext().getContactModule()
                        .hasFriend(entity.getLoginname(), app.getUserContext());
                if (isFriend && !app.getUserContext().getContactModule()
                        .isRoomVisible(entity.getLoginname(), app.getUserContext())) {
                    // The friend hides his room number from this user, as in the room list.
                    roomPhone.setText("****");
                } else if (isFriend) {
                    // A null or empty phone is shown as an empty string, which the room-call click
                    // then refuses to dial.
                    roomPhone.setText(TextUtils.isEmpty(phone) ? "" : phone);
                } else {
                    roomPhone.setText("***");
                }
                break;
            // 添加好友
            case 1:
                passBtn.setOnClickListener(this);
                // reason comes from the launchWithReason extra; other launchers leave it null,
                // which shows the default text.
                String reason = getIntent().getStringExtra("reason");
                reasonView.setText(
                        TextUtils.isEmpty(reason) ? getString(R.string.friend_add_request) : reason
                );
                break;
        }
    }
}
