/*
 * Edits one spouse entry of a family profile, held in an AddPersonBean passed in through the
 * arguments. The fields are filled from the bean; text watchers, focus changes and selection
 * dialogs then copy edited values back into the bean and send the whole member to the server
 * through Service.updatePerson. Amount fields are reformatted and sent when they lose focus, while
 * name, sex and birth year are sent on each change; deleting sends the same request with status 0.
 * The host activity, reached through the MySelfFragmentToActivity callback, receives the
 * "name(relation)" label, policy clicks and the deleted member. getWithoutFillIn reports which
 * required values the bean still lacks.
 */
package com.quarovan.rfc.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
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

import com.blankj.utilcode.util.StringUtils;
import com.quarovan.rfc.MyApplication;
import com.quarovan.rfc.R;
import com.quarovan.rfc.activity.FamilyActivity;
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

import retrofit2.Response;

import timber.log.Timber;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link CoupleFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CoupleFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Argument keys. The first holds the member as a Parcelable; the second holds a gender string,
     * and whether it is present decides if initWidget sends an update at once.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Set in onAttach by casting the host activity. Any host must implement
     * MySelfFragment.MySelfFragmentToActivity, or attaching fails with a ClassCastException.
     */
    private MySelfFragment.MySelfFragmentToActivity coupleFragmentToActivity;

    @BindView(R.id.et_myself_name)
    EditText etMyselfName;

    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_myself_age)
    TextView birthTv;
    @BindView(R.id.tv_relationship)
    TextView tvRelatiolnShip;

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
    /**
     * Root view saved in onViewCreated so initWidget can find the three clickable rows that have
     * no bound field.
     */
    private View view;

    /**
     * The member being edited. initWidget and updatePersonData use it without a null check, so the
     * fragment must be created through newInstance with a non-null bean.
     */
    private AddPersonBean mUIPersonBean;
    /**
     * Rebuilt on every getWithoutFillIn call.
     */
    private ArrayList<String> list;
    private String coupleGender = null;
    private boolean mHasFocus = false;
    /**
     * sexArr and relationArr share indexes: item 0 pairs 男 with 老公, item 1 pairs 女 with 太太.
     * The dialogs rely on this pairing.
     */
    private final String[] sexArr = {"男", "女"};
    private final String[] relationArr = {"老公", "太太"};

    /**
     * Both values go into the argument Bundle rather than fields, so onCreate can read them back
     * even when the system recreates the fragment.
     */
    public static CoupleFragment newInstance(AddPersonBean personBean, String gender) {
        CoupleFragment fragment = new CoupleFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM1, personBean);
        args.putString(ARG_PARAM2, gender);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUIPersonBean = getArguments().getParcelable(ARG_PARAM1);
            coupleGender = getArguments().getString(ARG_PARAM2);
        }
        // isvisit is the inherited flag kept by setUserVisibleHint. The analytics event with the
        // member's name is sent only if the fragment is marked visible when it is created.
        if (isvisit && mUIPersonBean != null && mUIPersonBean.getName() != null) {
            UmengUtil.onEvent("fragment",mUIPersonBean.getName());
        }
    }

    @Override
    protected int contentViewID() {
        return R.layout.fragment_couple;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        coupleFragmentToActivity = (MySelfFragment.MySelfFragmentToActivity) activity;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        // initWidget runs before the name watcher is attached, so filling the name from the bean
        // neither reports a label nor sends an update.
        initWidget();
        etMyselfName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every keystroke in the name reports the new label to the host, for example
                // 王芳(太太), and also sends a full update request.
                coupleFragmentToActivity.name(etMyselfName.getText().toString() + "(" + tvRelatiolnShip.getText().toString() + ")",isvisit);
                updatePersonData(false);
            }
        });

        // Relation changes only refresh the label. Both dialogs set the relation just before
        // tvSex, and the watcher on tvSex is what sends the update.
        tvRelatiolnShip.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                coupleFragmentToActivity.name(etMyselfName.getText().toString() + "(" + tvRelatiolnShip.getText().toString() + ")",isvisit);
            }
        });
    }


    /**
     * 文本框监听 --自己配置数据
     *
     * @param views
     */
    public void addTextChanged(View... views) {
        // EditText extends TextView, so the EditText test must come first. Editable fields get
        // focus-driven formatting, plain text views send an update after each change, and any
        // other view is ignored.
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
                        updatePersonData(false);
                    }
                });
            }

        }
    }

    /**
     * Wires each field so its value is reformatted and sent only when focus leaves it, not on
     * every keystroke.
     */
    private void addEdittextChanged(EditText... editText) {
        for (int i = 0; i < editText.length; i++) {
            EditText v = editText[i];
            v.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v1, boolean hasFocus) {

                    if (hasFocus) {
                        // Stores the field that now has focus in the inherited etLosefocus.
                        etLosefocus = v;
                    } else {
                        Log.e("abc", "et1失去焦点了。。。。。。");
                        //职业字段不做金额格式化
                        Editable text = v.getText();
                        // With no bound job field, the method stops before formatting or sending
                        // anything.
                        if (etMyselfJob == null) {
                            return;
                        }
                        // The job is free text, so it is sent as typed, without number formatting.
                        if (v.getId() == etMyselfJob.getId()) {
                            updatePersonData(false);
                            return;
                        }
                        // Text equal to ThousandSeparator.values is left as it is and not sent.
                        // Any other text is reformatted by ThousandSeparator.formatNumber and then
                        // sent.
                        if (!(ThousandSeparator.values).equals(text.toString())) {
                            String s = ThousandSeparator.formatNumber(text.toString());
                            Timber.e(">>>>>>>>>>>>>>>>>>>>>>>>>>s:" + text.toString() + ";转换后：" + s);
                            v.setText(s);
                            // setText moves the cursor, so it is put back at the end of the
                            // formatted text.
                            v.setSelection(s.length());
                            updatePersonData(false);
                        }
                    }
                }
            });
            v.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Keeps the text from before each edit in the inherited startText.
                    // afterTextChanged does nothing, so typing alone never sends an update from
                    // these fields.
                    startText = "" + s;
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
     * 获取数据初始化
     */
    private void initWidget() {
        // These three rows go to onClick below, while rl_sex and rl_relation reach injectOnClick
        // through @OnClick.
        view.findViewById(R.id.myself_policy_rl).setOnClickListener(this);
        view.findViewById(R.id.myself_age_rl).setOnClickListener(this);
        view.findViewById(R.id.rl_delete).setOnClickListener(this);
        // Fields are filled before addTextChanged at the end attaches its watchers, so loading the
        // bean does not trigger one update per field.
        etMyselfName.setText(mUIPersonBean.getName());
        tvRelatiolnShip.setText(mUIPersonBean.getRelation());
        tvSex.setText("" + DataUtil.getGender(mUIPersonBean.getGender()));
        birthTv.setText(mUIPersonBean.getBirthyear());
        etMyselfJob.setText(mUIPersonBean.getJob());
        etMyselfIncome.setText(ThousandSeparator.formatNumber(mUIPersonBean.getIncome()));
        etMyselfMedicaPrepare.setText(ThousandSeparator.formatNumber(mUIPersonBean.getMedfee()));
        etMyselfSocialSecurity.setText(ThousandSeparator.formatNumber(mUIPersonBean.getSsincome()));
        etMyselfSocialSecurityYear.setText(ThousandSeparator.formatNumber(mUIPersonBean.getSsyears()));
        etMyselfRetiredYear.setText(ThousandSeparator.formatNumber(mUIPersonBean.getRetage()));
        etMyselfRetiredExpensed.setText(ThousandSeparator.formatNumber(mUIPersonBean.getRetexpense()));
        etMyselfRetiredPlanningYear.setText(ThousandSeparator.formatNumber(mUIPersonBean.getPrepyears()));
        // A gender passed in the arguments triggers an update right away, once every field holds
        // the member's values.
        if (!TextUtils.isEmpty(coupleGender)) {
            updatePersonData(false);
        }
        // etMyselfName and etMyselfRetiredPlanningYear are left out. The name has its own watcher,
        // and the planning-years field is written by updatePersonData, so no watcher re-enters
        // that method.
        addTextChanged(tvSex,birthTv, etMyselfJob, etMyselfIncome, etMyselfMedicaPrepare, etMyselfSocialSecurity, etMyselfSocialSecurityYear, etMyselfRetiredYear, etMyselfRetiredExpensed);
    }


    /**
     * 更新成员数据
     *
     * @param isDelete
     */
    private void updatePersonData(boolean isDelete) {
        // Reads every view back into the bean, recomputes the preparation years, then sends the
        // whole member. With isDelete true the request also carries status 0, and success removes
        // the member through the host.
        Timber.e("isDelete：" + isDelete);
        mUIPersonBean.setName(etMyselfName.getText().toString().trim());
        // The displayed sex label is turned back into the numeric gender code; getWithoutFillIn
        // treats a code of 0 as unset.
        mUIPersonBean.setGender(DataUtil.getGenderType(tvSex.getText().toString().trim()));
        mUIPersonBean.setBirthyear(birthTv.getText().toString().trim());
        mUIPersonBean.setRelation(tvRelatiolnShip.getText().toString().trim());
        mUIPersonBean.setJob(etMyselfJob.getText().toString().trim());
        // Amounts are parsed from the displayed, possibly separator-formatted text by
        // DataUtil.StrParseDouble; the retirement age goes through StrParseInt.
        mUIPersonBean.setIncome(DataUtil.StrParseDouble(etMyselfIncome.getText().toString().trim()));
        mUIPersonBean.setMedfee(DataUtil.StrParseDouble(etMyselfMedicaPrepare.getText().toString().trim()));
        mUIPersonBean.setSsincome(DataUtil.StrParseDouble(etMyselfSocialSecurity.getText().toString().trim()));
        mUIPersonBean.setSsyears(DataUtil.StrParseDouble(etMyselfSocialSecurityYear.getText().toString().trim()));
        mUIPersonBean.setRetage(DataUtil.StrParseInt(etMyselfRetiredYear.getText().toString().trim()));
        mUIPersonBean.setRetexpense(DataUtil.StrParseDouble(etMyselfRetiredExpensed.getText().toString().trim()));


        //计算准备年限
        if (mUIPersonBean.getRetage() != 0 && !TextUtils.isEmpty(mUIPersonBean.getBirthyear())) {
            int year = Calendar.getInstance().get(Calendar.YEAR);
            // The retirement year is retirement age plus birth year, and the years left are that
            // minus the current year. With age 60, someone now 50 gets 10, and someone now 62 gets
            // -2, clamped to 0. If retage is 0 or the birth year is empty, prepyears keeps its
            // previous value.
            int prepareYear = mUIPersonBean.getRetage() + DataUtil.StrParseInt(mUIPersonBean.getBirthyear());
            int prepyears = prepareYear - year;
            prepyears = Math.max(0, prepyears);
            mUIPersonBean.setPrepyears(prepyears);
            // The planning-years field has no watcher, so writing the result here does not call
            // this method again.
            etMyselfRetiredPlanningYear.setText("" + prepyears);

        }

        // Starts from RfcParams.commonParams and adds every bean field under the server's names;
        // record and id identify which member is updated.
        HashMap<String, Object> commonMap = RfcParams.commonParams();
        commonMap.put("record", mUIPersonBean.getRecord());
        commonMap.put("id", mUIPersonBean.getId());
        commonMap.put("name", mUIPersonBean.getName());
        commonMap.put("gender", mUIPersonBean.getGender());
        commonMap.put("birthyear", mUIPersonBean.getBirthyear());
        commonMap.put("job", mUIPersonBean.getJob());
        commonMap.put("relation", mUIPersonBean.getRelation());
        commonMap.put("income", mUIPersonBean.getIncome());
        commonMap.put("medfee", mUIPersonBean.getMedfee());
        commonMap.put("ssincome", mUIPersonBean.getSsincome());
        commonMap.put("ssyears", mUIPersonBean.getSsyears());
        commonMap.put("retage", mUIPersonBean.getRetage());
        commonMap.put("retexpense", mUIPersonBean.getRetexpense());
        commonMap.put("prepyears", mUIPersonBean.getPrepyears());

        if (isDelete) {//删除数据 状态为 0
            commonMap.put("status", 0);
        }

        // The call is queued asynchronously, so the views may change again before the response
        // arrives; each request carries the values read above.
        ServiceGenerator.createService(Service.class, "https://rfc-app.example:443/RFC/")
                .updatePerson(commonMap).enqueue(new APICallBack<ApiResponse<AddPersonBean>>() {
            @Override
            public void onSuccess(Response<ApiResponse<AddPersonBean>> response) {
                if (isDelete) {
                    Timber.e("删除成员成功:" + JsonHelper.getGson().toJson(response.body().data));
                    // Only a successful delete tells the host to drop the member. A failed request
                    // of either kind is only logged.
                    coupleFragmentToActivity.delete(mUIPersonBean);
                } else {
                    Timber.e("更新成员成功:" + JsonHelper.getGson().toJson(response.body().data));
                }
            }

            @Override
            public void onFail(String error) {
                Timber.e("失败:" + error);
            }
        });
    }

    /**
     * The sex dialog sets relation and sex from the same index, so choosing 女 also makes the
     * relation 太太.
     */
    @OnClick({R.id.rl_sex, R.id.rl_relation})
    public void injectOnClick(View view) {
        AlertDialog.Builder builder;
        switch (view.getId()) {
            case R.id.rl_sex:
                builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("性别选择");
                builder.setItems(sexArr, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        // The relation is set before the sex, so when the tvSex watcher sends the
                        // update, both views already hold the new pair.
                        tvRelatiolnShip.setText(relationArr[item]);
                        tvSex.setText(sexArr[item]);
                    }
                });
                android.support.v7.app.AlertDialog alert = builder.create();
                Window window = alert.getWindow();
                // Both dialogs get the common background colour on their window before being
                // shown.
                window.setBackgroundDrawable(new ColorDrawable(MyApplication.getResColor(R.color.common_bg)));
                alert.show();
                break;
            case R.id.rl_relation:
                builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("");

                builder.setItems(relationArr, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {

                        String oldSex = tvSex.getText().toString().trim();
                        // The sex implied by the chosen relation is compared with the one shown.
                        // If a sex is already set and differs, a conflict notice is shown through
                        // the host, which must be a FamilyActivity, and nothing changes. With no
                        // sex shown yet, or a matching one, the pair is set as in the sex dialog.
                        String sex = DataUtil.relationToSex(relationArr[item]);

                        if (!StringUtils.isEmpty(oldSex) && !StringUtils.equals(sex, oldSex)) {

                            ((FamilyActivity) getActivity()).showCommonDialog(
                                    "温馨提示", "确定",
                                    "性别与关系冲突",
                                    true, false, null);
                        } else {
                            tvRelatiolnShip.setText(relationArr[item]);
                            tvSex.setText(sexArr[item]);
                        }

                    }
                });
                android.support.v7.app.AlertDialog alertDialog = builder.create();
                Window window1 = alertDialog.getWindow();
                window1.setBackgroundDrawable(new ColorDrawable(MyApplication.getResColor(R.color.common_bg)));
                alertDialog.show();
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.myself_policy_rl:
                // The policy row hands the host the same name(relation) label that the watchers
                // report.
                coupleFragmentToActivity.polick(etMyselfName.getText().toString() + "(" + tvRelatiolnShip.getText().toString() + ")");
                break;
            case R.id.myself_age_rl:
                // selectBirthday is inherited. The chosen year comes back through
                // selectBirthdatyFinish, whose setText on birthTv fires its watcher and sends the
                // update.
                selectBirthday(mUIPersonBean.getBirthyear());
                break;
            case R.id.rl_delete:
                AlertDialog.Builder normalDialog = new AlertDialog.Builder(getActivity());
                normalDialog.setTitle("提示")
                        .setMessage("是否要删除该家庭成员")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the confirming button sends the delete request; cancelling
                                // closes the dialog without any call.
                                updatePersonData(true);
                            }
                        });
//                 显示
                normalDialog.create().show();
                break;
        }
    }

    @Override
    protected void selectBirthdatyFinish(int year) {
        birthTv.setText(year + "");
    }

    /**
     * Mirrors the visibility hint into isvisit, which onCreate and the host's name callback
     * receive.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isvisit = true;
        } else {
            isvisit = false;
        }
    }

    /**
     * Lists labels for required values still missing. It reads the bean as of the last
     * updatePersonData rather than the views: gender code 0, an empty birth year and an empty
     * relation each add one label.
     */
    public ArrayList<String> getWithoutFillIn() {
        list = new ArrayList<String>();
        if (mUIPersonBean.getGender() == 0) {
            list.add("性别");
        }
        if (TextUtils.isEmpty(mUIPersonBean.getBirthyear())) {
            list.add("出生年");
        }
        if (TextUtils.isEmpty(mUIPersonBean.getRelation())) {
            list.add("关系");
        }
        // Returns null instead of an empty list when nothing is missing, so callers test for null.
        // For example, a bean with gender 0 and an empty relation yields [性别, 关系].
        return list.size() > 0 ? list : null;
    }
}
