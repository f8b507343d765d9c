/*
 * Renders an incoming article message as a chat row. bindHolderViews looks up the layout's widgets
 * into an ArticleInHolder, and bindData then fills those widgets from the message and its
 * ArticleContent. bindData also starts an asynchronous image load, reported to
 * ArticleImageListener, and sets an ArticleClickListener that opens the article. bindData relies
 * on bindHolderViews having already run on the same holder.
 */
package com.mivira.skysay.ui.activity.chat.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivira.skysay.R;
import com.mivira.skysay.utils.DateUtils;
import com.mivira.skysay.utils.image.ImageHelper;
import com.mivira.spi.messaging.message.ChatMessage;
import com.mivira.spi.messaging.message.content.ArticleContent;

import java.text.SimpleDateFormat;

public class ArticleInView extends MessageLineItem<ViewMessageLine> {

    /**
     * Read by ArticleClickListener at tap time to start the article activity.
     */
    Context context;

    public ArticleInView(ViewMessageLine messageLine, Context context) {
        super(messageLine);
        this.context = context;
    }

    @Override
    protected ItemHolder createHolder(View itemView) {
        return new ArticleInHolder(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_chatin_article;
    }

    /**
     * Any holder that is not an ArticleInHolder is ignored. Both casts assume the line wraps a
     * ChatMessage whose content is an ArticleContent, and a different type throws
     * ClassCastException.
     */
    @Override
    protected void bindData(ItemHolder itemHolder, final ViewMessageLine messageLine) {
        if (itemHolder instanceof ArticleInHolder) {

            final ChatMessage message = (ChatMessage) messageLine.getMessage();
            final ArticleContent textContent = (ArticleContent) message.getContent();

            ArticleInHolder holder = (ArticleInHolder) itemHolder;

                // Unlike the other row types, the relative time is set on every bind with no
                // isShowTime check.
                holder.timeText.setText(DateUtils.formatRelativeDate(message.getTime()));

            holder.titleText.setText(textContent.getTitle());

            // The pattern gives the month without padding and the day with two digits, so 5 March
            // renders as "3月05日".
            SimpleDateFormat format = new SimpleDateFormat("M月dd日");
            holder.dateText.setText(format.format(message.getTime()));
            holder.contentText.setText(textContent.getContent());
            // Made visible on every bind because a reused row may have had this view changed
            // before.
            holder.contentText.setVisibility(View.VISIBLE);

            // A new listener is made on each bind, so the visibility changes apply to this holder
            // only.
            ImageLoader.getInstance().displayImage(textContent.getArticleImg()
                    , holder.imageView, ImageHelper.LOAD_ERROR_OPTIONS, new ArticleImageListener(this, holder));

            // The listener is attached to the whole article layout, not just the title or image.
            holder.layoutView.setOnClickListener(new ArticleClickListener(this, message, textContent));

        }
    }

    /**
     * Holders of any other class are skipped and keep their fields null.
     */
    @Override
    protected void bindHolderViews(ItemHolder itemHolder, View itemView) {
        if (itemHolder instanceof ArticleInHolder) {
            ArticleInHolder holder = (ArticleInHolder) itemHolder;
            holder.timeText = (TextView) itemView.findViewById(R.id.in_article_time);
            holder.dateText = (TextView) itemView.findViewById(R.id.in_article_date);
            holder.titleText = (TextView) itemView.findViewById(R.id.in_article_title);
            holder.imageView = (ImageView) itemView.findViewById(R.id.in_article_img);
            holder.contentText = (TextView) itemView.findViewById(R.id.in_article_content);
            holder.layoutView = (LinearLayout) itemView.findViewById(R.id.in_article_ly);
        }
    }


    /**
     * The row type's ordinal identifies this row kind, so it has to stay in step with the
     * ChatMessageAdapter.RowType enum.
     */
    @Override
    public int getViewType() {
        return ChatMessageAdapter.RowType.MESSAGE_ARTICLE_IN.ordinal();
    }
}
