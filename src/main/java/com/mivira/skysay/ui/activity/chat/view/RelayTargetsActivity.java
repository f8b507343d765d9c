/*
 * Builds the list of possible relay targets for a chat message and sends the forwarded copy.
 * startRelay launches the screen for a result, with the message as an extra. onCreate reads the
 * message back, fills the list from active conversations, local groups and friends, and wires the
 * item click and content dialog listeners. finishWithResult needs target to be set first: it
 * builds and sends a new message to that target, then returns the copy with a flag saying whether
 * the target is the original message's peer. onDestroy makes the conversation used for sending
 * inactive unless it is that same peer.
 */
package com.mivira.skysay.ui.activity.chat.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivira.appservice.AppContext;
import com.mivira.appservice.conversation.Conversation;
import com.mivira.appservice.conversation.ConversationManager;
import com.mivira.appservice.conversation.ConversationTarget;
import com.mivira.appservice.entity.UserEntity;
import com.mivira.appservice.util.AppConfig;
import com.mivira.appservice.util.UserNames;
import com.mivira.skysay.R;
import com.mivira.skysay.api.ApiClient;
import com.mivira.skysay.base.BaseActivity;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.entity.message.ComparatorHistory;
import com.mivira.skysay.entity.message.HistoryMessageEntity;
import com.mivira.skysay.ui.activity.friend.data.FriendGrouper;
import com.mivira.skysay.ui.adapter.RelayTargetAdapter;
import com.mivira.skysay.ui.widget.dialog.GroupExitDialog;
import com.mivira.skysay.utils.ToastUtils;
import com.mivira.spi.entity.GroupInfo;
import com.mivira.spi.messaging.InstantMessage;
import com.mivira.spi.messaging.MessageListener;
import com.mivira.spi.messaging.ReceiptMessage;
import com.mivira.spi.messaging.message.ChatMessage;
import com.mivira.spi.messaging.message.content.MessageContent;
import com.mivira.spi.util.ServerTimeTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class RelayTargetsActivity extends BaseActivity implements MessageListener {

    @InjectView(R.id.recent_chat_listview)
    ListView recentChatListView;
    @InjectView(R.id.btn_relay_cancel)
    TextView btnRelayCancel;
    /**
     * The message being forwarded, read from the launching intent. finishWithResult and onDestroy
     * compare its peer with the chosen target.
     */
    ChatMessage chatMessage;
    /**
     * Built once at the end of onCreate with a RelayContentCallback bound to this activity.
     */
    GroupExitDialog dialog;
    /**
     * The conversation looked up or activated by the last buildMessage call. It is kept so
     * onDestroy can make it inactive.
     */
    private Conversation conversation;
    /**
     * The chosen relay target. It must be set before finishWithResult, which reads its identity.
     */
    ConversationTarget target;

    /**
     * Request code 100 marks the relay result for the caller. The message travels as a
     * Serializable extra and is read back with getSerializableExtra.
     */
    public static void startRelay(Activity context, ChatMessage message) {
        Intent intent = new Intent();
        intent.setClass(context, RelayTargetsActivity.class);
        intent.putExtra("chatMessage", message);
        context.startActivityForResult(intent, 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutWithTitleBar(R.layout.activity_relay_targets);
        ButterKnife.inject(this);
        // The base title bar is hidden; the layout supplies its own cancel button instead.
        getTitleBar().setVisibility(View.GONE);
        btnRelayCancel.setOnClickListener(new RelayCloseListener(this));
        chatMessage = (ChatMessage) getIntent().getSerializableExtra("chatMessage");

        // finish() does not end onCreate, so loadTargets and the dialog setup still run after the
        // toast when no message was passed.
        if (chatMessage == null) {
            ToastUtils.showShortText(getString(R.string.string_relay_msg_not_null));
            finish();
        }

        loadTargets();
        dialog = new GroupExitDialog(this, R.style.LoginDialogStyle, new RelayContentCallback(this));
    }

    /**
     * Merges three sources into one list of HistoryMessageEntity, then sorts it with
     * ComparatorHistory. Each non-SYSTEM conversation whose USER or GROUP target matches a friend
     * or local group is added with its last message time, and that friend or group is removed so
     * it appears once. The remaining groups and friends are added afterwards with a constant date.
     * Example: conversations with friend A and group G, plus friends A and B, give A and G with
     * real times and B with the constant date.
     */
    private void loadTargets() {
        AppContext foundation;
        // If the user context cannot be obtained, an error toast is shown and the screen closes
        // before any adapter is set.
        try {
            foundation = BaseApp.getInstance().getUserContext();
        } catch (Exception e) {
            ToastUtils.show(R.string.load_failure_error);
            finish();
            return;
        }
        Collection<Conversation> activeConversations = foundation.getConversationModule().getConversations();
        List<UserEntity> friends = FriendGrouper.sortByLetter(foundation.getContactModule().getFriends());
        List<GroupInfo> groups = foundation.getGroupManager().getLocalGroups();
        List<HistoryMessageEntity> recentTargets = new ArrayList<>();

        HistoryMessageEntity historyMessageEntity = null;

        if (activeConversations != null) {
            for (Conversation c : activeConversations) {
                // The target type is compared by its string form, and SYSTEM conversations are
                // never offered.
                if (!c.getTarget().getType().toString().equals("SYSTEM")) {
                    historyMessageEntity = new HistoryMessageEntity();
                    //有最后一条消息，设置最后一条消息的时间
                    if (c.getLastMessage() != null && c.getLastMessage().getTime() != null) {
                        historyMessageEntity.setDate(c.getLastMessage().getTime());
                    } else {
                        // With no last message or no time on it, the entry is dated with the
                        // current time.
                        historyMessageEntity.setDate(new Date(System.currentTimeMillis()));
                    }
                    historyMessageEntity.setTarget(c.getTarget());
                    // A USER conversation with someone not in the friend list is dropped, and so
                    // is a GROUP conversation with no matching local group. The friends and groups
                    // lists must be mutable, because matched items are removed from them.
                    if (c.getTarget().getType().toString().equals("USER")) {
                        for (UserEntity u : friends) {
                            if (u.getLoginname().equals(c.getTarget().getIdentity())) {
                                recentTargets.add(historyMessageEntity);
                                // The removal is followed at once by break, so the for-each
                                // iterator is never advanced after the list changes.
                                friends.remove(u);
                                break;
                            }
                        }
                    } else if (c.getTarget().getType().toString().equals("GROUP")) {
                        for (GroupInfo g : groups) {
                            if (g.getId().equals(c.getTarget().getIdentity())) {
                                recentTargets.add(historyMessageEntity);
                                groups.remove(g);
                                break;
                            }
                        }
                    }
                }
            }
        }

        //将剩下的群组和人员添加到集合
        for (GroupInfo info : groups) {
            historyMessageEntity = new HistoryMessageEntity();
            // Every leftover group and friend gets the same constant date, parsed by the
            // Date(String) constructor in the default time zone. Their order among themselves
            // depends only on how ComparatorHistory treats equal dates.
            historyMessageEntity.setDate(new Date("January 12,2006 22:19:35"));
            historyMessageEntity.setTarget(new ConversationTarget(ConversationTarget.Type.GROUP, info.getId()));
            recentTargets.add(historyMessageEntity);
        }

        for (UserEntity user : friends) {
            historyMessageEntity = new HistoryMessageEntity();
            historyMessageEntity.setDate(new Date("January 12,2006 22:19:35"));
            historyMessageEntity.setTarget(new ConversationTarget(ConversationTarget.Type.USER, user.getLoginname()));
            recentTargets.add(historyMessageEntity);
        }

        // The adapter is built on the application context, and the list is sorted in place before
        // it is attached to the ListView.
        RelayTargetAdapter relayTargetAdapter = new RelayTargetAdapter(getApplication(), R.layout.activity_relay_targets,
                recentTargets);
        relayTargetAdapter.sort(new ComparatorHistory());
        recentChatListView.setAdapter(relayTargetAdapter);
        recentChatListView.setOnItemClickListener(new RelayItemClickListener(this));
    }

    /**
     * This activity is passed as the listener to activateConversation in buildMessage. Incoming
     * messages and receipts are ignored here.
     */
    @Override
    public void onMessage(InstantMessage message) {
    }

    @Override
    public void onReceipt(ReceiptMessage receipt) {
    }

    /**
     * Both chatMessage and target must be non-null. Both peers go through UserNames.stripDomain
     * before equals, which sets is_current_target. The caller receives the newly built and sent
     * copy under chatMessage, not the original, and the sent flag shows whether sending succeeded.
     */
    void finishWithResult(final MessageContent content) {
        ChatMessage msg = buildMessage(content, target);
        boolean sameTarget = UserNames.stripDomain(chatMessage.getPeer()).equals(UserNames.stripDomain(target.getIdentity()));
        Intent intent = new Intent();
        intent.putExtra("is_current_target", sameTarget);
        intent.putExtra("chatMessage", msg);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Decodes the body as UTF-8 JSON and returns the systemTime string under Result. Malformed
     * JSON or a missing key throws, so callers must handle the exception.
     */
    public static String parseSystemTime(byte[] data) throws Exception {
        String json = new String(data, "UTF-8");
        JSONObject o = new JSONObject(json).getJSONObject("Result");
        return (o == null) ? "" : o.getString("systemTime");
    }

    /**
     * Builds the outgoing copy from the content and sends it. An existing conversation for the
     * target is reused only while active; otherwise a new one is activated with this activity as
     * listener. The resulting conversation is kept in the field for onDestroy. The send flag ends
     * up true only when sendMessage returns a non-empty string.
     */
    private ChatMessage buildMessage(MessageContent content, ConversationTarget target) {
        ChatMessage msg = new ChatMessage();
        AppContext foundation = BaseApp.getInstance().getUserContext();
        msg.setContent(content);
        msg.setTime(ServerTimeTask.toLocalDate(ServerTimeTask.currentTime()));
        msg.setUserName(foundation.getUserName());
        // Set to true here and later overwritten by the send outcome or by the catch block.
        msg.setSend(true);
        try {
            msg.setPeer(target.getIdentity());
            ConversationManager conversation = foundation.getConversationModule();
            this.conversation = conversation.getConversation(target);

            if (this.conversation == null || !this.conversation.isActive()) {
                this.conversation = conversation.activateConversation(target, this);
            }

            String s = this.conversation.sendMessage(msg, true);
            msg.setSend(!TextUtils.isEmpty(s));
        } catch (Exception e) {
            // Any exception during lookup, activation or sending leaves the message marked unsent,
            // but it is still returned to the caller.
            msg.setSend(false);
        } finally {
            // Runs whether sending succeeded or failed. Each built message triggers a server time
            // request, handled by RelayResponseHandler with the message archiver and this message.
            ApiClient.getClient().post(AppConfig.ssoBaseUrl + "/user/service/rest/sso/getSystemTime.json?type=1", null,
                    new RelayResponseHandler(this, foundation.getMessageArchiver(), msg));
        }

        return msg;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Each part of the comparison is null- and empty-checked first, so a missing message or target
     * only makes sameTarget false. The conversation must also be non-null and active before it is
     * made inactive.
     */
    @Override
    protected void onDestroy() {
        //转发给当前聊天对象时保留会话
        boolean sameTarget = chatMessage != null && !TextUtils.isEmpty(chatMessage.getPeer())
                && target != null && !TextUtils.isEmpty(target.getIdentity())
                && UserNames.stripDomain(chatMessage.getPeer()).equals(UserNames.stripDomain(target.getIdentity()));

        if (conversation != null && conversation.isActive() && !sameTarget) {
            conversation.inactive();
        }

        super.onDestroy();
    }

}
