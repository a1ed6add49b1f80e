/*
 * Edits the profile of the person marked as oneself: an AddPersonBean passed through newInstance
 * fills the form, and every edit is written back into that bean and sent to the server. Edits
 * reach updatePersonData in three ways: text watchers on the name, gender and birth-year views,
 * and focus loss on the job and numeric fields, where numeric text is reformatted with
 * ThousandSeparator first. The host activity must implement MySelfFragmentToActivity, and it is
 * told about changes to the name and gender and about clicks on the policy row. getWithoutFillIn
 * lets the host ask which required values are still unset in the bean.
 */
package com.quarovan.rfc.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarovan.rfc.MyApplication;
import com.quarovan.rfc.R;
import com.quarovan.rfc.base.BaseFragment;
import com.quarovan.rfc.cloud.APICallBack;
import com.quarovan.rfc.cloud.ApiResponse;
import com.quarovan.rfc.cloud.RfcParams;
import com.quarovan.rfc.cloud.Service;
import com.quarovan.rfc.cloud.ServiceGenerator;
import com.quarovan.rfc.model.AddPersonBean;
import com.quarovan.rfc.util.DataUtil;
import com.quarovan.rfc.util.JsonHelper;
import com.quarovan.rfc.util.ThousandSeparator;
import com.quarovan.rfc.util.UmengUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

/**
 * 本人
 */
