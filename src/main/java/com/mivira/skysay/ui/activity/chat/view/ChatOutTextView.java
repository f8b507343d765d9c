/*
 * Renders one outgoing text message row. On first use the base class inflates view_chatout_txt and
 * binds an OutTextHolder. Each bindData sets the time header, renders smileys and shows the send
 * state as an error icon, a loading view or neither. It also starts a user lookup whose
 * OutTextAvatarCallback fills the avatar and attaches the long-press and resend listeners. The
 * latest holder is kept in the holder field and read back through getHolder by the avatar
 * callback. The listener passed in must be an Activity, because the constructor casts it.
 */
package com.mivira.skysay.ui.activity.chat.view;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivira.appservice.util.ThreadPool;
import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.listener.MessageLineListener;
import com.mivira.skysay.ui.widget.face.FaceUtils;
import com.mivira.skysay.ui.widget.rect.RectImageView;
import com.mivira.skysay.utils.DateUtils;
import com.mivira.spi.messaging.message.ChatMessage;
import com.mivira.spi.messaging.message.content.TextContent;

import java.util.ArrayList;
import java.util.List;

/**
 * 传出的文本聊天信息项。
 */
public class ChatOutTextView extends MessageLineItem<ViewMessageLine> {


    /**
     * Replaced by each bindData; null until the first bind.
     */
    OutTextHolder holder;
    Activity mActivity;
    /**
     * Reset on every bind to contain only the line being bound.
     */
    private List<ViewMessageLine> lines = new ArrayList<ViewMessageLine>();

    MessageLineListener actionListener;

    public ChatOutTextView(ViewMessageLine item, MessageLineListener actionListener) {
        super(item);
        this.actionListener = actionListener;
        // Throws ClassCastException when the listener is not an Activity.
        mActivity = (Activity) actionListener;
    }

    public final OutTextHolder getHolder() {
        return holder;
    }

    @Override
    protected ItemHolder createHolder(View view) {
        return new OutTextHolder(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_chatout_txt;
    }

    @Override
    protected void bindData(ItemHolder holder, final ViewMessageLine line) {
        if (holder instanceof OutTextHolder) {
            final ChatMessage message = (ChatMessage) line.getMessage();
            lines.clear();
            lines.add(line);
            TextContent content = (TextContent) message.getContent();
            this.holder = (OutTextHolder) holder;

            if (line.isShowTime()) {
                String time = DateUtils.formatRelativeDate(message.getTime());
                this.holder.dateView.setVisibility(View.VISIBLE);
                this.holder.dateView.setText(time);
            } else {
                this.holder.dateView.setVisibility(View.GONE);
            }

            // Any exception from the lookup is printed and swallowed, so the text and send state
            // below are still bound.
            try {
                BaseApp.getInstance().getConnection().getUserHandle(message.getUserName()).getUser(false)
                        .addCallback(ThreadPool.wrapListener(new OutTextAvatarCallback(this)));
            } catch (Exception e) {
                e.printStackTrace();
            }

            String body = content.getBody();
            // Bodies with no '[' skip smiley parsing; "[a]x[b]" is split by the lazy pattern into
            // [a] and [b].
            if (body.contains("[")) {
                SpannableStringBuilder mSpannable = FaceUtils.buildSmileyText(
                        BaseApp.getInstance(), body, "\\[.*?\\]");
                this.holder.contentView.setText(mSpannable);
            } else {
                this.holder.contentView.setText(body);
            }

            // Unsent message: error icon only. Sent message, line not yet sent: loading view only.
            // Both sent: neither.
            if (message.isSend()) {
                if (line.isSend()) {
                    this.holder.loadingView.setVisibility(View.GONE);
                    this.holder.errorIcon.setVisibility(View.GONE);
                } else {
                    this.holder.errorIcon.setVisibility(View.GONE);
                    this.holder.loadingView.setVisibility(View.VISIBLE);
                }
            } else {
                this.holder.errorIcon.setVisibility(View.VISIBLE);
                this.holder.loadingView.setVisibility(View.GONE);
            }

            // Rebound on every bind so a recycled view acts on the current line.
            this.holder.contentView.setOnLongClickListener(new OutTextLongClickListener(this, line));
            // Resend goes through actionListener with 0, the value the text row's long-press
            // dialog also uses.
            this.holder.errorIcon.setOnClickListener(new OutTextResendListener(this, line));
        }
    }

    @Override
    protected void bindHolderViews(ItemHolder holder, View rawView) {
        if (holder instanceof OutTextHolder) {
            OutTextHolder chatHolder = (OutTextHolder) holder;
            chatHolder.dateView = (TextView) rawView.findViewById(R.id.out_txt_data);
            chatHolder.contentView = (TextView) rawView.findViewById(R.id.out_txt_content);
            chatHolder.avatarView = (RectImageView) rawView.findViewById(R.id.out_txt_icon);
            chatHolder.errorIcon = (ImageView) rawView.findViewById(R.id.iv_senderror);
            chatHolder.loadingView = rawView.findViewById(R.id.resend_loading_dialog);
        }
    }

    @Override
    public int getViewType() {
        // Differs from the other rows' values because each returns a different RowType constant.
        return ChatMessageAdapter.RowType.MESSAGE_TEXT_OUT.ordinal();
    }
}
