/*
 * Filter step for the service chat screen's click-log chain. It passes a conversation target only
 * when it is non-null, so later steps never see a null target.
 */
package com.mivira.skysay.ui.activity.chat;

import com.mivira.appservice.conversation.ConversationTarget;

import rx.functions.Func1;

class TargetNonNullFilter implements Func1<ConversationTarget, Boolean> {
    final ServiceChatActivity activity;

    TargetNonNullFilter(ServiceChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public Boolean call(ConversationTarget s) {
        return isTargetValid(s);
    }

    public Boolean isTargetValid(ConversationTarget conversationTarget) {
        return conversationTarget != null;
    }
}
