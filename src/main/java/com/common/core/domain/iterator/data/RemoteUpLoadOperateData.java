/*
 * Pairs an upload URL with a File and exposes both read-only through the interface; the
 * package-access fields can still be reassigned by classes in this package.
 */
package com.common.core.domain.iterator.data;

import com.common.core.domain.iterator.inft.IRemoteUploadOrDownLoadOperateData;

import java.io.File;

public class RemoteUpLoadOperateData implements IRemoteUploadOrDownLoadOperateData {
    String url;
    File file;

    public RemoteUpLoadOperateData(String url, File file) {
        this.url = url;
        this.file = file;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public File getFile() {
        return file;
    }
}
