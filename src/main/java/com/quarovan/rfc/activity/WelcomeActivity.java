/*
 * The splash screen. On start it requests the privacy agreement and caches it in Hawk when no copy
 * is stored or the server copy is newer. It then reads the saved token and mobile into fields. Two
 * seconds later a handler message triggers an "sLogin" check with those values. Success opens
 * EnterActivity, failure opens LoginActivity, and both outcomes close this screen.
 */
package com.quarovan.rfc.activity;

import android.os.Message;

import com.quarovan.rfc.R;
import com.quarovan.rfc.base.BaseActivity;
import com.quarovan.rfc.cloud.APICallBack;
import com.quarovan.rfc.cloud.ApiResponse;
import com.quarovan.rfc.cloud.Service;
import com.quarovan.rfc.cloud.ServiceGenerator;
import com.quarovan.rfc.model.AgreementMoudel;
import com.quarovan.rfc.model.LoginResponse;
import com.quarovan.rfc.util.Device;
import com.quarovan.rfc.util.IntentUtil;
import com.orhanobut.hawk.Hawk;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class WelcomeActivity extends BaseActivity {


    @Override
    public int getContentViewID() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void afterContentViewSet() {
        introductionQuery();
        // The handler is registered before the delayed message is sent through getMainHandler.
        registerMainHandler();
        if (Hawk.contains("token")) {
            token = Hawk.get("token");
        }
        if (Hawk.contains("mobile")) {
            mobile = Hawk.get("mobile");
        }
        // 延时两秒后校验登录状态
        getMainHandler().sendEmptyMessageDelayed(291, 2000);
    }


    /**
     * token and mobile stay empty when nothing is stored under their keys, so the request map gets
     * strings rather than nulls.
     */
    String token = "";
    String mobile = "";


    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        // The message's what value is not checked; any message delivered here starts the login
        // check.
        tokenViriable();

    }

    private void tokenViriable() {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("mobile", mobile);
        // "sLogin" selects the session check on the same login endpoint that logout uses.
        params.put("method", "sLogin");
        params.put("device", Device.getDevice(this));
        ServiceGenerator.createService(Service.class, "https://api.example:443/RFC/")
                .login(params)
                .enqueue(new APICallBack<ApiResponse<LoginResponse>>() {
                    @Override
                    public void onSuccess(Response<ApiResponse<LoginResponse>> response) {
                        startActivity(IntentUtil.getIntent(EnterActivity.class));
                        // Both outcomes finish this activity, so Back does not return to the
                        // splash.
                        finish();
                    }

                    @Override
                    public void onFail(String message) {
                        startActivity(IntentUtil.getIntent(LoginActivity.class));
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    // 查询隐私协议，有更新时保存到本地
    public void introductionQuery() {
        ServiceGenerator.createService(Service.class, "https://api.example:443/RFC/").introductionQuery().enqueue(new APICallBack<ApiResponse<AgreementMoudel>>() {

            @Override
            public void onSuccess(Response<ApiResponse<AgreementMoudel>> response) {
                if (response.body() == null) {
                    return;
                }
                AgreementMoudel data = response.body().data;
                if(data!=null){
                    // A first copy is stored as received. A later copy replaces it only if its
                    // updateTime is strictly greater: stored 100 and received 150 replaces it,
                    // while received 100 keeps the old copy.
                    if(!Hawk.contains("privacy_policy")){
                        Hawk.put("privacy_policy",data);
                    }else {
                        AgreementMoudel agreementMoudel = Hawk.get("privacy_policy");
                        if(data.getUpdateTime()>agreementMoudel.getUpdateTime()){
                            // Type 2 is set only on a replacement, which sets it apart from a
                            // first stored copy.
                            data.setType(2);
                            Hawk.put("privacy_policy",data);
                        }
                    }
                }
            }

            @Override
            public void onFail(String message) {

            }
        });
    }
}
