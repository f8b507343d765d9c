/*
 * Declares the storage contract for PromptSet records keyed by String, adding deletion by contact.
 */
package com.mivira.appservice.relation;

import com.mivira.appservice.entity.PromptSet;
import com.mivira.appservice.storage.Repository;

public interface PromptRepository extends Repository<PromptSet, String>{
    /**
     * 根据联系人从PromptSet里删除对应的记录
     * @param contact 联系人
     * @return 是否成功
     */
    boolean remove(String contact);
}
