/*
 * Holds the view references of one incoming article row.
 */
package com.mivira.skysay.ui.activity.chat.view;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ArticleInHolder extends ItemHolder {

    final ArticleInView outer;

    /**
     * These fields stay null until bindHolderViews fills them, and bindData reads them without
     * null checks.
     */
    TextView timeText;
    TextView dateText;
    TextView titleText;
    ImageView imageView;
    TextView contentText;
    LinearLayout layoutView;

    ArticleInHolder(ArticleInView outer) {
        super(outer);
        this.outer = outer;
    }
}
