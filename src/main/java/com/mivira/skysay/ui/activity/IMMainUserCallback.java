/*
 * On receiving the current user, copies the logged-in account's stored search and room visibility
 * settings into the user entity. It then saves the entity through the application's user manager.
 */
package com.mivira.skysay.ui.activity;

import com.mivira.appservice.entity.UserEntity;
import com.mivira.appservice.entity.UserSetEntity;
import com.mivira.appservice.relation.storage.UserSettingsStorage;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.utils.session.LoginSession;
import com.mivira.skysay.utils.session.StorageProvider;
import com.mivira.spi.util.Callback;

class IMMainUserCallback implements Callback {

    final IMMainActivity imActivity;

    IMMainUserCallback(IMMainActivity activity) {
        imActivity = activity;
    }

    public void onFailure(Throwable error) {
    }

    public void onSuccess(Object obj) {
        applyUserSettings((UserEntity) obj);
    }

    public void applyUserSettings(UserEntity entity) {
        // A null user is ignored and nothing is saved.
        if (entity == null) return;
        UserSettingsStorage storage = StorageProvider.getUserStorage(LoginSession.getAccount());
        UserSetEntity settings;
        // If the account has no settings storage, a fresh UserSetEntity supplies default values.
        if (storage == null)
            settings = new UserSetEntity();
        else
            settings = storage.getOrCreateSettings();
        entity.setCansearch(settings.isCanSearch() ? 1 : 0);
        // The flag is inverted: showRoom false gives hideroomtelephone 1, and showRoom true gives
        // 0.
        int i = 0;
        if (!settings.isShowRoom())
            i = 1;
        entity.setHideroomtelephone(i);
        ((BaseApp) imActivity.getApplication()).getUserManager().saveUser(entity);
    }

}
