/*
 * Abstracts fetching the public and service article lists that PublicMessageService turns into
 * stored messages.
 */
package com.mivira.appservice.publicmsg.source;

import com.mivira.appservice.AppContext;
import com.mivira.appservice.entity.ArticleEntity;

import java.util.List;

public interface ArticleSource {

    List<ArticleEntity> fetchPublicArticles(AppContext context);
    List<ArticleEntity> fetchServiceArticles(AppContext context);
}
