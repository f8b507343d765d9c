/*
 * Fetches censor words with a synchronous HTTP GET to the configured service, sending the token as
 * the "token" request parameter.
 */
package com.mivira.appservice.censor;

import com.loopj.android.http.RequestParams;
import com.mivira.appservice.entity.CensorWordResponse;
import com.mivira.appservice.util.AppConfig;
import com.mivira.appservice.util.JsonHttpHelper;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RemoteCensorWordSource implements CensorWordSource{

	public static final String WORDS_URL = AppConfig.ssoBaseUrl+"/user/service/rest/censorwords/getwords.json";
	private static final Logger LOGGER = LoggerFactory.getLogger(RemoteCensorWordSource.class);
	

	@Override
	public  List<String> fetchCensorWords(String token) {
		
        
        RequestParams params = new RequestParams();
        params.put("token", token);
        CensorWordResponse response=null;
        try {
        	response = JsonHttpHelper.getSync(WORDS_URL, CensorWordResponse.class, params);
            if (response != null&&response.isSuccess()) {
            	return 	response.getCensorwords();
            }
        } catch (Throwable e) {
            LOGGER.error("get schedules fail",e);
        }
		
		// Null, not an empty list, means failure. A null or unsuccessful response, or any logged
		// throwable, ends here, and CensorLoadTask then leaves the filter unset.
		return null;
		
	}

}
