/*
 * Builds explicit Intents for a target component class, always created from the application
 * context from MyApplication. Extras are attached under the key strings declared here, so sending
 * and receiving screens must use these same names.
 */
package com.quarovan.rfc.util;

import android.content.Context;
import android.content.Intent;

import com.quarovan.rfc.MyApplication;
import com.quarovan.rfc.model.AddPersonBean;
import com.quarovan.rfc.model.PolicyListModle;
import com.quarovan.rfc.model.RecordResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class IntentUtil {
    /**
     * RECORD holds the key "Url", under which getIntent(Class, String) stores its url.
     */
    public static String RECORD = "Url";
    public static String RECORD_RESPONSE = "record_response";
    public static String PERSON_BEAN_LIST = "person_bean_list";
    public static String POLICY_BEAN = "policy_Bean";
    public static String FAMILY_NAME = "familyName";

    public static Intent getIntent(Class clazz) {
        Context context = MyApplication.getContext();
        Intent intent = new Intent(context, clazz);
        return intent;
    }

    public static Intent getIntent(Class clazz, String url) {
        Context context = MyApplication.getContext();
        Intent intent = new Intent(context, clazz);
        intent.putExtra(RECORD, url);
        return intent;
    }

    public static Intent getIntent(Class clazz, RecordResponse recordResponse) {
        Context context = MyApplication.getContext();
        Intent intent = new Intent(context, clazz);
        intent.putExtra(RECORD_RESPONSE, recordResponse);
        return intent;
    }

    /**
     * Stores any Serializable under RECORD_RESPONSE, the same key the RecordResponse overload
     * uses. A receiver reading that key gets whichever object was passed.
     */
    public static <T extends Serializable> Intent getIntent(Class clazz, T t) {
        Context context = MyApplication.getContext();
        Intent intent = new Intent(context, clazz);
        intent.putExtra(RECORD_RESPONSE, t);
        return intent;
    }

    public static Intent getIntent(Class clazz, ArrayList<AddPersonBean> addPersonBeen) {
        Context context = MyApplication.getContext();
        Intent intent = new Intent(context, clazz);
        intent.putParcelableArrayListExtra(PERSON_BEAN_LIST, addPersonBeen);
        return intent;
    }

    /**
     * Carries the selected policy row under POLICY_BEAN and the person list under PERSON_BEAN_LIST
     * together.
     */
    public static Intent getIntent(Class clazz, PolicyListModle policyListModle, ArrayList<AddPersonBean> addPersonBeanArrayList) {
        Context context = MyApplication.getContext();
        Intent intent = new Intent(context, clazz);
        intent.putExtra(POLICY_BEAN, policyListModle);
        intent.putParcelableArrayListExtra(PERSON_BEAN_LIST, addPersonBeanArrayList);
        return intent;
    }
}
