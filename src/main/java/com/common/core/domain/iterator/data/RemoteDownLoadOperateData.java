/*
 * Pairs a download URL with a File and returns both through the interface; the fields have package
 * access, so classes in this package can reassign them after construction.
 */
package com.common.core.domain.iterator.data;

import com.common.core.domain.iterator.inft.IRemoteUploadOrDownLoadOperateData;

import java.io.File;

public class RemoteDownLoadOperateData implements IRemoteUploadOrDownLoadOperateData {

    String url;
    File file;

    public RemoteDownLoadOperateData(String url, File file) {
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
