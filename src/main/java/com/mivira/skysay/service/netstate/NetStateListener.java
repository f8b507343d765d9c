/*
 * No-op base listener. NetworkStateReceiver calls onNetTypeChanged when connected and
 * onDisconnected otherwise, so subclasses override only what they need.
 */
package com.mivira.skysay.service.netstate;

import com.mivira.skysay.utils.NetWorkUtil;

public class NetStateListener {

    /**
     * 方法描述：当有网络连接,网络类型改变的时候回调
     */
    public void onNetTypeChanged(NetWorkUtil.NetType netType) {
    }

    /**
     * 方法描述：当无网络连接的时候回调
     */
    public void onDisconnected() {
    }
}
