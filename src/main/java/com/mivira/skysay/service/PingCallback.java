/*
 * Callback for one ping sent by PingRunnable. A ContentResult reply marks the service connected
 * and sets started, which ends PingRunnable's loop; failures are only logged.
 */
package com.mivira.skysay.service;

import com.mivira.skysay.utils.log.LogUtil;
import com.mivira.spi.requesting.Response;
import com.mivira.spi.requesting.content.ContentResult;
import com.mivira.spi.util.Callback;

/**
 * 定时检查Openfire服务是否可用的监听器.
 */
class PingCallback implements Callback {
    final PingRunnable pingTask;

    PingCallback(PingRunnable pingTask) {
        this.pingTask = pingTask;
    }

    @Override
    public void onSuccess(Object response) {
        handlePingResponse((Response) response);
    }

    @Override
    public void onFailure(Throwable throwable) {
        LogUtil.e(MiviRaChatService.TAG, "Ping send failed - reason : " + throwable.getMessage());
    }

    /**
     * 处理Ping请求返回值.
     * @param response 返回值
     */
    public void handlePingResponse(Response response) {
        if (response != null) {
            if (response instanceof ContentResult) {
                LogUtil.i(MiviRaChatService.TAG, "Ping receive : im is active");
                // Only the first successful reply after the loop starts marks the service
                // connected; later replies find started already true.
                if (!pingTask.service.started) {
                    pingTask.service.setConnected(true);
                    pingTask.service.started = true;
                }

            }
        }
    }
}
