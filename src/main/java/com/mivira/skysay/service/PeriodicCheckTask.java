/*
 * Timer task whose every run uploads chat message logs under the service TAG and then pending
 * logs, through the utils LogUploader rather than the service-package class.
 */
package com.mivira.skysay.service;

import com.mivira.skysay.utils.LogUploader;

import java.util.TimerTask;

class PeriodicCheckTask extends TimerTask {

    final MiviRaChatService service;

    PeriodicCheckTask(MiviRaChatService service) {
        this.service = service;
    }

    @Override
    public void run() {
        LogUploader.uploadChatMessageLogs(MiviRaChatService.TAG);
        LogUploader.uploadPendingLogs();
    }
}
