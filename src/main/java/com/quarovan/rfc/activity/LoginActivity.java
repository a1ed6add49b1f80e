/*
 * Login screen that takes a phone number. On the code button it asks the service to send an SMS
 * verification code, then opens CodeActivity with the number. One second after setup it shows the
 * privacy policy prompt, but only while the Hawk flag isFirstInstall is missing or true.
 */
package com.quarovan.rfc.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.quarovan.rfc.R;
import com.quarovan.rfc.base.BaseActivity;
import com.quarovan.rfc.cloud.APICallBack;
import com.quarovan.rfc.cloud.ApiResponse;
import com.quarovan.rfc.cloud.Service;
import com.quarovan.rfc.cloud.ServiceGenerator;
import com.quarovan.rfc.util.AgreementUtil;
import com.quarovan.rfc.util.Device;
import com.orhanobut.hawk.Hawk;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText phoneEt;
    private RelativeLayout activityMain;

    @Override
    public int getContentViewID() {
        return R.layout.activity_login;
    }

    @Override
    protected void afterContentViewSet() {
        phoneEt = findViewById(R.id.phone_et);
        activityMain = findViewById(R.id.activity_login);
        initWidget();
        registerMainHandler();
        // Waits 1000 ms on the main handler before checking the first-install flag.
        getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Hawk.get("isFirstInstall", true)){
                    AgreementUtil.onUpdatePrivacyPolicy(LoginActivity.this);
                }
            }
        },1000);
    }

    private void initWidget() {
        findViewById(R.id.getcode_iv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getcode_iv:
                // An empty field or any number except the one fixed number goes through the SMS
                // request. That fixed number skips the request and opens CodeActivity directly.
                if (TextUtils.isEmpty(phoneEt.getText().toString()) || !phoneEt.getText().toString().equals("13800000000")) {
                    //verification code
                    Map<String, String> params = new HashMap<>();
                    params.put("mobile", phoneEt.getText().toString());
                    params.put("method", "sendSms");
                    params.put("device", Device.getDevice(LoginActivity.this));
                    // The loading dialog is closed in both the success and the failure callback.
                    showLoadingDialog();
                    Service service = ServiceGenerator.createService(Service.class, "https://service.example:443/api/");
                    service.getcode(params).enqueue(new APICallBack<ApiResponse<Object>>() {
                        @Override
                        public void onSuccess(Response<ApiResponse<Object>> response) {
                            killLoading();
                            // Shows the server's message, then passes the number to CodeActivity
                            // and finishes, so this screen is not left behind it.
                            ToastUtils.showLong(response.body().msg);
                            Intent intent = new Intent(LoginActivity.this, CodeActivity.class);
                            intent.putExtra("phone", phoneEt.getText().toString());
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void onFail(String msg) {
                            killLoading();
                            // On failure the user stays on this screen with the message shown and
                            // can try again.
                            ToastUtils.showLong(msg);
                        }
                    });
                } else {
                    Intent intent = new Intent(this, CodeActivity.class);
                    intent.putExtra("phone", phoneEt.getText().toString());
                    startActivity(intent);
                    finish();
                }
                break;

        }

    }

}
