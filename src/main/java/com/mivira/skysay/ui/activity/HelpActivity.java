/*
 * Shows a one-screen guide with four entries and leaves it for whichever entry is tapped: the
 * activity or service tab of IMMainActivity, friend adding, or group search. Opening the screen
 * clears the first-use flag, and back presses are ignored, so a tap is the only exit handled here.
 */
package com.mivira.skysay.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.mivira.appservice.entity.UserSetEntity;
import com.mivira.appservice.relation.storage.UserSettingsStorage;
import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseActivity;
import com.mivira.skysay.ui.activity.friend.FriendAddActivity;
import com.mivira.skysay.ui.activity.group.GroupSearchActivity;
import com.mivira.skysay.ui.widget.imtab.IMTabIndex;
import com.mivira.skysay.utils.session.LoginSession;
import com.mivira.skysay.utils.session.StorageProvider;

public class HelpActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setLayoutWithTitleBar(R.layout.guide_view_04);
		// Cleared on creation rather than on exit, so the guide counts as seen even if the app is
		// closed while it is showing.
		LoginSession.setFirstUse(this, false);
		getTitleBar().setTitleVisibility(View.GONE);

		findViewById(R.id.guide_friend).setOnClickListener(this);
		findViewById(R.id.guide_group).setOnClickListener(this);
		findViewById(R.id.guide_today).setOnClickListener(this);
		findViewById(R.id.guide_service).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		// Runs on every tap before navigating; when the account has no settings storage, the
		// settings call is skipped.
		UserSettingsStorage setting = StorageProvider.getUserStorage(LoginSession.getAccount());
		if (setting == null) {
			new UserSetEntity();
		}else {
			setting.getOrCreateSettings();
		}

		switch (v.getId()) {
			case R.id.guide_today:
				IMMainActivity.start(this, IMTabIndex.INDEX_ACTIVITY);
				break;
			case R.id.guide_service:
				IMMainActivity.start(this, IMTabIndex.INDEX_SERVICE);
				break;
			case R.id.guide_friend:
				FriendAddActivity.start(this, true);
				break;
			case R.id.guide_group:
				GroupSearchActivity.start(this, true);
				break;
		}
		// Finishes after any of the four choices, so returning from the next screen does not show
		// the guide again.
		finish();
	}

	/**
	 * Empty override swallows back presses, keeping the user on the guide until an entry is
	 * tapped.
	 */
	@Override
	public void onBackPressed() {
		// Nothing to do.
	}
}
