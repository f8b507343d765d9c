package com.mivira.appservice.log;

import com.mivira.appservice.entity.MyLogEntry;
import com.mivira.appservice.storage.Repository;

/**
 * 消息日志Repository。
 */
public interface MessageLogRepository extends Repository<MyLogEntry, String> {
}
