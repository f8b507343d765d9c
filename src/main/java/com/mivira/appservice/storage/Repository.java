/*
 * Generic storage contract for entities of type V keyed by K: read all or by id, upsert, test for
 * a key, and delete.
 */
package com.mivira.appservice.storage;

import java.util.List;

public interface Repository <V, K> {

    /**
     * 获取所有数据
     */
    public List<V> getAll ();

    /**
     * 根据主键ID获取数据
     */
    public V get (K id);

    /**
     * 添加或修改数据(ORMLite中此方法会先根据ID判断是否存在，如存在进行更新，否则进行添加)
     */
    public boolean put (V entity);

    /**
     * 判断是否包含id数据
     */
    public boolean containsKey (K id);

    /**
     * 删除数据
     */
    public boolean remove (K id);
}
