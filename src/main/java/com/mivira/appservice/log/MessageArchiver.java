/*
 * Thin module facade that forwards message recording, listing and removal to the MessageLogDao it
 * is built with, adding no logic of its own.
 */
package com.mivira.appservice.log;

import com.mivira.appservice.AbstractAppModule;
import com.mivira.appservice.entity.MyLogEntry;
import com.mivira.spi.messaging.message.ChatMessage;

import java.util.List;

/**
 * 消息记录。
 */
public final class MessageArchiver extends AbstractAppModule {
    private MessageLogDao logDao;

    public MessageArchiver(MessageLogDao logDao) {
        this.logDao = logDao;
    }

    /**
     * 记录消息。
     *
     * @param msgEntity 原始消息。
     * @param postTime  post时间。
     * @param init      为true时以对方为发送者记录。
     */
    public void recordMessage(ChatMessage msgEntity, String postTime, boolean init) {
        // The boolean from addMessageLog is dropped, so a failed insert gives the caller no
        // signal.
        logDao.addMessageLog(msgEntity, postTime, init);
    }

    /**
     * 获取全部消息。
     *
     * @return 消息列表。
     */
    public List<MyLogEntry> getAllLogs() {
        return logDao.getAllLogs();
    }

    /**
     * 删除指定消息列表。
     *
     * @param logEntries 消息列表。
     */
    public void removeLogs(List<MyLogEntry> logEntries) {
        // The status code from removeLogs is likewise discarded.
        logDao.removeLogs(logEntries);
    }

}
