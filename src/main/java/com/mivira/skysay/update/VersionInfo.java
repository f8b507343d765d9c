/*
 * Holds the fields read from the version descriptor. The flag setters take strings and set true
 * only for exactly "1". setBill and setImage also write AppConfig.wifiHidden and
 * AppConfig.wifiAutoConnect at once, so those globals change during parsing, before UpdateChecker
 * sees the result.
 */
package com.mivira.skysay.update;

import android.text.TextUtils;

import com.mivira.skysay.config.AppConfig;

public class VersionInfo {

    private String code;
    private String name;
    private String url;
    private String wifiSsid;
    private String description;
    private boolean force;
    private boolean image;
    private int reconnectTimeout;
    private boolean bill;
    /**
     * Copied from AppConfig.wifiSecure when the object is built and never set afterwards, so
     * isDefaultFlag returns that earlier value, which UpdateChecker writes back to wifiSecure.
     */
    private boolean defaultFlag = AppConfig.wifiSecure;

    public void setBill(String bill) {
        // A null, empty, "0" or "true" value all give false.
        this.bill = (!TextUtils.isEmpty(bill) && "1".equals(bill)) ? true : false;
        AppConfig.wifiHidden=this.bill;
    }

    public int  getReconnectTimeout() {
        return reconnectTimeout;
    }

    public void setReconnectTimeout(int reconnectTimeout) {
        this.reconnectTimeout = reconnectTimeout;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWifiSsid() {
        return wifiSsid;
    }

    public void setWifiSsid(String wifiSsid) {
        this.wifiSsid = wifiSsid;
    }

    public boolean isDefaultFlag() {
        return defaultFlag;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(String force) {
        this.force = (!TextUtils.isEmpty(force) && "1".equals(force)) ? true : false;
    }

    public void setImage(String image) {
        this.image = (!TextUtils.isEmpty(image) && "1".equals(image)) ? true : false;
        AppConfig.wifiAutoConnect=this.image;
    }
}
