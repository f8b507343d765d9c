package com.mivira.skysay.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivira.skysay.R;

/**
 * Holds the row's views for reuse by recycled rows.
 */
class SearchAdapter$ViewHolder {
        @InjectView(R.id.item_search_name)
        TextView nameView;
        @InjectView(R.id.item_search_icon)
        ImageView iconView;
        @InjectView(R.id.item_search_letter_ly)
        LinearLayout letterLy;
        @InjectView(R.id.item_search_letter)
        TextView letterView;
        /**
         * The owning adapter is kept with the holder.
         */
        final SearchAdapter adapter;

        /**
         * The annotated fields are filled from the given row view.
         */
        public SearchAdapter$ViewHolder(SearchAdapter adapter, View view) {
            this.adapter = adapter;
            ButterKnife.inject(this, view);
        }
    }
