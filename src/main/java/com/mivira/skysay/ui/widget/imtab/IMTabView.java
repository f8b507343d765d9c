package com.mivira.skysay.ui.widget.imtab;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivira.skysay.R;

/**
 * Bottom tab bar of the main screen: message, contacts, activity, service and me. Each tab page
 * holds its own bar; the page's tab is shown selected and a tap on another tab goes to the
 * listener. The unread badge sits on the message tab.
 */
public class IMTabView extends LinearLayout implements View.OnClickListener {

    private static final int[] TAB_IDS = {R.id.immain_tab_message, R.id.immain_tab_contact,
            R.id.immain_tab_activity, R.id.immain_tab_service, R.id.immain_tab_me};
    private static final int[] TAB_TEXTS = {R.string.fragment_message, R.string.contacts,
            R.string.fragment_activity, R.string.fragment_service, R.string.me_title};
    private static final IMTabIndex[] TAB_INDEXES = {IMTabIndex.INDEX_MESSAGE, IMTabIndex.INDEX_CONTACT,
            IMTabIndex.INDEX_ACTIVITY, IMTabIndex.INDEX_SERVICE, IMTabIndex.INDEX_ME};

    private final TextView[] tabs = new TextView[TAB_IDS.length];
    private TextView badgeView;
    private IMTabIndex currentIndex;
    private IMTabSelectListener listener;

    public IMTabView(Context context) {
        super(context);
        initViews(context);
    }

    public IMTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(HORIZONTAL);
        for (int i = 0; i < TAB_IDS.length; i++) {
            FrameLayout cell = new FrameLayout(context);
            TextView tab = new TextView(context);
            tab.setId(TAB_IDS[i]);
            tab.setText(TAB_TEXTS[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 16, 0, 16);
            tab.setOnClickListener(this);
            cell.addView(tab, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            if (i == 0) {
                badgeView = new TextView(context);
                badgeView.setTextColor(Color.WHITE);
                badgeView.setBackgroundColor(Color.RED);
                badgeView.setTextSize(10);
                badgeView.setVisibility(View.GONE);
                cell.addView(badgeView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
            }
            tabs[i] = tab;
            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * Marks the page's own tab (the tel page counts as the message tab) and sets who is told about
     * taps on the other tabs.
     */
    public void setup(IMTabIndex index, IMTabSelectListener listener) {
        this.currentIndex = index;
        this.listener = listener;
        IMTabIndex shown = index == IMTabIndex.INDEX_TEL ? IMTabIndex.INDEX_MESSAGE : index;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(TAB_INDEXES[i] == shown);
        }
    }

    /**
     * Shows the count on the message tab; 0 or less hides it, more than 99 shows "...".
     */
    public void setBadgeCount(int count) {
        if (count > 0) {
            badgeView.setText(count > 99 ? "..." : String.valueOf(count));
            badgeView.setVisibility(View.VISIBLE);
        } else {
            badgeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                // A tap on the page's own tab does nothing.
                if (TAB_INDEXES[i] != currentIndex && listener != null) {
                    listener.onTabSelected(TAB_INDEXES[i]);
                }
                return;
            }
        }
    }
}
