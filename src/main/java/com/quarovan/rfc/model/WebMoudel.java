/*
 * Title and URL pair marked Serializable, so it can be put into an Intent extra or Bundle as a
 * Serializable.
 */
package com.quarovan.rfc.model;

import java.io.Serializable;

/**
 * 网页: 标题和地址
 */
public class WebMoudel implements Serializable {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
