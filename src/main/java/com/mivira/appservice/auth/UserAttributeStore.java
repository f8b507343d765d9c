/*
 * Persists per-user key/value attributes in the UserPersistentAttribute table through an ORMLite
 * DAO keyed by the attribute key. Failures never reach callers: get returns null, set is skipped
 * after logging, and remove returns false.
 */
package com.mivira.appservice.auth;

import com.j256.ormlite.dao.Dao;
import com.mivira.appservice.entity.UserPersistentAttribute;

import java.io.Serializable;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class UserAttributeStore {

  private final Logger LOGGER = LoggerFactory.getLogger(UserAttributeStore.class);
  private Dao<UserPersistentAttribute, String> dao;

  public UserAttributeStore(Dao<UserPersistentAttribute, String> dao) {
    // Checked only when the JVM runs with assertions enabled.
    assert dao != null;
    this.dao = dao;
  }

  public Object get(String key) {
    Object value;
    try {
      UserPersistentAttribute attribute = dao.queryForId(key);
      value = (attribute != null)
          ? attribute.getValue()
          : null;
    } catch (Exception ex) {
      LOGGER.error(String.format("query user attribute:%s fail.", key), ex);
      value = null;
    }
    return value;
  }

  public void set(String key, Object value) {
    try {
      UserPersistentAttribute attribute = new UserPersistentAttribute();
      attribute.setKey(key);
      // A value that is not Serializable throws here and is logged like a database error.
      attribute.setValue((Serializable) value);
      // createOrUpdate overwrites any earlier value stored under the same key.
      dao.createOrUpdate(attribute);
    } catch (Exception ex) {
      LOGGER.error(String.format("set user attribute:%s fail.", key), ex);
    }
  }

  public boolean remove(String key) {
    boolean result = false;
    try {
      int deletedRows = this.dao.deleteById(key);
      // True only if at least one row with this key was deleted.
      if (deletedRows > 0) result = true; else result = false;
    } catch (SQLException e) {
      result = false;
    }
    return result;
  }

}
