/*
 * Retrofit interface for the log upload endpoints and a server time query. Each method returns an
 * RxJava Observable of ResultEntry, and the HTTP call runs when the Observable is subscribed. The
 * paths start with "/", so Retrofit resolves them from the host of the base URL and drops any path
 * the base carries. RetrofitFactory.createService can build an implementation that uses Gson for
 * the bodies.
 */
package com.mivira.skysay.api;

import com.mivira.skysay.entity.LogRequestEntity;
import com.mivira.skysay.entity.ResultEntry;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

public interface LogApi {

    @POST("/log/service/rest/exceptionlog/saveLog")
    Observable<ResultEntry> saveExceptionLog(@Body LogRequestEntity logRequest);

    @POST("/log/service/rest/tracklog/saveLog")
    Observable<ResultEntry> saveTrackLog(@Body LogRequestEntity logRequest);

    @POST("/log/service/rest/newslog/saveLog")
    Observable<ResultEntry> saveNewsLog(@Body LogRequestEntity logRequest);

    /**
     * Only this method and saveReconnectLog set the JSON Content-Type explicitly; the others use
     * the type that the Gson converter sets.
     */
    @Headers({"Content-Type: application/json"})
    @POST("/log/service/rest/relogin/saveReLoginLog")
    Observable<ResultEntry> saveReLoginLog(@Body LogRequestEntity logRequest);

    @Headers({"Content-Type: application/json"})
    @POST("/log/service/rest/reconnectlog/saveLog")
    Observable<ResultEntry> saveReconnectLog(@Body LogRequestEntity logRequest);

    @POST("/log/service/rest/sso/saveAppMsgLog")
    Observable<ResultEntry> saveAppMsgLog(@Body LogRequestEntity logRequest);

    /**
     * The only GET here, and it sends no body. The type=1 query is fixed in the path.
     */
    @GET("/user/service/rest/sso/getSystemTime.json?type=1")
    Observable<ResultEntry> getSystemTime();
}
