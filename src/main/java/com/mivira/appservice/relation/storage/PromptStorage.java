/*
 * Persists PromptSet records keyed by a login name or contact string through an ORMLite DAO,
 * logging failures and returning false or null. The same DAO is passed to DaoRepository and is
 * also kept in its own field for these methods.
 */
package com.mivira.appservice.relation.storage;

import com.j256.ormlite.dao.Dao;
import com.mivira.appservice.entity.PromptSet;
import com.mivira.appservice.relation.PromptRepository;
import com.mivira.appservice.storage.DaoRepository;
import com.mivira.spi.util.Preconditions;

import java.sql.SQLException;

/**
 * 相关提示集合存储
 *
 */
public class PromptStorage extends DaoRepository<PromptSet,String> implements PromptRepository {

    private final Dao<PromptSet, String> dao;

    public PromptStorage(Dao<PromptSet, String> dao) {
        super(dao);
        Preconditions.checkNotNull(dao, "dao");
        this.dao = dao;
    }

    public boolean addPrompt(PromptSet prompt) {
        boolean result = false;
        Preconditions.checkNotNull(prompt, "prompt");
        try {
            // Inserts or overwrites by id, unlike updatePrompt.
            if (dao.createOrUpdate(prompt).getNumLinesChanged() > 0) {
                result = true;
            }
        } catch (Throwable e) {
            logError(e, "add prompt fail. ");
        }
        return result;
    }

    public boolean updatePrompt(PromptSet promptSet) {
        boolean isUpdate = false;
        try {
            // update changes only an existing row, so a PromptSet whose id has no row yields 0 and
            // false. Only SQLException is caught here, while addPrompt and remove catch any
            // Throwable.
            if(dao.update(promptSet) > 0){
                isUpdate = true;
            }
        } catch (SQLException e) {
            logError(e,"update prompt fail. ");
        }
        return isUpdate;
    }

    public PromptSet getPrompt(String loginName) {

        PromptSet promptSet;
        try {
            // Null both when no prompt exists for this name and when the query fails.
            promptSet = dao.queryForId(loginName);
        } catch (SQLException e) {
            logError(e, "get prompt fail. ");
            promptSet = null;
        }

        return promptSet;
    }

    public boolean promptExists(String loginName) {
        boolean result;
        try {
            result = dao.idExists(loginName);
        } catch (SQLException e) {
            logError(e, "query prompt fail. ");
            result = false;
        }
        return result;
    }

    @Override
    public boolean remove(String contact) {
        boolean result = false;
        try {
            // The contact string is used as the row id.
            if(dao.deleteById(contact)>0){
                result = true;
            }
        } catch (Throwable e) {
            logError(e,"delete prompt fail. ");
        }
        return result;
    }
}
