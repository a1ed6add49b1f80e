/*
 * The settings screen. It loads the user's profile to show a member-card picture sized to the
 * screen. It lists two entries, account cancellation and the privacy agreement, each opening a web
 * page in PrivacPolicyActivity, and it offers logout. picturePath is filled by the profile
 * callback and read when the card is tapped. Logout calls the login endpoint with method outLogin
 * and, on success, clears the stored token and mobile and opens LoginActivity.
 */
package com.quarovan.rfc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarovan.rfc.R;
import com.quarovan.rfc.cloud.APICallBack;
import com.quarovan.rfc.cloud.ApiResponse;
import com.quarovan.rfc.cloud.Service;
import com.quarovan.rfc.cloud.ServiceGenerator;
import com.quarovan.rfc.model.LoginResponse;
import com.quarovan.rfc.model.WebMoudel;
import com.quarovan.rfc.util.ActivityManagerApplication;
import com.quarovan.rfc.util.Device;
import com.quarovan.rfc.util.IntentUtil;
import com.orhanobut.hawk.Hawk;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class SettingActivity extends AppCompatActivity {
    @BindView(R.id.iv_member_card)
    ImageView ivMemberCard;


    @BindView(R.id.recycler_setting)
    RecyclerView recyclerSetting;

    private String picturePath;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Hides the navigation bar for this screen.
        BarUtils.setNavBarVisibility(this, false);
        // Binding must come after setContentView so the annotated views exist.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Registers this activity with ActivityManagerApplication, whose finishActivity is called
        // after a successful logout.
        ActivityManagerApplication.addActivity(this);
        getUserInfo();
        ViewGroup.LayoutParams params = ivMemberCard.getLayoutParams();
        // The card width is the screen width minus 30dp, and its height keeps a 1.56 ratio. For
        // example, a 1080px screen at density 3 gives 1080-90=990 wide and (int)(990/1.56)=634
        // high.
        params.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30);
        params.height = (int) ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30)) / 1.56);
        ivMemberCard.setLayoutParams(params);
        recyclerSetting.setLayoutManager(new LinearLayoutManager(this));
        List<String> list = new ArrayList<>();
        list.add("注销账号");
        list.add("隐私协议");
        BaseQuickAdapter adapter = new BaseQuickAdapter<String, BaseViewHolder>(
                R.layout.item_setting, list) {
            @Override
            protected void convert(@NonNull BaseViewHolder baseViewHolder, String item) {
                // Each row shows its label and routes taps on rl_item by comparing that label.
                baseViewHolder.setText(R.id.tv_sub,item);
                baseViewHolder.setOnClickListener(R.id.rl_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The labels here must match those added to the list exactly. With the two
                        // labels added above, the outLogin branch is not reached.
                        if (item.equals("注销账号")){
                            WebMoudel moudel = new WebMoudel();
                            moudel.setTitle("注销账号");
                            moudel.setUrl("https://docs.example/#/information/doc?id=29&i18=1");
                            startActivity(IntentUtil.getIntent(PrivacPolicyActivity.class,moudel));
                        }else if (item.equals("隐私协议")){
                            WebMoudel moudel = new WebMoudel();
                            moudel.setTitle("隐私协议");
                            moudel.setUrl("https://docs.example/#/information/doc?id=38&i18=1");
                            startActivity(IntentUtil.getIntent(PrivacPolicyActivity.class,moudel));
                        }else {
                            outLogin();
                        }
                    }
                });
            }
        };
        recyclerSetting.setAdapter(adapter);
    }

    private void getUserInfo() {
        // Expects an integer stored under "id"; the value is auto-unboxed to int.
        int id = Hawk.get("id");
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        ServiceGenerator.createService(Service.class, "https://api.example:443/RFC/").getUserInfoById(map).enqueue(new APICallBack<ApiResponse<LoginResponse>>() {
            @Override
            public void onSuccess(Response<ApiResponse<LoginResponse>> response) {
                // A missing body or data leaves the card as it is and picturePath null.
                if (response.body() == null || response.body().data == null) {
                    return;
                }
                LoginResponse data = response.body().data;
                if (!StringUtils.isEmpty(data.getPicture())) {
                    picturePath = data.getPicture();
                    // Only a non-empty picture replaces the card image; member_card shows while it
                    // loads.
                    Picasso.with(SettingActivity.this).load(data.getPicture()).placeholder(R.drawable.member_card).into(ivMemberCard);
                }
            }

            // Failures are ignored, so picturePath stays null.
            @Override
            public void onFail(String message) {

            }
        });
    }

    /*
     * 退出登录
     * */
    private void outLogin() {
        Map<String, String> params = new HashMap<>();
        // Concatenating with "" turns the stored value into a string; if nothing is stored, Java
        // produces "null".
        params.put("mobile", "" + Hawk.get("mobile"));
        params.put("method", "outLogin");
        params.put("device", Device.getDevice(this));
        params.put("token", "" + Hawk.get("token"));
        // Logout goes through the login endpoint, and the "method" entry selects the operation.
        ServiceGenerator.createService(Service.class, "https://api.example:443/RFC/")
                .login(params)
                .enqueue(new APICallBack<ApiResponse<LoginResponse>>() {
                    @Override
                    public void onSuccess(Response<ApiResponse<LoginResponse>> response) {
                        // Stored credentials are removed only after the server confirms; on
                        // failure the server message is toasted and nothing is cleared.
                        Hawk.delete("token");
                        Hawk.delete("mobile");
                        startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                        ActivityManagerApplication.finishActivity();
                    }

                    @Override
                    public void onFail(String message) {
                        ToastUtils.showShort(message);
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.btn_login_out, R.id.iv_member_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_login_out:
                outLogin();
                break;
            case R.id.iv_member_card:
                // picturePath is null until the profile callback has stored a non-empty picture.
                startActivity(IntentUtil.getIntent(MemberPicActivity.class, picturePath));
                break;
        }
    }
}
