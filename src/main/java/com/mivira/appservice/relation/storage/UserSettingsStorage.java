/*
 * Keeps one UserSetEntity settings row for the login name held in this object and changes one flag
 * at a time. Each setter reads the stored row, or a fresh one, from getOrCreateSettings. It then
 * sets its field and writes the entity back through saveSettings with createOrUpdate, so the first
 * setter call creates the row.
 */
package com.mivira.appservice.relation.storage;

import com.j256.ormlite.dao.Dao;
import com.mivira.appservice.entity.UserSetEntity;
import com.mivira.appservice.storage.DaoRepository;
import com.mivira.spi.util.Preconditions;

import java.sql.SQLException;

public class UserSettingsStorage extends DaoRepository<UserSetEntity, String> {

    private final Dao<UserSetEntity, String> dao;
    /**
     * Key for every lookup. It is not null-checked, and changeLoginName replaces it.
     */
    private String loginName;

    public UserSettingsStorage(Dao<UserSetEntity, String> dao, String loginName) {
        super(dao);

        Preconditions.checkNotNull(dao, "dao");
        this.dao = dao;
        this.loginName = loginName;
    }

    public boolean setVoice(boolean voiceEnabled) {
        UserSetEntity settings = getOrCreateSettings();
        settings.setVoice(voiceEnabled);
        return saveSettings(settings);
    }

    public boolean setShake(boolean shakeEnabled) {
        UserSetEntity settings = getOrCreateSettings();
        settings.setShake(shakeEnabled);
        return saveSettings(settings);
    }

    public boolean setNotificationToggle(boolean enabled) {
        UserSetEntity settings = getOrCreateSettings();
        settings.setNotiToggle(enabled);
        return saveSettings(settings);
    }

    public boolean setCanSearch(boolean canSearch) {
        UserSetEntity settings = getOrCreateSettings();
        settings.setCanSearch(canSearch);
        return saveSettings(settings);
    }

    public boolean setShowRoom(boolean showRoom) {
        UserSetEntity settings = getOrCreateSettings();
        settings.setShowRoom(showRoom);
        return saveSettings(settings);
    }

    public boolean changeLoginName(String loginName) {
        // Assigned before the lookup, so settings are read under the new name. Nothing here
        // deletes a row stored under the old name.
        this.loginName = loginName;
        UserSetEntity settings = getOrCreateSettings();
        settings.setLoginName(loginName);
        return saveSettings(settings);
    }

    /**
     * The returned entity is not saved until a save call. On SQLException it is a blank entity
     * with no login name set.
     */
    public UserSetEntity getOrCreateSettings() {
        UserSetEntity settings;

        try {
            if ((settings = dao.queryForId(loginName)) == null) {
                settings = new UserSetEntity();
                settings.setLoginName(loginName);
            }
        } catch (SQLException e) {
            logError(e, "get UserSetEntity fail. ");
            settings = new UserSetEntity();
        }

        return settings;
    }

    public boolean save(UserSetEntity userSetEntity) {
        return saveSettings(userSetEntity);
    }

    /**
     * True only when createOrUpdate reports a changed line. Any Throwable from the DAO is logged
     * and yields false.
     */
    private boolean saveSettings(UserSetEntity settings) {
        boolean result = false;
        Preconditions.checkNotNull(settings, "entity");

        try {
            if (dao.createOrUpdate(settings).getNumLinesChanged() > 0) {
                result = true;
            }
        } catch (Throwable e) {
            logError(e, "update UserSetEntity fail. ");
        }

        return result;
    }
}
