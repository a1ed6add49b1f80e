/*
 * Static builders for the request parameter maps handed to the Service calls. Each builder starts
 * from commonParams and adds the keys one endpoint expects.
 */
package com.quarovan.rfc.cloud;

import com.orhanobut.hawk.Hawk;

import java.util.HashMap;
import java.util.Map;

public class RfcParams {
    /**
     * Returns a new empty map on every call, so each builder can add keys without affecting other
     * requests.
     */
    public static HashMap<String, Object> commonParams() {
        HashMap<String, Object> request_params = new HashMap<>();
        return request_params;
    }

    public static HashMap<String, Object> add_or_search_Family(String familyname) {
        HashMap<String, Object> request_params = commonParams();
        request_params.put("recordName", familyname);
        // The owner is whatever was stored under "id" in Hawk storage, so this requires that value
        // to be saved beforehand.
        request_params.put("owner", Hawk.get("id").toString());
        return request_params;
    }

    public static HashMap<String, Object> delFamily(String id) {
        HashMap<String, Object> request_params = commonParams();
        request_params.put("id", id);
        return request_params;
    }

    public static HashMap<String, Object> addPerson(String record) {
        HashMap<String, Object> request_params = commonParams();
        request_params.put("record", record);
        return request_params;
    }

    public static HashMap<String, Object> delPolicy(int id) {
        HashMap<String, Object> request_params = commonParams();
        // The deletion request always sends status 0 alongside the numeric policy id.
        request_params.put("status",0);
        request_params.put("id",id);
        return request_params;
    }
}
