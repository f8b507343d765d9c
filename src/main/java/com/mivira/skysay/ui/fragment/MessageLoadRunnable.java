/*
 * Background setup for MessageFragment. It opens the message and conversation stores from the user
 * database. For the public and service targets, it fetches articles only when no conversation
 * exists yet for that target.
 */
package com.mivira.skysay.ui.fragment;

import com.loopj.android.http.RequestParams;
import com.mivira.appservice.AppContext;
import com.mivira.appservice.publicmsg.data.ConversationDataDao;
import com.mivira.appservice.publicmsg.data.MessageStoreDao;
import com.mivira.skysay.base.BaseApp;

import java.sql.SQLException;

class MessageLoadRunnable implements Runnable {
    final MessageFragment messageFragment;

    MessageLoadRunnable(final MessageFragment messageFragment) {
        this.messageFragment = messageFragment;
    }

    @Override
    public void run() {
        AppContext appContext = BaseApp.getInstance().getUserContext();
        RequestParams params = new RequestParams();
        // The user token goes into one params object shared by both fetches.
        params.put("token", appContext.getToken());

        // If opening a store throws, the exception is printed, the store fields stay as they were,
        // and the article checks still run.
        try {
            messageFragment.messageStore = new MessageStoreDao(appContext.getUserDatabase().getMessageStoreDao());
            messageFragment.conversationStore = new ConversationDataDao(appContext.getUserDatabase().getConversationDao());
        } catch (SQLException e) {
            e.printStackTrace();
        }

        if (BaseApp.getInstance().getUserContext().getConversationModule()
                .findConversation(messageFragment.publicTarget) == null) {
            messageFragment.fetchSystemArticles(params);
        }

        if (BaseApp.getInstance().getUserContext().getConversationModule()
                .findConversation(messageFragment.serviceTarget) == null) {
            messageFragment.fetchServiceArticles(params);
        }
    }
}
