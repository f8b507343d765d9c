/*
 * Contract for one deployment's endpoints; AppConfig reads each getter once through
 * EnvironmentProvider.
 */
package com.mivira.appservice.util;

public interface ServerEndpoints {
	String getServerHost();
	String getServerDomain();
    String getLoginUrl();
    String getPluginResourceUrl();
    String getSsoBaseUrl();
    String getH5Url();
    String getAppUrl();
    String getOrderUrl();
    String getPresenceStatusUrl();
    String getLogUrl();
}
