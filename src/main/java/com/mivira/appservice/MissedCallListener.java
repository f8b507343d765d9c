/*
 * Handles "ext/misscall" events by recording a missed incoming call. The JSON message content is
 * parsed into a string map whose "mark" entry becomes the SIP call id. An unanswered CALLED
 * history entry for the sender and the event time is then added through a repository built over
 * the user database's call history DAO and the peer context.
 */
package com.mivira.appservice;

import com.google.gson.Gson;
import com.mivira.appservice.callhistory.orm.OrmAudioCallHistoryRepository;
import com.mivira.appservice.entity.AudioCallHistory;
import com.mivira.spi.util.MessageProcessor;

import java.sql.SQLException;
import java.util.Date;
import java.util.Map;

class MissedCallListener implements MessageProcessor {
	final AppContext appContext;
	final AppContext peerContext;

	MissedCallListener(AppContext appContext,AppContext peerContext) {
		this.appContext = appContext;
		this.peerContext = peerContext;
	}

	@Override
	public void processMessage(String fromUserName, Date time, String message_content) {
		try {
			Map<String, String> sipCallIds = new Gson().fromJson(message_content, new MissedCallTypeToken(this).getType());

			OrmAudioCallHistoryRepository historyRepository = new OrmAudioCallHistoryRepository(appContext.getUserDatabase().getAudioCallHistoryDao(), peerContext);

			AudioCallHistory history = new AudioCallHistory();
			history.setSipCallId(sipCallIds.get("mark"));
			history.setCallType(AudioCallHistory.CallType.CALLED);
			history.setPeerProfile(null);
			history.setTime(time);
			history.setPeerUserName(fromUserName);
			history.setAnswered(false);
			historyRepository.add(history);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
