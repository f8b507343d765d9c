/*
 * Renders a sent image message as a chat row, with the send state shown through an error icon and
 * a loading view. bindHolderViews fills an ImageOutHolder, and bindData stores it in the holder
 * field, which ImageOutUserCallback reads later to place the avatar. The resource may be one path
 * or "local;remote", and bindData picks a local or remote source from the send state and whether
 * the local file exists. The click, long-click and error-icon listeners all reach mActivity,
 * listener and popupMenu through this view.
 */
package com.mivira.skysay.ui.activity.chat.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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

import java.io.File;

public class ImageOutView extends MessageLineItem<ViewMessageLine> {

    /**
     * Set by ImageOutLongClickListener on each long press.
     */
    MessageActionDialog popupMenu;
    Activity mActivity;
    final MessageLineListener listener;
    /**
     * Holds the most recently bound holder. getHolder and ImageOutUserCallback read it, so it is
     * null until the first bindData.
     */
    ImageOutHolder holder;

    public ImageOutView(ViewMessageLine messageLine, Activity context, MessageLineListener listener) {
        super(messageLine);
        mActivity = context;
        this.listener = listener;
    }

    public final ImageOutHolder getHolder() {
        return holder;
    }

    @Override
    protected ItemHolder createHolder(View itemView) {
        return new ImageOutHolder(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_chatout_img;
    }

    /**
     * Holders of other classes are skipped. The casts assume a ChatMessage with ImageContent.
     */
    @Override
    protected void bindData(ItemHolder itemHolder, final ViewMessageLine messageLine) {
        if (itemHolder instanceof ImageOutHolder) {
            final ChatMessage message = (ChatMessage) messageLine.getMessage();
            final ImageContent imageContent = (ImageContent) message.getContent();
            // Assigned before the user lookup starts, because the lookup's callback reads the
            // holder through this field.
            holder = (ImageOutHolder) itemHolder;

            if (messageLine.isShowTime()) {
                String timeText = DateUtils.formatRelativeDate(message.getTime());
                holder.dateText.setVisibility(View.VISIBLE);
                holder.dateText.setText(timeText);
            } else {
                holder.dateText.setVisibility(View.GONE);
            }

            // The image view is told on every bind that it shows a sent message.
            holder.imageContent.setSendMessage(true);

            // Any exception from the lookup is printed and binding continues, so the image and
            // listeners are still set.
            try {
                BaseApp.getInstance().getConnection().getUserHandle(message.getUserName())
                        .getUser(false).addCallback(ThreadPool.wrapListener(new ImageOutUserCallback(this)));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 资源可能为 "本地路径;远程地址" 的形式
            if (!message.isSend()) {
                // Unsent messages show the error icon with the spinner hidden. Only the local part
                // of "local;remote" or a single local path is displayed from the device.
                holder.loadingView.setVisibility(View.GONE);
                holder.errorIcon.setVisibility(View.VISIBLE);
                if (!imageContent.getResource().contains(";") && !new File(imageContent.getResource()).exists()) {
                    ImageHelper.display(FriendInfo.CONTACTS_TYPE.TYPE_CHAT,
                            imageContent.getResource(), holder.imageContent);
                } else {
                    ImageHelper.displayLocalPath(imageContent.getResource().split(";")[0],
                            holder.imageContent);
                }
            } else {
                // Sent and with no ';': the whole string goes to display.
                if (!imageContent.getResource().contains(";")) {
                    ImageHelper.display(FriendInfo.CONTACTS_TYPE.TYPE_CHAT,
                            imageContent.getResource(), holder.imageContent);
                } else {
                    // With "local;remote", the local copy is preferred when its file exists.
                    File file = new File(imageContent.getResource().split(";")[0]);
                    if (file.exists()) {
                        ImageHelper.displayLocalPath(imageContent.getResource().split(";")[0],
                                holder.imageContent);
                    } else {
                        String url = "";
                        if (imageContent.getResource().split(";").length > 1) {
                            url = imageContent.getResource().split(";")[1];
                        }
                        ImageHelper.display(FriendInfo.CONTACTS_TYPE.TYPE_CHAT,
                                url, holder.imageContent);
                    }
                }
                // The message itself is sent, so the error icon is hidden. The spinner follows the
                // line's own isSend flag, which is checked apart from the message's.
                holder.errorIcon.setVisibility(View.GONE);
                if (!messageLine.isSend()) {
                    holder.loadingView.setVisibility(View.VISIBLE);
                } else {
                    holder.loadingView.setVisibility(View.GONE);
                }
            }

            holder.imageContent.setOnClickListener(new ImageOutClickListener(this, imageContent, message));

            holder.imageContent.setOnLongClickListener(new ImageOutLongClickListener(this, messageLine));

            // New listeners on each bind bind the taps to this message line.
            holder.errorIcon.setOnClickListener(new ImageOutErrorClickListener(this, messageLine));

        }
    }

    /**
     * Looks up the five widgets of view_chatout_img, the loading view being found by its own id.
     */
    @Override
    protected void bindHolderViews(ItemHolder itemHolder, View itemView) {
        if (itemHolder instanceof ImageOutHolder) {
            ImageOutHolder holder = (ImageOutHolder) itemHolder;
            holder.dateText = (TextView) itemView.findViewById(R.id.out_img_date);
            holder.imageContent = (ChatImageView) itemView.findViewById(R.id.out_img_content);
            holder.iconView = (RectImageView) itemView.findViewById(R.id.out_img_icon);
            holder.errorIcon = (ImageView) itemView.findViewById(R.id.out_img_error);
            holder.loadingView = itemView.findViewById(R.id.resend_loading_dialog);
        }
    }


    @Override
    public int getViewType() {
        return ChatMessageAdapter.RowType.MESSAGE_IMAGE_OUT.ordinal();
    }

}
