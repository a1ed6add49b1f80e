/*
 * Holds the latest version string and installer URL, both read-only.
 */
package com.quarovan.rfc.model;

/**
 * 最新版本号和安装包地址
 */
public class UpdateData {
    private String version;
    private String url;

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }
}
