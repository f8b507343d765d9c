/*
 * Fixed endpoint set for a test deployment, with the same paths and ports as production.
 */
package com.mivira.appservice.util;

public class TestEnvironment implements ServerEndpoints{

	/**
	 * EnvironmentProvider builds this class only when its first call passes false.
	 */
	@Override
	public String getServerHost() {
		return "172.29.145.37";
	}

	@Override
	public String getServerDomain() {
		return "172.29.145.37";
	}

	@Override
	public String getLoginUrl() {
		return "http://172.29.145.37:5050/user/service/rest/sso/login";
	}

	@Override
	public String getPluginResourceUrl() {
		return "http://172.29.145.37:9090/plugins/addition/resource";
	}

	@Override
	public String getSsoBaseUrl() {
		return "http://172.29.145.37:5050";
	}

	@Override
	public String getH5Url() {
		return "http://172.29.145.37:8080/h5";
	}

	@Override
	public String getAppUrl() {
		return "http://172.29.145.37:8080/a";
	}

	@Override
	public String getOrderUrl() {
		return "http://172.29.145.37:3030/o";
	}

	@Override
	public String getPresenceStatusUrl() {
		return "http://172.29.145.37:9090/plugins/presence/status";
	}

	@Override
	public String getLogUrl() {
		// The log endpoint is the only URL here that points at a different host from the rest.
		return "http://172.29.145.61:5050";
	}

}
