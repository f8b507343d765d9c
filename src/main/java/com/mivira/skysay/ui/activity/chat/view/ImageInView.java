/*
 * Renders a received image message as a chat row. bindHolderViews fills an ImageInHolder, and
 * bindData sets the time, the image, the sender name visibility and the click handlers. It also
 * starts a user lookup whose ImageInUserCallback later fills the name and avatar. Listener objects
 * get this view to reach mActivity, listener and popupMenu.
 */
package com.mivira.skysay.ui.activity.chat.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.mivira.appservice.conversation.ConversationTarget;
import com.mivira.appservice.util.ThreadPool;
import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.entity.FriendInfo;
import com.mivira.skysay.listener.MessageLineListener;
import com.mivira.skysay.ui.widget.ChatImageView;
import com.mivira.skysay.ui.widget.dialog.MessageActionDialog;
import com.mivira.skysay.ui.widget.rect.RectImageView;
import com.mivira.skysay.utils.DateUtils;
import com.mivira.skysay.utils.image.ImageHelper;
import com.mivira.spi.messaging.message.ChatMessage;
import com.mivira.spi.messaging.message.content.ImageContent;

/**
 * 显示收到的图片消息行。
 */
public class ImageInView extends MessageLineItem<ViewMessageLine> {

    /**
     * Set by ImageInLongClickListener on each long press, and replaced by the next one.
     */
    MessageActionDialog popupMenu;
    /**
     * Used by the click listeners to start activities and build the action dialog.
     */
    Activity mActivity;
    final MessageLineListener listener;

    public ImageInView(ViewMessageLine messageLine, Activity context, MessageLineListener listener) {
        super(messageLine);
        mActivity = context;
        this.listener = listener;
    }

    @Override
    protected ItemHolder createHolder(View itemView) {
        return new ImageInHolder(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_chatin_img;
    }

    /**
     * Each bind makes new listener objects and starts a new user lookup, so a reused row never
     * keeps handlers from an earlier message.
     */
    @Override
    protected void bindData(ItemHolder itemHolder, final ViewMessageLine messageLine) {
        if (itemHolder instanceof ImageInHolder) {
            final ChatMessage message = (ChatMessage) messageLine.getMessage();
            final ImageContent imageContent = (ImageContent) message.getContent();
            ImageInHolder holder = (ImageInHolder) itemHolder;

            // The time label is shown only when the line has isShowTime set. GONE removes its
            // space otherwise.
            if (messageLine.isShowTime()) {
                String timeText = DateUtils.formatRelativeDate(message.getTime());
                holder.dateText.setVisibility(View.VISIBLE);
                holder.dateText.setText(timeText);
            } else {
                holder.dateText.setVisibility(View.GONE);
            }

            // The image is loaded from the full resource string with the chat contact type.
            ImageHelper.display(FriendInfo.CONTACTS_TYPE.TYPE_CHAT,
                            imageContent.getResource(),
                            holder.contentImage);

            holder.contentImage.setOnClickListener(new ImageInClickListener(this, imageContent, message));

            holder.contentImage.setOnLongClickListener(new ImageInLongClickListener(this, messageLine));

            // The sender name is visible only in group conversations. Its text arrives later from
            // the user lookup.
            if (messageLine.getType() == ConversationTarget.Type.GROUP) {
                holder.nameText.setVisibility(View.VISIBLE);
            } else {
                holder.nameText.setVisibility(View.GONE);
            }

            // getUser(false) returns something that takes a callback. The callback is wrapped by
            // ThreadPool.wrapListener before it is added and writes into the holder captured here.
            BaseApp.getInstance().getConnection().getUserHandle(message.getUserName())
                    .getUser(false)
                    .addCallback(ThreadPool.wrapListener(new ImageInUserCallback(this, holder)));

            holder.iconView.setOnClickListener(new ImageInAvatarClickListener(this, message));
        }
    }

    /**
     * Looks up the four widgets of view_chatin_img by id.
     */
    @Override
    protected void bindHolderViews(ItemHolder itemHolder, View itemView) {
        if (itemHolder instanceof ImageInHolder) {
            ImageInHolder holder = (ImageInHolder) itemHolder;
            holder.dateText = (TextView) itemView.findViewById(R.id.in_img_date);
            holder.nameText = (TextView) itemView.findViewById(R.id.in_img_name);
            holder.iconView = (RectImageView) itemView.findViewById(R.id.in_img_icon);
            holder.contentImage = (ChatImageView) itemView.findViewById(R.id.in_img_content);
        }
    }

    /**
     * The row type's ordinal identifies received image rows to the adapter.
     */
    @Override
    public int getViewType() {
        return ChatMessageAdapter.RowType.MESSAGE_IMAGE_IN.ordinal();
    }
}
