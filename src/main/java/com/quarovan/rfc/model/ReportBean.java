/*
 * One report section: a display name, the key naming a field of the source record, and a value,
 * which is the only field that can change after construction.
 */
package com.quarovan.rfc.model;

/**
 * 报告书中的一段: 标题, RecordResponse 的字段名, 内容
 */
public class ReportBean {
    private String name;
    private String key;
    private String value;

    public ReportBean(String name, String key, String value) {
        this.name = name;
        this.key = key;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
