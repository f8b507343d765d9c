/*
 * Fixed endpoint set for the production deployment, returned verbatim by each getter.
 */
package com.mivira.appservice.util;

public class ProductionEnvironment implements ServerEndpoints {

	/**
	 * Host and domain return the same name, so the connection host and the service domain
	 * coincide.
	 */
	@Override
	public String getServerHost() {
		return "im.service.example";
	}

	@Override
	public String getServerDomain() {
		return "im.service.example";
	}

	@Override
	public String getLoginUrl() {
		return "http://user.portal.example:5050/user/service/rest/sso/login";
	}

	@Override
	public String getPluginResourceUrl() {
		return "http://im.service.example:9090/plugins/addition/resource";
	}

	/**
	 * The SSO base is the login URL's host and port, and AppConfig appends its own request paths
	 * to it.
	 */
	@Override
	public String getSsoBaseUrl() {
		return "http://user.portal.example:5050";
	}

	@Override
	public String getH5Url() {
		return "http://portal.example:8080/h5";
	}

	@Override
	public String getAppUrl() {
		return "http://portal.example:8080/a";
	}
	
	@Override
	public String getOrderUrl() {
		return "http://order.portal.example:3030/o";
	}

	@Override
	public String getPresenceStatusUrl() {
		return "http://im.service.example:9090/plugins/presence/status";
	}

	@Override
	public String getLogUrl() {
		return "http://log.portal.example:5050";
	}

}
