/*
 * Handles the system article fetch started by MessageLoadRunnable. A response is saved under the
 * public target with a new empty list. A failure appends AndroidPublicArticleTrack/ plus the error
 * text to the article log list in preferences.
 */
package com.mivira.skysay.ui.fragment;

import com.mivira.appservice.entity.ArticleResponse;
import com.mivira.appservice.util.AppConfig;
import com.mivira.appservice.util.PreferenceUtils;
import com.mivira.skysay.base.BaseApp;
import com.mivira.spi.util.Callback;

import java.util.ArrayList;

class PublicArticleCallback implements Callback {
    final MessageFragment messageFragment;

    PublicArticleCallback(MessageFragment messageFragment) {
        this.messageFragment = messageFragment;
    }

    @Override
    public void onSuccess(Object response) {
        handleArticle((ArticleResponse) response);
    }

    @Override
    public void onFailure(Throwable throwable) {
        // Errors are only recorded; nothing is retried or shown to the user.
        PreferenceUtils.appendToStringList(BaseApp.getInstance().getApplicationContext(),
                AppConfig.articleLogName, "AndroidPublicArticleTrack/" + throwable.toString());
    }

    public void handleArticle(ArticleResponse resp) {
        messageFragment.saveArticles(resp, messageFragment.publicTarget,
                new ArrayList());
    }
}
