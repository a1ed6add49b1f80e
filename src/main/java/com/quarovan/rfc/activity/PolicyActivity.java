/*
 * Edits one policy taken from the intent's PolicyListModle, using the intent's member list to show
 * and choose the buyer and insured. initWidget fills the views from the PolicyBean and only then
 * attaches text watchers. From that point every edit calls updatePolicyData(false), which writes
 * all fields back into that same PolicyBean. The save button, and the toolbar back icon when the
 * last save did not succeed, call updatePolicyData(true), which also posts the bean and records
 * the outcome in its request-success flag. Members are shown by a label made of the name plus a
 * fixed suffix for type 0 or the relation in parentheses otherwise, and the buyer is mapped back
 * to an id by matching that label. Leaving reopens MemberPolicyActivity with the same model and
 * list.
 */
package com.quarovan.rfc.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.quarovan.rfc.MyApplication;
import com.quarovan.rfc.R;
import com.quarovan.rfc.base.BaseActivity;
import com.quarovan.rfc.cloud.APICallBack;
import com.quarovan.rfc.cloud.ApiResponse;
import com.quarovan.rfc.cloud.RfcParams;
import com.quarovan.rfc.cloud.Service;
import com.quarovan.rfc.cloud.ServiceGenerator;
import com.quarovan.rfc.model.AddPersonBean;
import com.quarovan.rfc.model.PolicyBean;
import com.quarovan.rfc.model.PolicyListModle;
import com.quarovan.rfc.util.DataUtil;
import com.quarovan.rfc.util.IntentUtil;
import com.quarovan.rfc.util.JsonHelper;
import com.quarovan.rfc.util.StatusBarUtil;
import com.quarovan.rfc.util.ThousandSeparator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class PolicyActivity extends BaseActivity {

    private Toolbar toolbar;
    /**
     * Holds the policyBean being edited and is passed on unchanged to MemberPolicyActivity when
     * leaving.
     */
    private PolicyListModle policyListModle;
    private PolicyBean policyBean;
    private ArrayList<AddPersonBean> mAddPersonBeanList;
    /**
     * Set by updatePolicyData to the matched buyer id as a string.
     */
    String buyer = "";
    String name = "";

    @OnClick({R.id.tv_save, R.id.rl_buyer, R.id.rl_policy_date, R.id.rl_insurance_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_buyer:
                // Labels are built in list order, so the dialog's which index maps straight to
                // items. They use the same format as initWidget and updatePolicyData, so the
                // chosen text can later be matched back to an id.
                final String[] items = new String[mAddPersonBeanList.size()];
                for (int i = 0; i < mAddPersonBeanList.size(); i++) {
                    AddPersonBean addPersonBean = mAddPersonBeanList.get(i);
                    items[i] = addPersonBean.getType() == 0 ? addPersonBean.getName() + "(本人)" : addPersonBean.getName() + "(" + addPersonBean.getRelation() + ")";
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("投保人选择");
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Setting etBuyer fires its watcher, which syncs the new buyer into
                        // policyBean without a network call.
                        etBuyer.setText(items[which]);
                    }
                });
                AlertDialog dialog = builder.create();
                Window window2 = dialog.getWindow();
                // The window background is set on the created dialog before show.
                window2.setBackgroundDrawable(new ColorDrawable(MyApplication.getResColor(R.color.common_bg)));
                dialog.show();

                break;

            case R.id.rl_insurance_type:
                final String[] types = {"终身保障", "定期保障", "两全保障", "教育年金", "万能保障", "投连保障", "分红保障", "两全养老", "年金养老", "重疾照顾", "其他"};
                AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                builder1.setTitle("保单类型选择");
                builder1.setItems(types, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // tvInsuranceType carries a plain watcher, so this choice is turned back
                        // into a type value by DataUtil.getPolicyType on the next sync.
                        tvInsuranceType.setText(types[which]);
                    }
                });
                AlertDialog dialog1 = builder1.create();
                Window window1 = dialog1.getWindow();
                window1.setBackgroundDrawable(new ColorDrawable(MyApplication.getResColor(R.color.common_bg)));
                dialog1.show();

                break;

            case R.id.tv_save:
                // Save copies every field into policyBean and then posts it.
                updatePolicyData(true);
                break;
            case R.id.rl_policy_date:
                Calendar selectedDate = Calendar.getInstance();
                // The picker starts on the stored date only when it splits on "-" into exactly
                // three parts; otherwise it starts on today.
                String startdate = policyBean.getStartdate();
                if (!TextUtils.isEmpty(startdate) && startdate.split("-").length == 3) {
                    String[] split = startdate.split("-");
                    int year = Integer.parseInt(split[0]);
                    int month = Integer.parseInt(split[1]);
                    int day = Integer.parseInt(split[2]);
                    // Calendar months start at 0, so parts year, 3, 7 set month index 2.
                    selectedDate.set(year, month - 1, day);
                }

                Calendar calendarStart = Calendar.getInstance();
                int beforYear = 120;
                Calendar calendarEnd = Calendar.getInstance();
                // The range runs from 120 years before today, on the same month and day, up to
                // today; with today in year N, the earliest pickable date falls in year N-120.
                calendarStart.set(calendarEnd.get(Calendar.YEAR) - beforYear, calendarEnd.get(Calendar.MONTH), calendarEnd.get(Calendar.DATE));

                TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // This output uses the same dash-separated year-month-day form that the
                        // parsing above expects, so after the sync stores it, reopening the picker
                        // lands on the chosen date.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        policyDateTv.setText(sdf.format(date));

                    }
                }).setType(new boolean[]{true, true, true, false, false, false}).setCancelText("取消").setSubmitText("确定")
                        .setTitleText("投保日期选择").setBgColor(MyApplication.getResColor(R.color.bgcolor))
                        .setTitleColor(MyApplication.getResColor(R.color.titlecolor))
                        .setTitleBgColor(MyApplication.getResColor(R.color.titlebgcolor))
                        .setTextColorOut(MyApplication.getResColor(R.color.textcolor_out))
                        .setTextColorCenter(MyApplication.getResColor(R.color.textcolor_center))
                        .setCancelColor(MyApplication.getResColor(R.color.actionbtncolor))
                        .setSubmitColor(MyApplication.getResColor(R.color.actionbtncolor))
                        .setDividerColor(MyApplication.getResColor(R.color.dividercolor))
                        .setLabel("", "", "", "", "", "")//设置空字符串以隐藏单位提示   hide label
                        .setRangDate(calendarStart, calendarEnd)
                        .setDate(selectedDate)//设置起始时间
                        .build();
                // Only year, month and day wheels are shown, because the type flags enable just
                // the first three.
                pvTime.show();

                break;
        }
    }


    @BindView(R.id.et_policy_lifeinsurance)
    EditText etPolicyLifeinsurance;
    @BindView(R.id.et_policy_lifetime)
    EditText etPolicyLifetime;
    @BindView(R.id.et_policy_annuity)
    EditText etPolicyAnnuity;
    @BindView(R.id.et_policy_shareoutbounts)
    EditText etPolicyShareoutbounts;
    @BindView(R.id.rl_buyer)
    RelativeLayout rlBuyer;
    @BindView(R.id.et_policy_number)
    EditText etPolicyNumber;
    @BindView(R.id.tv_insurance_type)
    TextView tvInsuranceType;
    @BindView(R.id.et_v4)
    EditText etV4;
    @BindView(R.id.et_v5)
    EditText etV5;
    @BindView(R.id.et_v6)
    EditText etV6;
    @BindView(R.id.et_v7)
    EditText etV7;
    @BindView(R.id.et_v8)
    EditText etV8;
    @BindView(R.id.et_v9)
    EditText etV9;
    @BindView(R.id.et_v10)
    EditText etV10;
    @BindView(R.id.et_v11)
    EditText etV11;
    @BindView(R.id.policy_date_tv)
    TextView policyDateTv;
    @BindView(R.id.ed_policy_company)
    EditText etPolicyCompany;
    @BindView(R.id.et_insured)
    EditText etInsured;
    @BindView(R.id.et_buyer)
    EditText etBuyer;

    @Override
    protected void afterContentViewSet() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        StatusBarUtil.StatusBarColor(this, true, false, getResources().getColor(R.color
            .darkBlue));
        toolbar = findViewById(R.id.record_list_toolbar);
        toolbar.setTitle("保单列表");
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After a successful save the icon just leaves; otherwise it saves and stays, so a
                // second tap after success is needed to leave.
                if(policyBean.isRequestSeccess()){
                    returnLastPager();
                }else {
                    updatePolicyData(true);
                }
            }
        });

        etBuyer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The touch is forwarded to rlBuyer and reported as consumed, so etBuyer never
                // takes focus or opens the keyboard, and a tap runs the buyer picker bound to
                // rlBuyer.
                rlBuyer.onTouchEvent(event);
                return true;
            }
        });
        // The intent must be read before initWidget, which uses both policyBean and
        // mAddPersonBeanList.
        Intent intent = getIntent();
        policyListModle = intent.getParcelableExtra(IntentUtil.POLICY_BEAN);
        // policyBean is the object held by policyListModle, so the edits written into it travel
        // with policyListModle when returnLastPager passes it on.
        policyBean = policyListModle.policyBean;
        name = policyListModle.name;
        mAddPersonBeanList = intent.getParcelableArrayListExtra(IntentUtil.PERSON_BEAN_LIST);
        initWidget();
        registerKeyboard();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener that registerKeyboard added.
        KeyboardUtils.unregisterSoftInputChangedListener(this);
    }

    protected void registerKeyboard() {
        KeyboardUtils.fixSoftInputLeaks(this);
        KeyboardUtils.registerSoftInputChangedListener(this, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                Timber.e("高度:" + height);
                // A height of 0 means the soft keyboard has closed, so the field last edited gives
                // up its focus and its cursor.
                if (height == 0) {
                    if (etLosefocus != null) {
                        if (etLosefocus.isFocused()) {
                            etLosefocus.clearFocus();
                        }
                    }
                }
            }
        });
    }

    /**
     * The EditText whose watcher ran last; set in addEdittextChanged and cleared of focus when the
     * keyboard hides.
     */
    private EditText etLosefocus;

    private void initWidget() {
        etPolicyCompany.setText(policyBean.getCompany());
        String buyerName = "";
        // If several members share the buyer id, the last one wins; if none matches, the field is
        // left empty.
        for (int i = 0; i < mAddPersonBeanList.size(); i++) {
            AddPersonBean addPersonBean = mAddPersonBeanList.get(i);
            if (addPersonBean.getId() == policyBean.getBuyer()) {
                buyerName = addPersonBean.getType() == 0 ? addPersonBean.getName() + "(本人)" : addPersonBean.getName() + "(" + addPersonBean.getRelation() + ")";
            }
        }
        etBuyer.setText(buyerName);
        String insuName = "";
        for (int i = 0; i < mAddPersonBeanList.size(); i++) {
            AddPersonBean addPersonBean = mAddPersonBeanList.get(i);
            // Same lookup for the insured, with the same last-match and empty results.
            if (addPersonBean.getId() == policyBean.getInsured()) {
                insuName = addPersonBean.getType() == 0 ? addPersonBean.getName() + "(本人)" : addPersonBean.getName() + "(" + addPersonBean.getRelation() + ")";
            }
        }
        etInsured.setText(insuName);
        etPolicyNumber.setText(policyBean.getPolicyNum());
        policyDateTv.setText(policyBean.getStartdate());
        tvInsuranceType.setText(DataUtil.getPolicyName(policyBean.getPolicytype()));

        // without a stored v12 the life insurance amount falls back to v1 + v2 + v3
        double v12 = policyBean.getV12();
        // The test uses the truncated int, so any stored v12 below 1, such as 0.7, also falls back
        // to the sum; a v12 of 1500.0 is kept.
        int v12Int = new Double(v12).intValue();
        if(v12Int==0){
            v12 = policyBean.getV1() + policyBean.getV2() + policyBean.getV3();
        }

        etPolicyLifeinsurance.setText(ThousandSeparator.formatNumber(v12));
        etV4.setText(ThousandSeparator.formatNumber(policyBean.getV4()));
        etV5.setText(ThousandSeparator.formatNumber(policyBean.getV5()));
        etV6.setText(ThousandSeparator.formatNumber(policyBean.getV6()));
        etV7.setText(ThousandSeparator.formatNumber(policyBean.getV7()));
        etV8.setText(ThousandSeparator.formatNumber(policyBean.getV8()));
        etV9.setText(ThousandSeparator.formatNumber(policyBean.getV9()));
        etV10.setText(ThousandSeparator.formatNumber(policyBean.getV10()));
        etV11.setText(ThousandSeparator.formatNumber(policyBean.getV11()));

        // Watchers are attached only after every field is filled, so filling them does not trigger
        // syncs.
        addTextChanged(etPolicyCompany, etBuyer, etInsured, etPolicyNumber, policyDateTv, tvInsuranceType, etPolicyLifeinsurance,
                etPolicyLifetime, etPolicyAnnuity, etPolicyShareoutbounts, etV4, etV5, etV6, etV7, etV8, etV9, etV10, etV11);
    }

    //应用于一般editText数据修改
    public void addTextChanged(View... views) {
        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            // EditText extends TextView, so it must be tested first or every field would get only
            // the plain watcher.
            if (view instanceof EditText) {
                addEdittextChanged(((EditText) view));

            } else if (view instanceof TextView) {
                ((TextView) view).addTextChangedListener(new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Date and type labels are stored as they are, with no number formatting.
                        updatePolicyData(false);
                    }
                });
            }
        }
    }

    /**
     * Text before the latest change, recorded by beforeTextChanged for logging.
     */
    protected String startText = "";

    /**
     * EditText数据改变
     *
     * @param editTexts
     */
    private void addEdittextChanged(final EditText... editTexts) {
        for (int i = 0; i < editTexts.length; i++) {
            final EditText editText = editTexts[i];
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    startText = s + "";
                    Timber.e("转换前：text:" + startText);
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The field being edited is the one to clear when the keyboard closes.
                    etLosefocus = editText;
                    // If any of these bound views is null, the watcher returns without syncing.
                    if (etPolicyCompany == null) {
                        return;
                    }
                    if (etBuyer == null) {
                        return;
                    }
                    if (etInsured == null) {
                        return;
                    }
                    if (etPolicyNumber == null) {
                        return;
                    }
                    if (policyDateTv == null) {
                        return;
                    }
                    // Company, buyer, insured and policy number are free text, so they are synced
                    // without thousand-separator formatting.
                    if (editText.getId() == etPolicyCompany.getId() || editText.getId() == etBuyer.getId()
                            || editText.getId() == etInsured.getId() || editText.getId() == etPolicyNumber.getId() || editText.getId() == policyDateTv.getId()) {
                        updatePolicyData(false);
                        return;
                    }
                    // skip the change caused by setting the already formatted text
                    if (ThousandSeparator.values.equals(s.toString())) {
                        return;
                    }
                    // Amount fields are reformatted with separators on each change, for example
                    // 12345 typed becomes the formatted form before the sync.
                    String afterText = ThousandSeparator.formatNumber(s.toString());

                    Timber.e(">>>>>>>>>>>>>>>>>>>>>>>>>>s:" + s + ";转换后：" + afterText);
                    // setText fires this same watcher again before it returns, so this method runs
                    // a second time with afterText as s.
                    editText.setText(afterText);
                    // setText moves the cursor away from the end, so it is put back after the last
                    // character so typing can continue.
                    editText.setSelection(afterText.length());

                    updatePolicyData(false);
                }

            });
        }
    }


    private void updatePolicyData(boolean canNetRequest) {
        policyBean.setCompany(etPolicyCompany.getText().toString().trim());
        // The buyer is found by comparing each member's label with etBuyer's text. The last match
        // wins, and with no match the previous buyer id is kept.
        for (int i = 0; i < mAddPersonBeanList.size(); i++) {
            AddPersonBean addPersonBean = mAddPersonBeanList.get(i);
            String addPersonBeanName = addPersonBean.getType() == 0 ? addPersonBean.getName() + "(本人)" : addPersonBean.getName() + "(" + addPersonBean.getRelation() + ")";
            if (addPersonBeanName.equals(etBuyer.getText().toString().trim())) {
                buyer = addPersonBean.getId() + "";
                policyBean.setBuyer(addPersonBean.getId());
            }
        }
        policyBean.setPolicyNum(etPolicyNumber.getText().toString().trim());
        policyBean.setStartdate(policyDateTv.getText().toString().trim());
        policyBean.setPolicytype(DataUtil.getPolicyType(tvInsuranceType.getText().toString().trim()));
        // The life insurance field is stored as v12, and each amount text, possibly holding
        // separators, is turned into a double by DataUtil.StrParseDouble.
        policyBean.setV12(DataUtil.StrParseDouble(etPolicyLifeinsurance.getText().toString().trim()));
        policyBean.setV4(DataUtil.StrParseDouble(etV4.getText().toString().trim()));
        policyBean.setV5(DataUtil.StrParseDouble(etV5.getText().toString().trim()));
        policyBean.setV6(DataUtil.StrParseDouble(etV6.getText().toString().trim()));
        policyBean.setV7(DataUtil.StrParseDouble(etV7.getText().toString().trim()));
        policyBean.setV8(DataUtil.StrParseDouble(etV8.getText().toString().trim()));
        policyBean.setV9(DataUtil.StrParseDouble(etV9.getText().toString().trim()));
        policyBean.setV10(DataUtil.StrParseDouble(etV10.getText().toString().trim()));
        policyBean.setV11(DataUtil.StrParseDouble(etV11.getText().toString().trim()));

        // The false case only syncs the bean; it is what the watchers use on every keystroke.
        if (!canNetRequest) {
            return;
        }

        // The loading dialog is dismissed in both callbacks below.
        showLoadingDialog();
        HashMap<String, Object> params = RfcParams.commonParams();
        params.put("record", policyBean.getRecord());
        params.put("insured", policyBean.getInsured());
        params.put("id", policyBean.getId());
        params.put("company", policyBean.getCompany());
        params.put("buyer", policyBean.getBuyer());
        params.put("policyNum", policyBean.getPolicyNum());
        params.put("startdate", policyBean.getStartdate());
        params.put("policytype", policyBean.getPolicytype());
        // v1 to v3 are sent as 0 while v12 carries the life insurance total, which initWidget
        // derives from v1 to v3 when no v12 is stored.
        params.put("v1", 0);
        params.put("v2", 0);
        params.put("v3", 0);
        params.put("v4", policyBean.getV4());
        params.put("v5", policyBean.getV5());
        params.put("v6", policyBean.getV6());
        params.put("v7", policyBean.getV7());
        params.put("v8", policyBean.getV8());
        params.put("v9", policyBean.getV9());
        params.put("v10", policyBean.getV10());
        params.put("v11", policyBean.getV11());
        params.put("v12", policyBean.getV12());
        Service service = ServiceGenerator.createService(Service.class, "https://api.policy-service.example:443/RFC/");
        // The call runs asynchronously, so this method returns before either callback runs.
        Call<ApiResponse<PolicyBean>> apiResponseCall = service.updatePolicy(params);
        apiResponseCall.enqueue(new APICallBack<ApiResponse<PolicyBean>>() {
            @Override
            public void onSuccess(Response<ApiResponse<PolicyBean>> response) {
                // The toolbar back icon reads this flag to decide between leaving and saving
                // again.
                policyBean.setRequestSeccess(true);
                Timber.e("更新保单成功:" + JsonHelper.getGson().toJson(response.body().data));
                if(canNetRequest){
                    killLoading();
                    ToastUtils.showShort("更新保单成功");
                }
            }

            @Override
            public void onFail(String error) {
                // A failed save clears the flag, so the next toolbar back tap retries the save
                // instead of leaving.
                policyBean.setRequestSeccess(false);
                Timber.e("更新保单失败:" + error);
                if(canNetRequest){
                    killLoading();
                    ToastUtils.showShort("更新保单失败：" + error);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The back key always leaves without saving, unlike the toolbar icon; edits already synced
        // into policyBean still go along with the model.
        returnLastPager();
    }

    private void returnLastPager() {
        // A new MemberPolicyActivity is started because the earlier one finished when it opened
        // this screen.
        Intent intent = IntentUtil.getIntent(MemberPolicyActivity.class, policyListModle, mAddPersonBeanList);
        startActivity(intent);
        finish();
        // Replaces the default exit animation with translate_out and no enter animation.
        overridePendingTransition(0, R.anim.translate_out);
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_policy;
    }
}
