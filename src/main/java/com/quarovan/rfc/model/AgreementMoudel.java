/*
 * Holds the privacy agreement's update time, type flag and text; only type has a setter, which
 * AgreementUtil uses to reset it to 0 after consent.
 */
package com.quarovan.rfc.model;

/**
 * 隐私协议. type 2: 比本地保存的更新, 需要重新同意
 */
public class AgreementMoudel {
    private long updateTime;
    private int type;
    private String content;

    public long getUpdateTime() {
        return updateTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }
}
