/*
 * Turns ChatMessage objects into MyLogEntry rows and reads or deletes them through an ORMLite Dao.
 * addMessageLog flattens the content to a small JSON string tagged with a numeric kind, derives a
 * stable UUID from the message id, and fills sender and receiver with domains stripped. getAllLogs
 * and removeLogs let a caller read everything, process it, then delete exactly the entries it
 * handled.
 */
package com.mivira.appservice.log;

import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.mivira.appservice.entity.MyLogEntry;
import com.mivira.appservice.storage.DaoRepository;
import com.mivira.appservice.util.UserNames;
import com.mivira.spi.messaging.message.ChatMessage;
import com.mivira.spi.messaging.message.content.AudioContent;
import com.mivira.spi.messaging.message.content.ImageContent;
import com.mivira.spi.messaging.message.content.TextContent;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 消息日志服务。
 */
public final class MessageLogDao extends DaoRepository<MyLogEntry, String> implements MessageLogRepository {
    public MessageLogDao(Dao<MyLogEntry, String> dao) {
        super(dao);
    }

    /**
     * 记录消息内容。
     *
     * @param chatMessage ChatMessage。
     * @param sendTime    消息发送时间。
     */
    public synchronized boolean addMessageLog(ChatMessage chatMessage, String sendTime, boolean init) {
        boolean ret;

        MyLogEntry entity = new MyLogEntry();
        int type;
        String bodyStr;

        try {
            // Text stores its body, while image and audio store their resource. Content that is
            // neither text nor image takes the audio branch. The kinds are tagged 1, 2 and 3.
            if (chatMessage.getContent() instanceof TextContent) {
                bodyStr = ((TextContent) chatMessage.getContent()).getBody();
                type = 1;
            } else if (chatMessage.getContent() instanceof ImageContent) {
                bodyStr = ((ImageContent) chatMessage.getContent()).getResource();
                type = 2;
            } else {
                bodyStr = ((AudioContent) chatMessage.getContent()).getResource();
                type = 3;
            }

            // The JSON is built by hand: a text "hi" gives {"type" : 1,  "content" : "hi"}.
            // JSONObject.quote escapes quotes and control characters, and a null body becomes the
            // quoted string null.
            String result = "{\"type\" : " + type + ","
                    + "  \"content\" : " + JSONObject.quote(String.valueOf(bodyStr)) + "}";

            entity.setContent(result);
            // A null or empty time leaves the entry's own send time as it was.
            if (!TextUtils.isEmpty(sendTime)) {
                entity.setSendTimeStr(sendTime);
            }

            // Name-based UUID of the decimal id: id 42 hashes the bytes of "42", so the same
            // message id always yields the same uuid.
            UUID uuid = UUID.nameUUIDFromBytes(Long.toString(chatMessage.getId()).getBytes());
            entity.setUuid(uuid.toString());
            entity.setIsGroup(chatMessage.isGroupMessage() ? 1 : 0);
            // init reverses direction: the peer becomes the sender and the local user the
            // receiver, with status 3 instead of 1.
            if (init) {
                entity.setToUser(UserNames.stripDomain(chatMessage.getUserName()));
                entity.setFromUser(UserNames.stripDomain(chatMessage.getPeer()));
                entity.setStatus(3);
            } else {
                entity.setFromUser(UserNames.stripDomain(chatMessage.getUserName()));
                entity.setToUser(UserNames.stripDomain(chatMessage.getPeer()));
                entity.setStatus(1);
            }

            ret = dao.create(entity) > 0;
        } catch (Exception e) {
            // Any exception is printed and reported as false instead of being thrown.
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }

    /**
     * 获取所有Log信息。
     *
     * @return 获取到的消息列表。
     */
    public List<MyLogEntry> getAllLogs() {
        List<MyLogEntry> result;
        try {
            // A raw SELECT of every column, mapped back to entities by the Dao's own row mapper.
            GenericRawResults<MyLogEntry> rawResults = dao.queryRaw("SELECT 'MyLogEntry'.* FROM 'MyLogEntry'", dao.getRawRowMapper());
            result = rawResults.getResults();
        } catch (Throwable e) {
            logError(e, "get all service MyLogEntry fail.");
            // On failure an empty immutable list is returned, never null.
            result = Collections.emptyList();
        }
        return result;
    }

    /**
     * 删除消息。
     *
     * @param entry 消息列表。
     * @return 返回0，表示所有的删除成功；-1表示失败。
     */
    public int removeLogs(List<MyLogEntry> entry) {
        try {
            // Deletes run one by one outside a transaction. An error midway leaves the earlier
            // entries deleted and returns -1.
            for (int i = 0; i < entry.size(); i++) {
                dao.delete(entry.get(i));
            }
        } catch (Throwable e) {
            logError(e, "get all service MyLogEntry fail.");
            return -1;
        }
        return 0;
    }

}
