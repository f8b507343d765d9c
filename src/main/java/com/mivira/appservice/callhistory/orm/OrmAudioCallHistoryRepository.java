/*
 * Call history stored through ORMLite. add stores a record unless one with the same sipCallId
 * already exists. For an unanswered incoming call, it also raises the session's missed-call count.
 * Listings come newest first by time, with ties broken by descending id. Errors are logged, not
 * thrown.
 */
package com.mivira.appservice.callhistory.orm;

import com.j256.ormlite.dao.Dao;
import com.mivira.appservice.AppContext;
import com.mivira.appservice.callhistory.AudioCallHistoryRepository;
import com.mivira.appservice.entity.AudioCallHistory;
import com.mivira.appservice.util.exception.UserContextNullException;
import com.mivira.spi.util.Preconditions;

import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrmAudioCallHistoryRepository implements AudioCallHistoryRepository {
  private static final Logger LOGGER = LoggerFactory.getLogger(OrmAudioCallHistoryRepository.class);
  private final Dao<AudioCallHistory, Integer> dao;
  private AppContext session;//未接电话应该加1

  public OrmAudioCallHistoryRepository(Dao<AudioCallHistory, Integer> dao, AppContext session) {
    Preconditions.checkNotNull(dao, "dao");
    this.dao = dao;
    this.session = session;
  }

  @Override
  public synchronized boolean add(AudioCallHistory history) {
    Preconditions.checkNotNull(history, "history");
    try {
      // DO NOT SAVE DUPLICATE
      List<AudioCallHistory> result = dao.queryForEq("sipCallId", history.getSipCallId());
      if (result == null || result.size() <= 0) {
        dao.create(history);
        try {
          if (history.getCallType() == AudioCallHistory.CallType.CALLED
              && !history.isAnswered()) {
            session.incrementMissedCallCount();
          }
        } catch (UserContextNullException e) {

        }
      }
      // A skipped duplicate also returns true; false means an exception was raised.
      return true;
    } catch (Throwable ex) {
      logError(ex, "add history fail.");
    }
    return false;
  }

  @Override
  public List<AudioCallHistory> listAll() {
    List<AudioCallHistory> result = null;
    try {
      result = dao.queryBuilder().orderBy("time",false).orderBy("id",false).query();
    } catch (Throwable ex) {
      logError(ex, "get all histories fail.");
      result = Collections.emptyList();
    }
    return result;
  }

  @Override
  public List<AudioCallHistory> listRange(long skip, long limit) {
    List<AudioCallHistory> result = null;
    try {
      // Example: skip 20 and limit 10 return the 21st to 30th newest records.
      result = dao.queryBuilder().orderBy("time",false).orderBy("id",false).offset(skip).limit(limit).query();
    } catch (Throwable ex) {
      logError(ex, "get all histories fail.");
      // A failed page read returns null, while listAll falls back to an empty list.
      result = null;
    }
    return result;
  }
  private void logError(Throwable throwable, String message) {
    LOGGER.error(message, throwable);
  }

}
