package com.mivira.appservice.log;

import com.mivira.appservice.entity.ReconnectedLogEntry;
import com.mivira.appservice.storage.Repository;

/**
 * 重新连接记录。
 */
public interface ReconnectedLogRepository extends Repository<ReconnectedLogEntry, String> {
}