public class MySelfFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Views are assigned by MySelfFragment_ViewBinding from the fragment_myself layout. They are
     * package-private so that class can write them, and it sets them back to null on unbind.
     */
    @BindView(R.id.et_myself_name)
    EditText etMyselfName;
    @BindView(R.id.tv_sex)
    TextView tvSex;

    @BindView(R.id.tv_myself_age)
    TextView birthTv;
    @BindView(R.id.et_myself_job)
    EditText etMyselfJob;
    @BindView(R.id.et_myself_income)
    EditText etMyselfIncome;
    @BindView(R.id.et_myself_medica_prepare)
    EditText etMyselfMedicaPrepare;
    @BindView(R.id.et_myself_social_security)
    EditText etMyselfSocialSecurity;
    @BindView(R.id.et_myself_social_security_year)
    EditText etMyselfSocialSecurityYear;
    @BindView(R.id.et_myself_retired_year)
    EditText etMyselfRetiredYear;
    @BindView(R.id.et_myself_retired_expensed)
    EditText etMyselfRetiredExpensed;
    @BindView(R.id.et_myself_retired_planning_year)
    EditText etMyselfRetiredPlanningYear;

    private static final String ARG_PARAM1 = "param1";

    /**
     * Host activity, cast in onAttach; every callback to the surrounding screen goes through it.
     */
    private MySelfFragmentToActivity mySelfFragmentToActivity;
    private View view;
    /**
     * Person being edited. It is supplied through the arguments, overwritten field by field in
     * updatePersonData and read by getWithoutFillIn.
     */
    private AddPersonBean mUIPersonBean;

    /**
     * Holds the result of the most recent getWithoutFillIn call.
     */
    private ArrayList<String> list;

    /**
     * Callbacks the host must implement. name and polick receive the typed name with the suffix
     * "(本人)" appended, and update receives the gender label exactly as shown in tvSex.
     */
    public interface MySelfFragmentToActivity {
        void delete(AddPersonBean personBean);

        void update(String sex);

        void polick(String key);

        void name(String name, boolean isvisit);
    }

    /**
     * The person is stored as a Parcelable argument so it survives re-creation, and onCreate reads
     * it back. initWidget dereferences the bean, so the argument must not be null.
     */
    public static MySelfFragment newInstance(AddPersonBean addPersonBean) {
        MySelfFragment fragment = new MySelfFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM1, addPersonBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUIPersonBean = getArguments().getParcelable(ARG_PARAM1);
        }
        // isvisit is set by setUserVisibleHint, so the event carrying the person's name is sent
        // only when the page is visible at creation.
        if (isvisit) {
            if (mUIPersonBean != null && mUIPersonBean.getName() != null)
                UmengUtil.onEvent("fragment", mUIPersonBean.getName());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host does not implement
        // MySelfFragmentToActivity.
        mySelfFragmentToActivity = (MySelfFragmentToActivity) activity;
    }


    @Override
    protected int contentViewID() {
        return R.layout.fragment_myself;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        // Listeners are attached only after initWidget has filled the fields, so the initial
        // setText calls trigger no saves and no host callbacks.
        initWidget();
        if (etMyselfName != null) {
            etMyselfName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every keystroke in the name field sends the new label to the host and saves
                    // the whole person, so each typed character causes a network update.
                    String str = s.toString() + "(本人)";
                    mySelfFragmentToActivity.name(str, isvisit);//向Activity更新关系
                    Timber.e("关系:" + str);
                    updatePersonData();//更新成员数据
                }
            });
        }
    }

    /**
     * EditTexts get a saver that runs on focus loss, and other TextViews (gender and birth year,
     * which are set by code) save after every text change. The EditText test must come first
     * because an EditText is also a TextView.
     */
    public void addTextChanged(View... views) {
        //监听content输入改变
        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            if (view instanceof EditText) {
                addEdittextChanged((EditText) view);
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
                        updatePersonData();//更新成员数据
                    }
                });
            }
        }
    }


    /**
     * These fields are saved when they lose focus, not on each keystroke, so reformatting and the
     * network update happen once per edit.
     */
    private void addEdittextChanged(EditText... views) {
        for (int i = 0; i < views.length; i++) {
            EditText v = views[i];
            v.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean focus) {
                    if (!focus) {
                        Log.e("abc", "et1失去焦点了。。。。。。");
                        Editable text = v.getText();
                        // If the views have already been unbound, the method returns without
                        // saving.
                        if (etMyselfJob == null) {
                            return;
                        }
                        // The job field holds free text, so it is saved without any number
                        // formatting.
                        if (v.getId() == etMyselfJob.getId()) {//输入的是 职位
                            updatePersonData();//更新成员数据
                            return;
                        }
                        // The text is reformatted only when it differs from
                        // ThousandSeparator.values. It is then written back with the cursor moved
                        // to the end and saved; otherwise nothing is sent.
                        if (!ThousandSeparator.values.equals(text.toString())) {//判断和转化之前是否相同 没有转换之前
                            String s = ThousandSeparator.formatNumber(text.toString());
                            Timber.e(">>>>>>>>>>>>>>>>>>>>>>>>>>s:" + text.toString() + ";转换后：" + s);
                            v.setText(s);
                            v.setSelection(s.length());//光标移动
                            updatePersonData();
                        }
                    } else {
                        // Records the field that now has focus in etLosefocus.
                        etLosefocus = v;//获得焦点的edittext
                        Log.e("abc", "et1获取到焦点了。。。。。。");
                    }
                }
            });
            v.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Keeps the text from before each change in startText; the other two callbacks
                    // do nothing.
                    startText = s + "";//记录变化前的text
                    Timber.e("转换前：text:" + startText);

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

    }

    /**
     * Fills every view from the bean, and numeric values are shown through
     * ThousandSeparator.formatNumber.
     */
    private void initWidget() {
        //有关系 保险产品
        view.findViewById(R.id.myself_policy_rl).setOnClickListener(this);
        //出生年选择
        view.findViewById(R.id.myself_age_rl).setOnClickListener(this);

        etMyselfName.setText(mUIPersonBean.getName());

        tvSex.setText(DataUtil.getGender(mUIPersonBean.getGender()) + "");
        // The host is told the gender label at creation, so its display matches the bean before
        // any edit.
        mySelfFragmentToActivity.update(tvSex.getText().toString().trim());//向主界面刷新成员性别
        birthTv.setText(mUIPersonBean.getBirthyear());
        etMyselfJob.setText(mUIPersonBean.getJob());
        etMyselfIncome.setText(ThousandSeparator.formatNumber(mUIPersonBean.getIncome()));//收入金额
        etMyselfMedicaPrepare.setText(ThousandSeparator.formatNumber(mUIPersonBean.getMedfee()));//健康保险费
        etMyselfSocialSecurity.setText(ThousandSeparator.formatNumber(mUIPersonBean.getSsincome()));//社保金额
        etMyselfSocialSecurityYear.setText(ThousandSeparator.formatNumber(mUIPersonBean.getSsyears()));//社保缴纳年数
        etMyselfRetiredYear.setText(ThousandSeparator.formatNumber(mUIPersonBean.getRetage()));//退休年龄
        etMyselfRetiredExpensed.setText(ThousandSeparator.formatNumber(mUIPersonBean.getRetexpense()));//退休后花销
        etMyselfRetiredPlanningYear.setText(ThousandSeparator.formatNumber(mUIPersonBean.getPrepyears()));//计划退休年数
        // The name field has its own watcher in onViewCreated. The planning-years field is left
        // out because only updatePersonData writes to it.
        addTextChanged(tvSex, birthTv, etMyselfJob, etMyselfIncome, etMyselfMedicaPrepare, etMyselfSocialSecurity, etMyselfSocialSecurityYear, etMyselfRetiredYear, etMyselfRetiredExpensed);
    }

    /**
     * 更新成员信息数据
     */
    private void updatePersonData() {
        // Rebuilds the bean from every visible field, parsing numbers through DataUtil, so a save
        // from any listener always carries the complete record.
        mUIPersonBean.setName(etMyselfName.getText().toString().trim());//姓名
        mUIPersonBean.setGender(DataUtil.getGenderType(tvSex.getText().toString().trim()));//性别
        mUIPersonBean.setBirthyear(birthTv.getText().toString().trim());//出生年
        mUIPersonBean.setJob(etMyselfJob.getText().toString().trim());//职位
        mUIPersonBean.setIncome(DataUtil.StrParseDouble(etMyselfIncome.getText().toString().trim()));//收入金额
        mUIPersonBean.setMedfee(DataUtil.StrParseDouble(etMyselfMedicaPrepare.getText().toString().trim()));//健康保险费
        mUIPersonBean.setSsincome(DataUtil.StrParseDouble(etMyselfSocialSecurity.getText().toString().trim()));//社保金额
        mUIPersonBean.setSsyears(DataUtil.StrParseDouble(etMyselfSocialSecurityYear.getText().toString().trim()));//社保缴纳年数
        mUIPersonBean.setRetage(DataUtil.StrParseInt(etMyselfRetiredYear.getText().toString().trim()));//退休年龄
        mUIPersonBean.setRetexpense(DataUtil.StrParseDouble(etMyselfRetiredExpensed.getText().toString().trim()));//退休后花销
        // Years left before retirement are derived only when both the retirement age and the birth
        // year are set: retage + birth year − current year, clamped at zero. For example, retage
        // 65 with a birth year 30 years before the current one gives 35, and a person already
        // older than 65 gets 0. Otherwise prepyears keeps its previous value.
        if (mUIPersonBean.getRetage() != 0 && !TextUtils.isEmpty(mUIPersonBean.getBirthyear())) {//退休年龄和出生年都不为空
            Timber.e("不为空：retage:" + mUIPersonBean.getRetage() + ";出生年：" + mUIPersonBean.getBirthyear());
            int value = mUIPersonBean.getRetage() + DataUtil.StrParseInt(mUIPersonBean.getBirthyear()) - Calendar.getInstance().get(Calendar.YEAR);
            value = Math.max(0, value);
            mUIPersonBean.setPrepyears(value);//计划退休的年数 基于退休年龄和出生年
            // Writing this field does not call updatePersonData again, because no listener is
            // attached to it.
            etMyselfRetiredPlanningYear.setText(value + "");
        } else {//退休年龄或出生年为空
            Timber.e("空：retage:" + mUIPersonBean.getRetage() + ";出生年：" + mUIPersonBean.getBirthyear());
        }

        // The common request parameters are extended with every person field, including record and
        // id, which are taken from the bean unchanged.
        HashMap<String, Object> map = RfcParams.commonParams();
        map.put("record", mUIPersonBean.getRecord());
        map.put("id", mUIPersonBean.getId());
        map.put("name", mUIPersonBean.getName());
        map.put("gender", mUIPersonBean.getGender());
        map.put("birthyear", mUIPersonBean.getBirthyear());
        map.put("job", mUIPersonBean.getJob());
        map.put("income", mUIPersonBean.getIncome());
        map.put("medfee", mUIPersonBean.getMedfee());
        map.put("ssincome", mUIPersonBean.getSsincome());
        map.put("ssyears", mUIPersonBean.getSsyears());
        map.put("retage", mUIPersonBean.getRetage());
        map.put("retexpense", mUIPersonBean.getRetexpense());
        map.put("prepyears", mUIPersonBean.getPrepyears());
        Service service = ServiceGenerator.createService(Service.class, "https://app.service.example:443/RFC/");
        Call<ApiResponse<AddPersonBean>> call = service.updatePerson(map);
        // The request is asynchronous and its result is only logged. The bean is never refreshed
        // from the reply, and a failed save is neither retried nor shown.
        call.enqueue(new APICallBack<ApiResponse<AddPersonBean>>() {
            @Override
            public void onSuccess(Response<ApiResponse<AddPersonBean>> data) {
                Timber.e("更新成员成功:" + JsonHelper.getGson().toJson(data.body().data));
            }

            @Override
            public void onFail(String msg) {
                Timber.e("更新成员失败:" + msg);
            }
        });

    }


    /**
     * Bound to the gender row through MySelfFragment_ViewBinding. Picking an item updates the host
     * first and then tvSex, whose watcher saves the person with the gender code derived from the
     * label.
     */
    @OnClick(R.id.rl_sex)
    public void onClick() {
        final String[] sexArr = new String[]{"男", "女"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("性别选择");

        builder.setItems(sexArr, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                mySelfFragmentToActivity.update(sexArr[which]);//向主界面刷新成员性别
                tvSex.setText(sexArr[which]);
            }
        });
        AlertDialog dl = builder.create();
        Window window = dl.getWindow();
        // The window is fetched after create and before show so its background can be set.
        window.setBackgroundDrawable(new ColorDrawable(MyApplication.getResColor(R.color.common_bg)));
        dl.show();
    }

    @Override
    public void onClick(View v) {
        // Handles the two rows registered in initWidget. The policy row passes the name with the
        // "(本人)" suffix to the host, and the age row opens the year picker at the current birth
        // year.
        switch (v.getId()) {
            case R.id.myself_policy_rl://成员险种
                mySelfFragmentToActivity.polick(etMyselfName.getText().toString() + "(本人)");
                break;

            case R.id.myself_age_rl://出生年选择
                selectBirthday(mUIPersonBean.getBirthyear());
                break;
        }

    }

    @Override
    protected void selectBirthdatyFinish(int year) {
        // Setting the label fires the watcher from addTextChanged, which saves the new birth year
        // and recomputes the planning years.
        birthTv.setText(year + "");
    }

    /**
     * 检查数据
     */
    public ArrayList<String> getWithoutFillIn() {
        // Reads the bean, not the views, so it reflects the last updatePersonData call. A gender
        // code of 0, an income of 0, an empty birth year or an empty job counts as missing. It
        // returns null rather than an empty list when nothing is missing, so callers must check
        // for null.
        list = new ArrayList<>();
        if (mUIPersonBean.getGender() == 0) {
            list.add("性别");
        }
        if (TextUtils.isEmpty(mUIPersonBean.getBirthyear())) {
            list.add("出生年");
        }
        if (TextUtils.isEmpty(mUIPersonBean.getJob())) {
            list.add("职位");
        }
        if (mUIPersonBean.getIncome() == 0) {
            list.add("去年收入");
        }

        if (list.size() > 0) {
            return list;
        }

        return null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isvisit mirrors visibility; onCreate and the name watcher read it.
        if (isVisibleToUser) {
            isvisit = true;
        } else {
            isvisit = false;
        }
    }
}
