/*
 * Handles the service article fetch started by MessageLoadRunnable. A response is saved under the
 * service target with a new empty list. A failure appends AndroidServiceArticleTrack/ plus the
 * error text to the article log list in preferences.
 */
package com.mivira.skysay.ui.fragment;

import com.mivira.appservice.entity.ArticleResponse;
import com.mivira.appservice.util.AppConfig;
import com.mivira.appservice.util.PreferenceUtils;
import com.mivira.skysay.base.BaseApp;
import com.mivira.spi.util.Callback;

import java.util.ArrayList;

class ServiceArticleCallback implements Callback {
    final MessageFragment messageFragment;

    ServiceArticleCallback(MessageFragment messageFragment) {
        this.messageFragment = messageFragment;
    }

    @Override
    public void onSuccess(Object response) {
        handleServiceArticle((ArticleResponse) response);
    }

    @Override
    public void onFailure(Throwable throwable) {
        // The prefix keeps service failures apart from public ones in the same log list.
        PreferenceUtils.appendToStringList(BaseApp.getInstance().getApplicationContext(),
                AppConfig.articleLogName, "AndroidServiceArticleTrack/" + throwable.toString());
    }

    public void handleServiceArticle(ArticleResponse resp) {
        messageFragment.saveArticles(resp, messageFragment.serviceTarget,
                new ArrayList());
    }
}
