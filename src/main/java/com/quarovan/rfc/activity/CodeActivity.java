/*
 * Second step of SMS login. It shows the phone number received in the intent. A tap posts mobile,
 * trimmed code, the method name and the device id to the login service. On success it stores the
 * returned token, mobile, user id and username in Hawk and replaces this page with EnterActivity.
 * On failure it dismisses the loading dialog and toasts the message.
 */
package com.quarovan.rfc.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.quarovan.rfc.R;
import com.quarovan.rfc.base.BaseActivity;
import com.quarovan.rfc.cloud.APICallBack;
import com.quarovan.rfc.cloud.ApiResponse;
import com.quarovan.rfc.cloud.Service;
import com.quarovan.rfc.cloud.ServiceGenerator;
import com.quarovan.rfc.constants.Constant;
import com.quarovan.rfc.model.LoginResponse;
import com.quarovan.rfc.util.Device;
import com.quarovan.rfc.util.IntentUtil;
import com.orhanobut.hawk.Hawk;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * Takes the SMS code for the phone number LoginActivity passed and logs in.
 */
public class CodeActivity extends BaseActivity implements View.OnClickListener {

    private String phone;
    private EditText codeEt;

    @Override
    public int getContentViewID() {
        return R.layout.activity_code;
    }

    @Override
    protected void afterContentViewSet() {
        // Read from the "phone" extra; if the extra is missing, phone is null and the label ends
        // in "null".
        phone = getIntent().getStringExtra("phone");
        ((TextView) findViewById(R.id.tv_phone)).setText("验证码已发送至 " + phone);
        codeEt = findViewById(R.id.et_code);
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only this button is registered as a click source, so every click is a login attempt.
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("code", codeEt.getText().toString().trim());
        params.put("method", "login");
        params.put("device", Device.getDevice(this));
        // Shown before enqueueing; both callbacks call killLoading first, so the dialog is
        // dismissed on either outcome.
        showLoadingDialog();
        ServiceGenerator.createService(Service.class, "https://service.example:443/api/")
                .login(params)
                .enqueue(new APICallBack<ApiResponse<LoginResponse>>() {
                    @Override
                    public void onSuccess(Response<ApiResponse<LoginResponse>> response) {
                        killLoading();
                        LoginResponse data = response.body().data;
                        // The session fields are written before navigating, so they are already in
                        // storage when EnterActivity starts.
                        Hawk.put(Constant.TOKEN, data.getToken());
                        Hawk.put(Constant.MOBILE, data.getMobile());
                        Hawk.put(Constant.USERID, data.getId());
                        Hawk.put(Constant.USERNAME, data.getUsername());
                        startActivity(IntentUtil.getIntent(EnterActivity.class));
                        // finish removes the code page from the back stack, so back from
                        // EnterActivity does not return to code entry.
                        finish();
                    }

                    @Override
                    public void onFail(String msg) {
                        killLoading();
                        ToastUtils.showLong(msg);
                    }
                });
    }
}
