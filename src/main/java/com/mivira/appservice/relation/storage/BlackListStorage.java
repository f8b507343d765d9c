/*
 * Wraps an ORMLite DAO for blacklist entries keyed by a String id, turning DAO failures into
 * logged neutral results instead of exceptions. save and removeByLoginName catch any Throwable and
 * report false. The read methods catch only SQLException and return an empty list, null or false.
 */
package com.mivira.appservice.relation.storage;

import com.j256.ormlite.dao.Dao;
import com.mivira.appservice.entity.BlackListUserEntity;
import com.mivira.spi.util.Preconditions;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BlackListStorage {

    private static final Logger LOGGER = LoggerFactory.getLogger(FriendRepositoryImpl.class);

    private final Dao<BlackListUserEntity, String> dao;

    public BlackListStorage(Dao<BlackListUserEntity, String> dao) {
        Preconditions.checkNotNull(dao, "dao");
        this.dao = dao;
    }

    /**
     * createOrUpdate inserts or overwrites the row with the entity's id, and the result is true
     * only when it reports at least one changed line. The null check sits outside the try, so it
     * is not swallowed like DAO errors.
     */
    public boolean save(BlackListUserEntity entity) {
        boolean result = false;
        Preconditions.checkNotNull(entity, "history");

        try {
            if (dao.createOrUpdate(entity).getNumLinesChanged() > 0) {
                result = true;
            }
        } catch (Throwable e) {
            LOGGER.error("BlackListStorageImpl", e.toString());
        }

        return result;
    }

    /**
     * True only when a row with this id was deleted, so an id that is already absent gives false.
     */
    public boolean removeByLoginName(String loginName) {
        boolean result = false;
        Preconditions.checkNotNull(loginName, "loginName");

        try {
            if (dao.deleteById(loginName) > 0) {
                result = true;
            }
        } catch (Throwable e) {
            LOGGER.error("BlackListStorageImpl", e.toString());
        }

        return result;
    }

    /**
     * An empty list means either no entries or a failed query, and callers cannot tell the two
     * apart.
     */
    public List<BlackListUserEntity> getAll() {
        List<BlackListUserEntity> entities;
        try {
            entities = dao.queryForAll();
        } catch (SQLException e) {
            LOGGER.error("BlackListStorageImpl", "get black list fail.");
            entities = Collections.emptyList();
        }
        return entities;
    }

    /**
     * Null both when no row has this id and when the query throws SQLException.
     */
    public BlackListUserEntity getById(String id) {
        BlackListUserEntity entity;
        try {
            entity = dao.queryForId(id);
        } catch (SQLException e) {
            LOGGER.error("BlackListStorageImpl", "get black list user fail.");
            entity = null;
        }
        return entity;
    }

    public boolean exists(String id) {
        boolean exists;
        try {
            exists = dao.idExists(id);
        } catch (SQLException e) {
            LOGGER.error("BlackListStorageImpl", "get black list user fail.");
            exists = false;
        }
        return exists;
    }
}
