/*
 * Generic Repository over an ORMLite Dao. Each method delegates to the dao, logs failures through
 * logError and returns false, null or an empty list instead of throwing. Subclasses such as
 * OrmScheduleStore reuse the public dao field and logError for their own queries.
 */
package com.mivira.appservice.storage;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.Dao.CreateOrUpdateStatus;
import com.mivira.spi.util.Preconditions;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DaoRepository<V, K> implements Repository<V, K> {
    /**
     * Public so that subclasses and helpers such as ReplaceAllCallable can run queries on it
     * directly.
     */
    public Dao<V, K> dao;
    private final Logger logger;

    public DaoRepository (Dao<V, K> modelDao) {
        Preconditions.checkNotNull (modelDao, "modelDao");
        this.dao = modelDao;
        // The logger is named after the runtime subclass, so log lines show the concrete store.
        this.logger = LoggerFactory.getLogger (this.getClass ());
    }

    @Override
    public boolean remove (K key) {
        // Each argument goes through Preconditions.checkNotNull before the dao is touched.
        Preconditions.checkNotNull (key, "key");
        try {
            return dao.deleteById (key) > 0;
        } catch (Throwable ex) {
            logError (ex, "delete value fail");
        }
        return false;
    }

    @Override
    public boolean put (V value) {
        Preconditions.checkNotNull (value, "value");

        try {
            CreateOrUpdateStatus status = this.dao.createOrUpdate (value);
            if (status.getNumLinesChanged () > 0) {
                return true;
            }
        } catch (Throwable e) {
            logError (e, "put value fail.");
        }
        return false;
    }

    @Override
    public V get (K id) {
        Preconditions.checkNotNull (id, "key");

        V result = null;
        try {
            // Returns null both when no row has this id and when the query fails.
            result = this.dao.queryForId (id);
        } catch (Throwable e) {
            logError (e, "get value fail.");
        }
        return result;
    }

    @Override
    public boolean containsKey (K key) {
        Preconditions.checkNotNull (key, "key");

        boolean result = false;
        try {
            result = this.dao.idExists (key);
        } catch (SQLException e) {
            logError (e, "query idExists fail.");
        }
        return result;
    }

    @Override
    public List<V> getAll () {
        List<V> result;
        try {
            result = this.dao.queryForAll ();
        } catch (SQLException e) {
            logError (e, "get all values fail.");
            // The fallback list from Collections.emptyList is immutable.
            result = Collections.emptyList ();
        }
        return result;
    }

    public void logError (Throwable e, String message) {
        this.logger.error (message, e);
    }
}
