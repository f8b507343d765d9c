/*
 * Connects NetworkStateReceiver callbacks to BaseApp. Each override runs the parent behaviour
 * first, then passes type changes to onNetTypeChanged and disconnects to onNetworkLost.
 */
package com.mivira.skysay.base;

import com.mivira.skysay.service.netstate.NetStateListener;
import com.mivira.skysay.utils.NetWorkUtil;

class BaseNetStateListener extends NetStateListener {
    final BaseApp app;

    BaseNetStateListener(BaseApp app) {
        this.app = app;
    }

    @Override
    public void onNetTypeChanged(NetWorkUtil.NetType type) {
        super.onNetTypeChanged(type);
        app.onNetTypeChanged(type);
    }

    @Override
    public void onDisconnected() {
        super.onDisconnected();
        app.onNetworkLost();
    }
}
