/*
 * Hands out the current user's prompt, blacklist and settings storages. Each is built on first
 * request from a DAO of the user database in BaseApp's user context, then cached in a static
 * field. reset drops all three, so the next request builds them again from the current context.
 */
package com.mivira.skysay.utils.session;

import com.mivira.appservice.AppContext;
import com.mivira.appservice.relation.storage.BlackListStorage;
import com.mivira.appservice.relation.storage.PromptStorage;
import com.mivira.appservice.relation.storage.UserSettingsStorage;
import com.mivira.appservice.util.exception.UserContextNullException;
import com.mivira.skysay.base.BaseApp;

import java.sql.SQLException;

/**
 * Storage 相关数据库操作
 * <p>
 * 各 Storage 实例在首次获取时创建，之后复用同一实例。
 * </p>
 *
 */
public class StorageProvider {

    private static PromptStorage promptStorage;
    private static BlackListStorage offlineStorage;
    private static UserSettingsStorage userStorage;

    /** Called when the user context is released, so the next login opens its own user's storages. */
    public static void reset() {
        promptStorage = null;
        offlineStorage = null;
        userStorage = null;
    }


    public static PromptStorage getPromptStorage() {
        // Returns null when no user context exists, since the inner catch leaves the field null,
        // or when creating the storage throws SQLException. A null result is not cached, so the
        // next call tries again.
        try {
            if (promptStorage == null) {
                try {
                    promptStorage = new PromptStorage(BaseApp.getInstance().getUserContext().getUserDatabase().getPromptSetDao());
                } catch (UserContextNullException e) {
                }
            }
            return promptStorage;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static BlackListStorage getOfflineStorage() {
        try {
            if (offlineStorage == null) {
                offlineStorage = new BlackListStorage(BaseApp.getInstance().getUserContext().getUserDatabase().getBlackListDao());
            }
            return offlineStorage;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取账户的设置存储仓库。
     */
    public static UserSettingsStorage getUserStorage(String login) {
        UserSettingsStorage newUserStorage = null;
        try {
            AppContext context = BaseApp.getInstance().getUserContext();
            // The login argument is used only when the cached instance is built; later calls
            // return that instance for any name until reset. Every exception, including a missing
            // user context, is swallowed and yields null.
            if (userStorage == null) {
                userStorage = new UserSettingsStorage(context.getUserDatabase().getUserSetDao(), login);
            }
            newUserStorage = userStorage;
        } catch (Exception e) {
            // 由于使用了 AppContext#getUserDatabase 方法，因此可能触发异常
        }
        return newUserStorage;
    }

}
