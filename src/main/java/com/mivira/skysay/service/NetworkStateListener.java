/*
 * Network callback for MiviRaChatService. On disconnect it marks the service not running and sends
 * status code 3 with a network-inactive message; type changes only reach the base class.
 */
package com.mivira.skysay.service;

import com.mivira.skysay.service.netstate.NetStateListener;
import com.mivira.skysay.utils.NetWorkUtil;

/**
 * 网络状态监听器.
 */
class NetworkStateListener extends NetStateListener {

    final MiviRaChatService service;

    NetworkStateListener(MiviRaChatService service) {
        this.service = service;
    }

    @Override
    public void onNetTypeChanged(NetWorkUtil.NetType type) {
        super.onNetTypeChanged(type);
    }

    @Override
    public void onDisconnected() {
        super.onDisconnected();
        service.setRunning(false);
        service.sendStatus("isNetworkActive is false", 3, "");
    }
}
