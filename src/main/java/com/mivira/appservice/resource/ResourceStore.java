package com.mivira.appservice.resource;

import com.mivira.appservice.group.GroupHandle;
import com.mivira.spi.util.ListenableFuture;

import java.io.File;

/**
 * 资源的存储器。
 */
public interface ResourceStore {

    /**
     * 返回目标文件。
     *
     * @param handle       分组信息。
     * @param categoryName 文件归属名称。
     * @param resourceName 资源名称。
     */
    public File getLocalFile(String categoryName, String resourceName, GroupHandle handle);

    /**
     * 上传文件。返回远程资源名称。
     *
     * @param categoryName 文件归属名称。可以为null。
     * @param uploadFile   要上传的文件。(将会根据上传成功后的资源名称copy一份与远程服务器同名的文件 - 也就实现了上传与不上传的统一。)
     * @param removeSource 上传成功后是否移除本地文件。
     */
    ListenableFuture<String> upload(String categoryName, File uploadFile, boolean removeSource);

    /**
     * 删除资源。
     *
     * @param resourceName 资源名称。
     * @return 如果成功，则返回true，否则返回false。
     */
    boolean deleteResource(String resourceName);

    /**
     * 获取文件。如果本地文件不存在或要求强制从始端获取，则从始端下载。
     *
     * @param categoryName 文件归属名称。可以为null。
     * @param resourceName 文件名称。
     * @param force        是否强制从始端获取。
     */
    ListenableFuture<File> fetch(String categoryName, String resourceName, boolean force);

    /**
     * 获取资源文件，如果本地文件不存在，返回null。
     *
     * @param categoryName 文件归属名称。可以为null。
     * @param resourceName 文件名称。
     */
    File getCachedFile(String categoryName, String resourceName);

}
