/*
 * Shows the add-friend menu with four options, each opening another screen, and returns to the
 * main screen's message tab when it was opened from there. start passes the isMain flag; onCreate
 * binds the views, title bar and click handlers and reads the flag; onClick routes by view id;
 * backToMain uses the flag on back.
 */
package com.mivira.skysay.ui.activity.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseActivity;
import com.mivira.skysay.ui.activity.IMMainActivity;
import com.mivira.skysay.ui.activity.ScannerActivity;
import com.mivira.skysay.ui.activity.group.GroupSearchActivity;
import com.mivira.skysay.ui.activity.group.GroupSendActivity;
import com.mivira.skysay.ui.widget.imtab.IMTabIndex;
import com.mivira.skysay.ui.widget.titlebar.TitleConfig.PAGE_TYPE;

public class FriendAddActivity extends BaseActivity implements View.OnClickListener {
  /**
   * isMain controls whether leaving this screen restarts the main activity on the message tab.
   */
  public static void start(Context context, boolean isMain) {
    Intent intent = new Intent();
    intent.putExtra("isMain", isMain);
    intent.setClass(context, FriendAddActivity.class);
    context.startActivity(intent);
  }

  @InjectView(R.id.friendadd_search) LinearLayout searchBtn;
  @InjectView(R.id.friendadd_create) LinearLayout createBtn;
  @InjectView(R.id.friendadd_ship) LinearLayout phoneBtn;
  @InjectView(R.id.friendadd_scanner) LinearLayout scannerBtn;

  private boolean fromMain;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setLayoutWithTitleBar(R.layout.activity_friendadd);
    // Views must be injected before bindClickListeners, which dereferences the four button fields.
    ButterKnife.inject(this);

    getTitleBar().applyPageType(PAGE_TYPE.FRIEND_ADD);
    getTitleBar().setLeft1Listener(new FriendAddClickListener(this));

    bindClickListeners();

    // fromMain stays false when the extra is absent.
    fromMain = getIntent().getBooleanExtra("isMain", false);
  }

  /**
   * finish always runs; the main screen is only started first when fromMain is true.
   */
  final void backToMain() {
    if (fromMain) {
      IMMainActivity.start(this, IMTabIndex.INDEX_MESSAGE);
    }
    finish();
  }

  @Override
  public void onBackPressed() {
    backToMain();
    super.onBackPressed();
  }

  private void bindClickListeners() {
    createBtn.setOnClickListener(this);
    searchBtn.setOnClickListener(this);
    phoneBtn.setOnClickListener(this);
    scannerBtn.setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    // Only the four rows register this listener in this class.
    switch (view.getId()) {
      case R.id.friendadd_create:
        GroupSendActivity.launch(this);
        break;
      case R.id.friendadd_search:
        GroupSearchActivity.start(this);
        break;
      case R.id.friendadd_ship:
        FriendShipActivity.start(this);
        break;
      case R.id.friendadd_scanner:
        ScannerActivity.start2(this);
        break;
    }
  }

}
