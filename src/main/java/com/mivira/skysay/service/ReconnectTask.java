/*
 * Runnable that asks the service to reconnect. Only when that first call returns true does it wait
 * three seconds and call reconnect(true). retryRelogin runs afterwards in every case, including
 * after an interrupted sleep.
 */
package com.mivira.skysay.service;

import com.mivira.skysay.utils.log.LogUtil;

class ReconnectTask implements Runnable {

    final MiviRaChatService service;

    ReconnectTask(MiviRaChatService service){
        this.service = service;
    }

    @Override
    public void run() {
        if (service.reconnect(false)) {
            try {
                Thread.sleep(3000);
                service.reconnect(true);
            } catch (InterruptedException e) {
                LogUtil.e("MiviRaChatService", "ReconnectTask" + e.getMessage());
            }
        }
        service.retryRelogin();
    }
}
