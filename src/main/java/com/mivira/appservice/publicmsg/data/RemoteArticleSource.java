/*
 * Fetches the public and service article lists with synchronous HTTP GETs that send the token.
 * Each method returns an empty list when the request fails or the response is not successful, so
 * callers can call size or isEmpty without a null check.
 */
package com.mivira.appservice.publicmsg.data;

import com.loopj.android.http.RequestParams;
import com.mivira.appservice.AppContext;
import com.mivira.appservice.entity.ArticleEntity;
import com.mivira.appservice.entity.ArticleResponse;
import com.mivira.appservice.publicmsg.source.ArticleSource;
import com.mivira.appservice.util.AppConfig;
import com.mivira.appservice.util.JsonHttpHelper;
import com.mivira.appservice.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RemoteArticleSource implements ArticleSource{
	 private static final Logger LOGGER = LoggerFactory.getLogger(RemoteArticleSource.class);

	@Override
	public List<ArticleEntity> fetchPublicArticles(AppContext context) {
		// Starts as an empty list and is replaced only by a successful response's message list.
		List<ArticleEntity> pushList = new ArrayList<ArticleEntity>();
        RequestParams params=new RequestParams();
        params.put("token", context.getToken());
        try {
            ArticleResponse response = JsonHttpHelper.getSync(AppConfig.publicPushInfoUrl, ArticleResponse.class, params);
            if (response != null&&response.isSuccess()) {
            	pushList = response.getMsgList();
        }
        } catch (Throwable e) {
            LOGGER.error("get schedules fail", e);
            // Besides logging, appends the error text to a string list kept in Android preferences
            // under articleLogName; the "AndroidPublicArticleTrack/" prefix marks it as coming
            // from the public feed.
            PreferenceUtils.appendToStringList(context.getAndroidContext(), AppConfig.articleLogName, 
            		"AndroidPublicArticleTrack/"+e.toString());
        }
	
		return pushList;
	}
	@Override
	public List<ArticleEntity> fetchServiceArticles(AppContext context) {
		// Same flow as fetchPublicArticles but against the service push URL.
		List<ArticleEntity> pushList = new ArrayList<ArticleEntity>();
        RequestParams params=new RequestParams();
        params.put("token", context.getToken());
        try {
            ArticleResponse response = JsonHttpHelper.getSync(AppConfig.servicePushInfoUrl, ArticleResponse.class, params);
            if (response != null&&response.isSuccess()) {
            	pushList = response.getMsgList();
        }
        } catch (Throwable e) {
            LOGGER.error("get schedules fail", e);
            // The "AndroidServiceArticleTrack/" prefix separates service feed errors from public
            // ones in the same preference list.
            PreferenceUtils.appendToStringList(context.getAndroidContext(), AppConfig.articleLogName, 
            		"AndroidServiceArticleTrack/"+e.toString());
        }
		return pushList;
	}
}
