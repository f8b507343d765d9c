package com.mivira.appservice.publicmsg.source;

import com.mivira.appservice.entity.MessageStoreEntry;
import com.mivira.appservice.storage.Repository;

import java.util.List;

public interface MessageStoreRepository  extends Repository<MessageStoreEntry,Long>{
	
	/**
	 * MessageStoreDao deletes the rows of every target in the list, then inserts every entry.
	 */
	boolean replaceAll(List<MessageStoreEntry> messages);

}
