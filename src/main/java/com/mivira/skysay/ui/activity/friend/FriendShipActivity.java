/*
 * Friend list screen. Once its views are bound, it wires the title bar's close and right-hand
 * buttons and sets up the letter side bar. It then requests the friend page, sending the result to
 * FriendShipCallback. Letter touches on the side bar go to FriendShipSectionListener.
 */
package com.mivira.skysay.ui.activity.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseActivity;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.entity.FriendInfo;
import com.mivira.skysay.ui.adapter.FriendShipAdapter;
import com.mivira.skysay.ui.widget.SideBar;
import com.mivira.skysay.ui.widget.popup.SearchPopup;
import com.mivira.skysay.ui.widget.titlebar.TitleConfig;

import java.util.ArrayList;
import java.util.List;

/**
 *  好友列表
 *
 */
public class FriendShipActivity extends BaseActivity {
    SearchPopup searchPopup;
    List<FriendInfo> friendList = new ArrayList<>();
    FriendShipAdapter adapter;     //通讯录适配器

    @InjectView(R.id.friendship_list) ListView listView;
    @InjectView(R.id.friendship_sidebar) SideBar sideBar;
    @InjectView(R.id.friendship_dialog) TextView sidebarDialog;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, FriendShipActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutWithTitleBar(R.layout.activity_friendship);
        ButterKnife.inject(this);
        getTitleBar().applyPageType(TitleConfig.PAGE_TYPE.FRIEND_SHIP);
        getTitleBar().setLeft1Listener(new FriendShipCloseListener(this));
        getTitleBar().setRight1Listener(new FriendShipDialogListener(this));
        // The side bar shows the standard letter set and echoes the touched letter in
        // sidebarDialog.
        sideBar.setLetters(SideBar.LETTERS);
        sideBar.setTextView(sidebarDialog);
        sideBar.setOnTouchingLetterChangedListener(new FriendShipSectionListener(this));
        loadFriends();
        // The search popup is built last and is anchored on the friendship_layout view id.
        searchPopup = new SearchPopup(this,R.id.friendship_layout);
    }

    private void loadFriends() {
        // The loading indicator is shown before the asynchronous request is sent; nothing in this
        // class hides it again.
        showLoading();
        ((BaseApp)this.getApplication()).getConnection().getUserPage(1, Integer.MAX_VALUE, 1).addCallback(new FriendShipCallback(this));
    }
}
