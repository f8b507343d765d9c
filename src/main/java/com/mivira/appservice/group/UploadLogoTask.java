/*
 * Uploads a new group logo and records it on the group; GroupServiceImpl.uploadLogo runs this task
 * on the thread pool.
 */
package com.mivira.appservice.group;

import com.mivira.spi.entity.GroupInfo;

import java.io.File;
import java.util.concurrent.Callable;

class UploadLogoTask implements Callable<File> {

    final GroupServiceImpl service;
    final GroupHandle group;
    final File file;
    final boolean removeSource;

    UploadLogoTask(GroupServiceImpl service, GroupHandle group, File file, boolean removeSource) {
        this.service = service;
        this.group = group;
        this.file = file;
        this.removeSource = removeSource;
    }

    @Override
    public File call() throws Exception {
        return doUpload();
    }

    public File doUpload() throws Exception {
        String id = group.getId();
        // 上传头像
        String logo = service.avatarManager.upload(id, file, removeSource).get();
        // 重新更新群组
        GroupInfo info = group.getGroupInfo(false);
        info.setId(id);
        info.setLogo(logo);
        // A failed info update throws, so the caller's future fails instead of yielding a file.
        if (!service.updateInfo(id, info)) {
            throw new RuntimeException("update logo fail.");
        }

        return service.avatarManager.getCachedFile(id, logo);
    }
}
