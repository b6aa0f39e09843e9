/*
 * Shared contract for upload and download requests: a URL plus a file.
 */
package com.common.core.domain.iterator.inft;

import java.io.File;

public interface IRemoteUploadOrDownLoadOperateData {
    /** a path url. */
    public String getUrl();

    public File getFile();
}
