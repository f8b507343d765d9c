/*
 * Renders a received voice message as a chat row. bindHolderViews fills a MessageItemHolder, and
 * bindData sets the time, name visibility, unread mark, duration text and bubble width. It also
 * starts a user lookup reported to UserInfoCallback and attaches listeners for the avatar,
 * playback and long press. The bound holder is kept in a field and exposed through getHolder.
 */
package com.mivira.skysay.ui.activity.chat.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivira.appservice.conversation.ConversationTarget;
import com.mivira.skysay.R;
import com.mivira.appservice.util.ThreadPool;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.listener.MessageLineListener;
import com.mivira.skysay.ui.activity.chat.ChatActivityMessage;
import com.mivira.skysay.ui.widget.dialog.MessageActionDialog;
import com.mivira.skysay.ui.widget.rect.RectImageView;
import com.mivira.skysay.utils.DateUtils;
import com.mivira.spi.messaging.message.ChatMessage;
import com.mivira.spi.messaging.message.content.AudioContent;

/**
 * 显示收到的语音消息行。
 */
public class RecordInView extends MessageLineItem<ViewMessageLine> {

    /**
     * Set by the long-press handling and replaced on each long press.
     */
    MessageActionDialog popupMenu;
    Activity mActivity;
    /**
     * Set on each bindData. It stays null before the first bind.
     */
    MessageItemHolder holder;
    /**
     * Given by the constructor and kept unchanged, together with the shared voicePlayer.
     */
    final long id;
    final VoicePlayer voicePlayer;
    final MessageLineListener listener;

    public RecordInView(ViewMessageLine messageLine, Activity context, long id, VoicePlayer voicePlayer, MessageLineListener listener) {
        super(messageLine);
        mActivity = context;
        this.id = id;
        this.voicePlayer = voicePlayer;
        this.listener = listener;
    }

    @Override
    protected ItemHolder createHolder(View itemView) {
        return new MessageItemHolder(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_chatin_record;
    }

    public final MessageItemHolder getHolder() {
        return holder;
    }

    /**
     * The bubble width grows with the duration: screenWidth*100/720 + duration*6*screenWidth/720
     * in integer arithmetic, so at screenWidth 1080 and 10 seconds it is 150 + 90 = 240 pixels.
     */
    @Override
    protected void bindData(ItemHolder itemHolder, final ViewMessageLine messageLine) {
        if (itemHolder instanceof MessageItemHolder) {

            final ChatMessage message = (ChatMessage) messageLine.getMessage();
            final AudioContent content = (AudioContent) message.getContent();
            holder = (MessageItemHolder) itemHolder;

            // timeView carries the relative time. It shows only when isShowTime is set.
            if (messageLine.isShowTime()) {
                String timeText = DateUtils.formatRelativeDate(message.getTime());
                holder.timeView.setVisibility(View.VISIBLE);
                holder.timeView.setText(timeText);
            } else {
                holder.timeView.setVisibility(View.GONE);
            }

            // nameView is visible only in group conversations.
            if (messageLine.getType() == ConversationTarget.Type.GROUP) {
                holder.nameView.setVisibility(View.VISIBLE);
            } else {
                holder.nameView.setVisibility(View.GONE);
            }

            // The unread mark is visible until the line is marked read.
            if (messageLine.isRead()) {
                holder.statusImage.setVisibility(View.GONE);
            } else {
                holder.statusImage.setVisibility(View.VISIBLE);
            }

            // The callback gets this view, not the holder, so it works from the view's state when
            // the result arrives.
            BaseApp.getInstance().getConnection().getUserHandle(message.getUserName())
                    .getUser(false).addCallback(ThreadPool.wrapListener(new UserInfoCallback(this)));

            // The duration is cast to int before the closing-quote mark is appended.
            holder.contentView.setText((int) content.getDuration() + "”");

            // A new listener on each bind carries this row's message to the avatar tap.
            holder.avatarView.setOnClickListener(new OpenFriendInfoListener(this, message));

            holder.tipView.setOnClickListener(new VoicePlayListener(this, messageLine));

            // 气泡宽度随语音时长增加
            holder.tipView.setWidth((ChatActivityMessage.screenWidth * 100 / 720) + ((int) ((AudioContent) message.getContent()).getDuration()) * 6 * ChatActivityMessage.screenWidth / 720);


            // The long press is on the bubble, the same view that takes the play tap.
            holder.tipView.setOnLongClickListener(new MessageLongClickListener(this, messageLine));
        }
    }

    /**
     * Looks up the six widgets of view_chatin_record, including the unread icon and the bubble.
     */
    @Override
    protected void bindHolderViews(ItemHolder itemHolder, View itemView) {
        if (itemHolder instanceof MessageItemHolder) {
            MessageItemHolder holder = (MessageItemHolder) itemHolder;
            holder.nameView = (TextView) itemView.findViewById(R.id.in_record_name);
            holder.timeView = (TextView) itemView.findViewById(R.id.in_record_date);
            holder.contentView = (TextView) itemView.findViewById(R.id.in_record_count);
            holder.avatarView = (RectImageView) itemView.findViewById(R.id.in_record_icon);
            holder.statusImage = (ImageView) itemView.findViewById(R.id.un_read_icon);
            holder.tipView = (TextView) itemView.findViewById(R.id.chat_in_record);

        }
    }


    @Override
    public int getViewType() {
        return ChatMessageAdapter.RowType.MESSAGE_RECORD_IN.ordinal();
    }
}
