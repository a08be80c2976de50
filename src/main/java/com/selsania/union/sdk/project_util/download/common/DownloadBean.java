package com.selsania.union.sdk.project_util.download.common;

import java.io.File;

/**
 * One download: where to fetch it and the file to write it to.
 */
public class DownloadBean {
    private final String url;
    private final File file;

    public DownloadBean(String url, File file) {
        this.url = url;
        this.file = file;
    }

    public String getUrl() {
        return url;
    }

    public File getFile() {
        return file;
    }
}
