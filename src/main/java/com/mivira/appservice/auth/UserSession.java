/*
 * The AppContext of a logged-in user, keyed by the qualified user name. Its attributes are
 * persisted in the user database instead of memory. Every attribute call goes to
 * UserAttributeStore, so a storage error reads as a missing attribute.
 */
package com.mivira.appservice.auth;

import android.content.Context;

import com.mivira.appservice.AppContext;
import com.mivira.appservice.util.UserNames;
import com.mivira.spi.ProviderFactory;

import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class UserSession extends AppContext {

  private static final Logger LOGGER = LoggerFactory.getLogger(UserSession.class);

  private final UserAttributeStore attributeStore;

  UserSession(String userName, String token, Context appContext, ProviderFactory serviceProvider) {
    super(UserNames.qualifyUserName(userName), token, appContext, serviceProvider);
    try {
      attributeStore = new UserAttributeStore(getUserDatabase().getUserPersistentAttributeDao());
    } catch (SQLException e) {
      LOGGER.error("initialize UserPersistentAttributeManager fail.", e);
      // A DAO error here aborts construction, so no session exists without its attribute store.
      throw new RuntimeException(e);
    }
  }

  @Override
  public void putAttribute(String key, Object value) {
    attributeStore.set(key, value);
  }

  @Override
  public synchronized void incrementMissedCallCount() {//增加一个未接电话+1
    // The count is stored as a decimal string: no value gives "1", and "4" becomes "5".
    // synchronized keeps concurrent increments from reading the same value.
    final String key = "miss_call_count";
    Object value = getAttribute(key);
    if (value == null) {
      putAttribute(key, "1");
    } else {
      int newValue = Integer.valueOf((String) value) + 1;
      putAttribute(key, "" + newValue);
    }
  }

  @Override
  public <V> V getAttribute(String key) {
    return (V) attributeStore.get(key);
  }

  @Override
  public boolean hasAttribute(String key) {
    return attributeStore.get(key) != null;
  }

}
