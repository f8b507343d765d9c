/*
 * Lists incoming friend requests and lets the user accept one by tapping it. The list is reloaded
 * from the request manager on each resume and after each successful accept, reusing one adapter;
 * when the screen is destroyed, every request whose process status is not 1 is marked read.
 */
package com.mivira.skysay.ui.activity.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivira.appservice.entity.RosterRequestItem;
import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseActivity;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.listener.ItemClickListener;
import com.mivira.skysay.ui.adapter.FriendNewAdapter;
import com.mivira.skysay.ui.widget.titlebar.TitleConfig.PAGE_TYPE;
import com.mivira.skysay.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 新好友
 */
public class FriendNewActivity extends BaseActivity implements ItemClickListener {
  public static void start(Context context) {
    Intent intent = new Intent();
    intent.setClass(context, FriendNewActivity.class);
    context.startActivity(intent);
  }

  @InjectView(R.id.friendnew_list)
  ListView listView;

  /**
   * loadItems replaces this list rather than changing it, so the adapter must be handed each new
   * list.
   */
  private List<RosterRequestItem> items = new ArrayList<RosterRequestItem>();
  private FriendNewAdapter adapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setLayoutWithTitleBar(R.layout.activity_friendnew);
    ButterKnife.inject(this);

    getTitleBar().applyPageType(PAGE_TYPE.FRIEND_NEW);
    getTitleBar().setLeft1Listener(new FriendNewCloseListener(this));
    getTitleBar().setRight1Listener(new FriendNewAddListener(this));
  }

  @Override
  protected void onResume() {
    super.onResume();
    loadItems();
  }

  /**
   * Runs from onDestroy, so requests seen on this screen count as read once it closes.
   */
  final void markItemsRead() {
    for (RosterRequestItem item : items) {
      if (item.getProcessStatus() != 1) {
        item.read(item);
      }
    }
  }

  private void loadItems() {
    BaseApp app = (BaseApp) getApplication();
    items = app.getUserContext().getContactModule().getRequestManager().getAllRequests();
    // The adapter and its click listener are created once, on the first resume; later loads only
    // swap its list.
    if (adapter == null) {
      adapter = new FriendNewAdapter(this, items);
      adapter.setItemClickListener(this);
      listView.setAdapter(adapter);
    } else {
      adapter.setItems(items);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    markItemsRead();
  }

  @Override
  public void onItemClick(View view, int position) {
    // position indexes items, which matches the adapter only because both hold the same list from
    // the last load.
    final RosterRequestItem item = items.get(position);
    try {
      if (item.agree()) {
        loadItems();
      } else {
        ToastUtils.show(R.string.friend_pass_failure);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
