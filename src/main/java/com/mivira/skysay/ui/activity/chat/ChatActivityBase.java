/*
 * Base for chat screens. A static helper sends a ConversationTarget to the group, user or system
 * chat activity. onCreate reads that target back, fetches the chat store, registers a receiver for
 * history deletion broadcasts and creates the conversation with this activity as its
 * MessageListener. deactivateConversation and unregisterHistoryReceiver release what onCreate set
 * up.
 */
package com.mivira.skysay.ui.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;

import com.mivira.appservice.conversation.Conversation;
import com.mivira.appservice.conversation.ConversationTarget;
import com.mivira.appservice.util.FileUploader;
import com.mivira.skysay.base.BaseActivity;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.utils.log.LogUtil;
import com.mivira.spi.messaging.MessageListener;

public abstract class ChatActivityBase extends BaseActivity implements MessageListener {
	/**
	 * 会话操作实例
	 */
	protected Conversation conversation;
	/**
	 * 聊天存储实例
	 */
	protected FileUploader chatManager;
	/**
	 * 会话目标
	 */
	protected ConversationTarget target;

	/**
	 * Created and registered in onCreate. It stays null until then, which
	 * unregisterHistoryReceiver checks.
	 */
	private DeleteHistoryReceiver historyReceiver;

	public static void startChatActivity(Context context, ConversationTarget target) {
		Intent intent = new Intent();
		// The target travels as a Serializable extra under "target", the key that onCreate and
		// onNewIntent read.
		intent.putExtra("target", target);

		switch (target.getType()) {
			case GROUP:
				intent.setClass(context, GroupChatActivity.class);
				break;
			case USER:
				intent.setClass(context, UserChatActivity.class);
				break;
			case SYSTEM:
				intent.setClass(context, ServiceChatActivity.class);
				break;
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The target must be read before initialize, which passes it to createConversation.
		target = (ConversationTarget) getIntent().getSerializableExtra("target");
		assert target != null;
		chatManager = ((BaseApp) getApplication()).getUserContext().getChatStore();
		assert chatManager != null;
		historyReceiver = new DeleteHistoryReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.mivira.skysay.delete.history.message");
		registerReceiver(historyReceiver, filter);
		initialize();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this new intent instead of the one that
		// created the activity.
		setIntent(intent);
		target = (ConversationTarget) getIntent().getSerializableExtra("target");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				onBackPressed();
				break;
			case KeyEvent.KEYCODE_VOLUME_UP:
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, current + 1, AudioManager.FLAG_SHOW_UI);
				break;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, current - 1, AudioManager.FLAG_SHOW_UI);
				break;
		}
		// Returning true consumes every key. Volume keys move the music stream one step from its
		// current level, so 5 becomes 6 or 4.
		return true;
	}

	protected void deactivateConversation() {
		if (conversation != null) {
			conversation.inactive();
		}
	}

	protected void unregisterHistoryReceiver() {
		if (historyReceiver != null) {
			try {
				unregisterReceiver(historyReceiver);
			} catch (Exception e) {
				e.printStackTrace();
				LogUtil.d(getClass().getSimpleName(), "---" + getClass().getSimpleName() + " : " + e.getMessage() + "---");
			}
		}
	}

	protected void initialize() {
		// A new conversation is created only when none exists or the current one is inactive, so
		// repeated calls reuse an active one.
		if (conversation == null || !conversation.isActive()) {
			conversation = ((BaseApp) getApplication()).getUserContext().getConversationModule().createConversation(target, this);
		}
	}
}
