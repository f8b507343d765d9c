/*
 * Renders one incoming text message row. On first use MessageLineItem inflates view_chatin_txt,
 * creates an InTextHolder and fills its views through bindHolderViews. Every bind then runs
 * bindData against the row's ViewMessageLine. bindData sets the time header, shows the sender name
 * only in group conversations, and starts an asynchronous user lookup whose InTextAvatarCallback
 * later writes the name and avatar. It also renders smileys and attaches the avatar click and
 * content long-click listeners, the latter storing the dialog it builds in the menu field.
 */
package com.mivira.skysay.ui.activity.chat.view;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.mivira.appservice.conversation.ConversationTarget;
import com.mivira.appservice.util.ThreadPool;
import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.listener.MessageLineListener;
import com.mivira.skysay.ui.widget.dialog.MessageActionDialog;
import com.mivira.skysay.ui.widget.face.FaceUtils;
import com.mivira.skysay.ui.widget.rect.RectImageView;
import com.mivira.skysay.utils.DateUtils;
import com.mivira.spi.messaging.message.ChatMessage;
import com.mivira.spi.messaging.message.content.TextContent;

/**
 * 传入的文本聊天信息项。
 */
public class ChatInTextView extends MessageLineItem<ViewMessageLine> {

    /**
     * Set by InTextLongClickListener to the dialog built on the last long press; null until the
     * content is first long-pressed.
     */
    MessageActionDialog menu;
    Activity mActivity;
    final MessageLineListener actionListener;

    public ChatInTextView(
            ViewMessageLine item, Activity activity, MessageLineListener actionListener) {
        super(item);
        mActivity = activity;
        this.actionListener = actionListener;
    }

    @Override
    protected ItemHolder createHolder(View view) {
        return new InTextHolder(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_chatin_txt;
    }

    @Override
    protected void bindData(ItemHolder data, final ViewMessageLine line) {
        // A holder created by another row type fails this check, and the row is returned as it
        // was.
        if (data instanceof InTextHolder) {
            ChatMessage message = (ChatMessage) line.getMessage();
            TextContent entity = (TextContent) message.getContent();
            InTextHolder holder = (InTextHolder) data;

            if (line.isShowTime()) {
                String time = DateUtils.formatRelativeDate(message.getTime());
                holder.dateView.setVisibility(View.VISIBLE);
                holder.dateView.setText(time);
            } else {
                holder.dateView.setVisibility(View.GONE);
            }

            // Only group lines show the name view; its text is written later by
            // InTextAvatarCallback, not here.
            if (line.getType() == ConversationTarget.Type.GROUP) {
                holder.nameView.setVisibility(View.VISIBLE);
            } else {
                holder.nameView.setVisibility(View.GONE);
            }

            // The callback keeps this holder, so the name and avatar land in the views bound now,
            // whenever the lookup finishes.
            BaseApp.getInstance().getConnection().getUserHandle(message.getUserName()).getUser(false)
                    .addCallback(ThreadPool.wrapListener(new InTextAvatarCallback(this, holder)));

            String content = entity.getBody();
            // Only bodies containing '[' go through smiley parsing. The lazy pattern matches the
            // shortest bracketed runs, so "[a]x[b]" yields the two tokens [a] and [b], not one
            // long run.
            if (content.contains("[")) {
                SpannableStringBuilder mSpannable = FaceUtils.buildSmileyText(
                        BaseApp.getInstance(), content, "\\[.*?\\]");
                holder.contentView.setText(mSpannable);
            } else {
                holder.contentView.setText(content);
            }

            // Listeners are replaced on every bind so a recycled view acts on the current line,
            // not the one it showed before.
            holder.avatarView.setOnClickListener(new InTextAvatarClickListener(this, line, message));
            holder.contentView.setOnLongClickListener(new InTextLongClickListener(this, line));
        }
    }

    @Override
    protected void bindHolderViews(ItemHolder data, View rawView) {
        if (data instanceof InTextHolder) {
            InTextHolder holder = (InTextHolder) data;
            holder.dateView = (TextView) rawView.findViewById(R.id.in_txt_date);
            holder.nameView = (TextView) rawView.findViewById(R.id.in_txt_name);
            holder.avatarView = (RectImageView) rawView.findViewById(R.id.in_txt_icon);
            holder.contentView = (TextView) rawView.findViewById(R.id.in_txt_content);
        }
    }

    @Override
    public int getViewType() {
        // Each row class returns a different RowType constant, so the ordinals of the three row
        // types differ.
        return ChatMessageAdapter.RowType.MESSAGE_TEXT_IN.ordinal();
    }
}
