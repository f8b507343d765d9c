/*
 * Opens the per-user database before each test and closes it after, then checks that each listed
 * DAO works on an empty table, that a group row keeps every field it was written with, that
 * message history filters by target and pages by id newest first, and that onUpgrade empties the
 * tables.
 */
package com.mivira.appservice.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.j256.ormlite.dao.Dao;
import com.mivira.appservice.conversation.ConversationTarget;
import com.mivira.appservice.conversation.store.ormlite.OrmLiteMessageStore;
import com.mivira.appservice.entity.MessageStoreEntry;
import com.mivira.spi.entity.GroupInfo;
import com.mivira.spi.entity.OpennessType;
import com.mivira.spi.messaging.message.ChatMessage;
import com.mivira.spi.messaging.message.content.TextContent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Date;
import java.util.List;

/** The per-user SQLite database: every table created, the group table config, message history queries, upgrade. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UserDatabaseHelperTest {
    private UserDatabaseHelper db;

    @Before
    public void open() {
        // The second argument names the user the database belongs to.
        db = new UserDatabaseHelper(RuntimeEnvironment.getApplication(), "42");
    }

    @After
    public void close() {
        db.close();
    }

    /**
     * A new object on each call, so round-trip checks compare against an independent copy rather
     * than the instance that was written.
     */
    private static GroupInfo group() {
        GroupInfo g = new GroupInfo();
        g.setId("101@rooms.service.example");
        g.setName("Team");
        g.setSubject("Work");
        g.setOwner("20170001@service.example");
        g.setLogo("logo.png");
        g.setDescription("desc");
        g.setOpennessType(OpennessType.AFFIRM_REQUIRED);
        g.setMemberCount(3);
        g.setCategory(2);
        g.setCreateTime(new Date(1500000000000L));
        return g;
    }

    @Test
    public void everyDaoWorksAndGroupColumnsRoundTrip() throws Exception {
        for (Dao<?, ?> dao : new Dao<?, ?>[] {db.getConversationDao(), db.getUserPersistentAttributeDao(), db.getMessageStoreDao(),
                db.getFriendDao(), db.getUserDao(), db.getScheduleDao(), db.getAudioCallHistoryDao(), db.getRosterRequestDao(),
                db.getGroupInfoDao(), db.getPromptSetDao(), db.getBlackListDao(), db.getUserSetDao(), db.getMyLogDao(),
                db.getReconnectedLogDao(), db.getLogStoreDao()}) {
            // countOf runs a query, so a missing table throws; the message names the entity class
            // that failed.
            assertEquals(dao.getDataClass().getName(), 0, dao.countOf());
        }
        Dao<GroupInfo, String> groups = db.getGroupInfoDao();
        // No row with this id exists yet, so createOrUpdate inserts.
        groups.createOrUpdate(group());
        GroupInfo back = groups.queryForId("101@rooms.service.example");
        GroupInfo g = group();
        assertEquals(g.getName(), back.getName());
        assertEquals(g.getSubject(), back.getSubject());
        assertEquals(g.getOwner(), back.getOwner());
        assertEquals(g.getLogo(), back.getLogo());
        assertEquals(g.getDescription(), back.getDescription());
        assertEquals(g.getOpennessType(), back.getOpennessType());
        assertEquals(3, back.getMemberCount());
        assertEquals(2, back.getCategory());
        assertEquals(g.getCreateTime(), back.getCreateTime());
    }

    @Test
    public void messageHistoryByTargetNewestFirst() throws Exception {
        OrmLiteMessageStore store = new OrmLiteMessageStore(db.getMessageStoreDao());
        ConversationTarget a = new ConversationTarget(ConversationTarget.Type.USER, "20170001@service.example");
        ConversationTarget b = new ConversationTarget(ConversationTarget.Type.GROUP, "101@rooms.service.example");
        Dao<MessageStoreEntry, Long> dao = db.getMessageStoreDao();
        // Trace: ids 1 to 4, id 3 goes to target b and the rest to a; even ids pass true and so
        // are incoming, leaving a with ids 1, 2 and 4, of which 2 and 4 are incoming.
        for (int i = 1; i <= 4; i++) {
            ChatMessage m = new ChatMessage();
            m.setContent(new TextContent("m" + i));
            MessageStoreEntry e = MessageStoreEntry.newInstanceFor(i == 3 ? b : a, m, i % 2 == 0);
            e.setId(i);
            dao.create(e);
        }
        // With Long.MAX_VALUE as the bound and a limit of 2, target a yields ids 4 then 2. With
        // bound 2 only id 1 comes back, so the bound is exclusive.
        List<MessageStoreEntry> last = store.getLastMessages(a, Long.MAX_VALUE, 2);
        assertEquals(2, last.size());
        assertEquals(4, last.get(0).getId());
        assertEquals(2, last.get(1).getId());
        assertTrue(last.get(0).getLine().isComing());
        assertEquals("m4", ((TextContent) ((ChatMessage) last.get(0).getLine().getMessage()).getContent()).getBody());
        assertEquals(1, store.getLastMessages(a, 2, 10).size());

        // Removes ids 1, 2 and 4, leaving only id 3 of target b.
        store.deleteByTarget(a);
        assertEquals(1, dao.countOf());
        // The target column holds the target's toString form.
        assertEquals(b.toString(), dao.queryForId(3L).getTarget());
    }

    @Test
    public void upgradeDropsAndRecreatesTables() throws Exception {
        db.getGroupInfoDao().create(group());
        // onUpgrade is called directly with the helper's own database and connection source, from
        // version 11 to 12; afterwards the group row is gone and the message table is empty.
        db.onUpgrade(db.getWritableDatabase(), db.getConnectionSource(), 11, 12);
        assertNull(db.getGroupInfoDao().queryForId("101@rooms.service.example"));
        assertEquals(0, db.getMessageStoreDao().countOf());
    }
}
