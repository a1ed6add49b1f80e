/*
 * Holds one record read from JSON, with Gson mapping the keys created, self, id, owner and
 * recordName onto same-named public fields marked for expose-only serialization.
 */
package com.quarovan.rfc.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 关联人表
 */
public class AddFamilyBean {

    @Expose
    @SerializedName("created")
    public String created;
    @Expose
    @SerializedName("self")
    public String self;
    @Expose
    @SerializedName("id")
    public int id;
    @Expose
    @SerializedName("owner")
    public String owner;
    @Expose
    @SerializedName("recordName")
    public String recordName;
}
