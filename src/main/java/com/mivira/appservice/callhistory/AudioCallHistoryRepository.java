/*
 * Storage contract for call records: add one, list every record, or list one page by skip and
 * limit.
 */
package com.mivira.appservice.callhistory;

import com.mivira.appservice.entity.AudioCallHistory;

import java.util.List;

public interface AudioCallHistoryRepository {

  boolean add(AudioCallHistory history);

  List<AudioCallHistory> listAll();

  List<AudioCallHistory> listRange(long skip, long limit);

}
