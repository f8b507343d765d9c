/*
 * Renders one outgoing voice message row. bindData shows the time header, a duration label, the
 * send state and a bubble whose width grows with duration, then wires the play, long-press and
 * resend listeners. The holder from the latest bind is kept in the holder field.
 * OutRecordAvatarCallback and OutRecordPlayClickListener read it back through getHolder when they
 * run, so both act on the views of the most recent bind. The constructor casts the listener to
 * Activity, so the listener passed in must be an Activity.
 */
package com.mivira.skysay.ui.activity.chat.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivira.appservice.util.ThreadPool;
import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.listener.MessageLineListener;
import com.mivira.skysay.ui.activity.chat.ChatActivityMessage;
import com.mivira.skysay.ui.widget.dialog.MessageActionDialog;
import com.mivira.skysay.ui.widget.rect.RectImageView;
import com.mivira.skysay.utils.DateUtils;
import com.mivira.spi.messaging.message.ChatMessage;
import com.mivira.spi.messaging.message.content.AudioContent;

public class ChatOutRecordView extends MessageLineItem<ViewMessageLine> {

    /**
     * Overwritten by each bindData; null until the first bind.
     */
    OutRecordHolder holder;
    Activity mActivity;
    MessageActionDialog menu;
    /**
     * voicePlayer and id are passed unchanged to playVoice by OutRecordPlayClickListener.
     */
    final VoicePlayer voicePlayer;
    final long id;
    final MessageLineListener actionListener;

    public ChatOutRecordView(
            ViewMessageLine item, VoicePlayer voicePlayer,
            long id, MessageLineListener actionListener) {
        super(item);
        this.voicePlayer = voicePlayer;
        this.id = id;
        this.actionListener = actionListener;
        // A listener that is not an Activity throws ClassCastException here.
        mActivity = (Activity) actionListener;
    }

    public final OutRecordHolder getHolder() {
        return holder;
    }

    @Override
    protected ItemHolder createHolder(View view) {
        return new OutRecordHolder(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_chatout_record;
    }

    @Override
    protected void bindData(ItemHolder holder, final ViewMessageLine line) {
        if (holder instanceof OutRecordHolder) {
            ChatMessage entity = (ChatMessage) line.getMessage();
            AudioContent content = (AudioContent) entity.getContent();
            this.holder = (OutRecordHolder) holder;

            if (line.isShowTime()) {
                String time = DateUtils.formatRelativeDate(entity.getTime());
                this.holder.dateView.setVisibility(View.VISIBLE);
                this.holder.dateView.setText(time);
            } else {
                this.holder.dateView.setVisibility(View.GONE);
            }

            // The callback does not capture the holder; it fetches it through getHolder when the
            // user arrives, which may be after a later bind has replaced it.
            BaseApp.getInstance().getConnection().getUserHandle(entity.getUserName()).getUser(false)
                    .addCallback(ThreadPool.wrapListener(new OutRecordAvatarCallback(this)));

            // The duration is cast to int before the closing quote mark is appended, so a duration
            // of 12 shows as 12 followed by the mark.
            this.holder.durationView.setText((int) content.getDuration() + "\u201d");
            this.holder.recordBubble.setOnClickListener(new OutRecordPlayClickListener(this, line));
            // Three states: an unsent message shows the error icon; a sent message whose line is
            // not yet marked sent shows the loading view; when both are sent, both views are
            // hidden.
            if (entity.isSend()) {
                this.holder.errorIcon.setVisibility(View.GONE);
                if (line.isSend()) {
                    this.holder.loadingView.setVisibility(View.GONE);
                } else {
                    this.holder.loadingView.setVisibility(View.VISIBLE);
                }
            } else {
                this.holder.errorIcon.setVisibility(View.VISIBLE);
                this.holder.loadingView.setVisibility(View.GONE);
            }

            // 气泡宽度按 720 像素宽的屏幕换算，并随语音时长增加
            final int recordLayoutWidth = ChatActivityMessage.screenWidth * 100 / 720;
            // The base is 100 of 720 units, and each duration unit adds 6. On a 1080-wide screen a
            // 5-unit clip gives 150 + 5*6*1080/720 = 150 + 45 = 195 pixels. The product is formed
            // before the integer division, so small steps are not rounded away.
            int count = (int) ((AudioContent) entity.getContent()).getDuration() * 6
                    * ChatActivityMessage.screenWidth / 720 + recordLayoutWidth;
            this.holder.recordBubble.setWidth(count);

            this.holder.recordBubble.setOnLongClickListener(new OutRecordLongClickListener(this, line));
            // The resend call passes 1, the same value the record row's long-press dialog uses;
            // text rows use 0.
            this.holder.errorIcon.setOnClickListener(new OutRecordResendListener(this, line));
        }
    }

    @Override
    protected void bindHolderViews(ItemHolder holder, View rawView) {
        if (holder instanceof OutRecordHolder) {
            OutRecordHolder chatHolder = (OutRecordHolder) holder;
            chatHolder.recordBubble = (TextView) rawView.findViewById(R.id.out_record);
            chatHolder.dateView = (TextView) rawView.findViewById(R.id.out_record_date);
            chatHolder.durationView = (TextView) rawView.findViewById(R.id.out_record_count);
            chatHolder.avatarView = (RectImageView) rawView.findViewById(R.id.out_record_icon);
            chatHolder.errorIcon = (ImageView) rawView.findViewById(R.id.iv_senderror);
            chatHolder.loadingView = rawView.findViewById(R.id.resend_loading_dialog);
        }
    }

    @Override
    public int getViewType() {
        return ChatMessageAdapter.RowType.MESSAGE_RECORD_OUT.ordinal();
    }
}
