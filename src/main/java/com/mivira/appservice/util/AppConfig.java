/*
 * A class-load-time table of server endpoints, derived request URLs, timeouts and log names. Each
 * base URL is fetched once from EnvironmentProvider. The phone-user, remark, push-info and
 * log-save requests are built by appending fixed paths to ssoBaseUrl, appUrl or logUrl, which
 * works because those bases are initialised above them in declaration order. debugMode, the
 * push-info URLs, the timeouts and the log names are non-final and can be reassigned at runtime.
 */
package com.mivira.appservice.util;

/**
 * App 配置类
 */
public final class AppConfig {
    /**
     * 调试模式
     */
    public static boolean debugMode = false;
    
    /**
     * Every field passes true, but EnvironmentProvider caches its first instance. If any code
     * asked for the test environment before this class loaded, all these endpoints come from that
     * one instead.
     */
    public final static String serverHost = EnvironmentProvider.getEnvironment(true).getServerHost();

    /**
     * 集群域(xmpp服务器)
     */
    public final static String serverDomain = EnvironmentProvider.getEnvironment(true).getServerDomain();

    /**
     * 登录URL
     */
    public final static String loginUrl = EnvironmentProvider.getEnvironment(true).getLoginUrl();

    /**
     * 插件资源地址
     */
    public final static String pluginResourceUrl = EnvironmentProvider.getEnvironment(true).getPluginResourceUrl();
    
    /**
     * SSO HTTP API 接口地址
     */
    public final static String ssoBaseUrl = EnvironmentProvider.getEnvironment(true).getSsoBaseUrl();
    
    /**
     * H5 HTTP API 接口地址
     */
    public final static String h5Url = EnvironmentProvider.getEnvironment(true).getH5Url();
    
    /**
     * App HTTP API 接口地址
     */
    public final static String appUrl = EnvironmentProvider.getEnvironment(true).getAppUrl();

    /**
     * Order HTTP API 接口地址
     */
    public final static String orderUrl = EnvironmentProvider.getEnvironment(true).getOrderUrl();

    /**
     * get用户在线状态的地址
     */
    public final static String presenceStatusUrl = EnvironmentProvider.getEnvironment(true).getPresenceStatusUrl();
    
    /**
     * Log HTTP API 接口地址
     */
    public final static String logUrl = EnvironmentProvider.getEnvironment(true).getLogUrl();
    
    /**
     * 获取用户手机号请求
     */
    public final static String phoneUsersUrl = ssoBaseUrl  + "/user/service/rest/sso/getPhoneUsers";
    
    /**
     * 获取用户备注请求
     */
    public final static String userRemarkUrl = ssoBaseUrl + "/user/service/rest/user/getUserAndRemark/condition.json";
    
    /**
     * 获取资讯请求
     */
    public static String publicPushInfoUrl = appUrl + "/service/rest/publicPushInfo/infoList.json?pageIndex=1&pageSize=1000&username=example_public&type=1";
    /**
     * Both push-info requests ask for page 1 with up to 1000 entries and differ only in the
     * username parameter.
     */
    public static String servicePushInfoUrl = appUrl + "/service/rest/publicPushInfo/infoList.json?pageIndex=1&pageSize=1000&username=example_service&type=1";

    /**
     * 日志操作请求
     */
    public final static String logSaveUrl =  logUrl + "/log/service/rest/log/saveLog";

    /**
     * 超长的超时
     */
    public static int timeoutLong = 30 * 1000;

    /**
     * 中等的超时
     */
    public static int timeoutMedium = 10 * 1000;

    /**
     * 短超时
     */
    public static int timeoutShort = 5 * 1000;

    /**
     * 重连回调日志名字
     */
    public static String reconnectLogName = "reconnect_log";

    /**
     * 资讯打开日志名字
     */
    public static String articleLogName = "article_log";

    /**
     * 用户登录名字
     */
    public static String loginLogName = "login_log";


}
