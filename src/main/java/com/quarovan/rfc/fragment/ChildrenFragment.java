/*
 * Edits one child family member held in an AddPersonBean passed through the fragment arguments.
 * initWidget copies the bean into the views. Watchers and focus listeners then call
 * updatePersonData, which reads every view back into the bean and sends the whole record to the
 * updatePerson service; a delete sends the same record with status 0. The host activity must
 * implement MySelfFragment.MySelfFragmentToActivity, which receives the name(relation) label,
 * policy clicks and the removed bean after a successful delete. getWithoutFillIn reports required
 * fields still empty in the bean.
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
import com.quarovan.rfc.constants.Constant;
import com.quarovan.rfc.model.AddPersonBean;
import com.quarovan.rfc.util.DataUtil;
import com.quarovan.rfc.util.JsonHelper;
import com.quarovan.rfc.util.ThousandSeparator;
import com.quarovan.rfc.util.UmengUtil;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Response;

import timber.log.Timber;

public class ChildrenFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Bundle key under which newInstance stores the bean and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";

    @BindView(R.id.et_myself_name)
    EditText etMyselfName;

    @BindView(R.id.tv_relationship)
    TextView tvRelatiolnShip;

    @BindView(R.id.tv_sex)
    TextView tvSex;

    @BindView(R.id.tv_myself_age)
    TextView birthTv;
    @BindView(R.id.tv_education_degree)
    TextView tvEducationDegree;

    @BindView(R.id.tv_graduate)
    TextView tvGraduate;

    @BindView(R.id.et_graduate_year)
    EditText etGraduateYear;

    @BindView(R.id.et_degree_year)
    EditText etDegreeYear;

    @BindView(R.id.et_education_planning_year)
    EditText etEducationPlanningYear;

    private View view;
    private boolean mHasFocus = false;

    /**
     * Indexed together with relationArr: index 0 pairs 男 with 儿子 and index 1 pairs 女 with 女儿, so
     * both pickers set the two views from one index.
     */
    private final String[] sexArr = new String[]{"男", "女"};
    private final String[] relationArr = new String[]{"儿子", "女儿"};

    /**
     * The member being edited. updatePersonData overwrites its fields from the views before each
     * request, and getWithoutFillIn reads it rather than the views.
     */
    private AddPersonBean mUIPersonBean;

    /**
     * Set in onAttach from the host activity; used for the label, policy clicks and deletions.
     */
    private MySelfFragment.MySelfFragmentToActivity childrenFragmentToActivity;
    /**
     * Rebuilt on every getWithoutFillIn call.
     */
    private ArrayList<String> list;

    @BindView(R.id.children_medica_prepare_et)
    EditText childrenMedicaPrepareEt;

    @BindView(R.id.et_education_0)
    EditText etEducation0;

    @BindView(R.id.et_education_1)
    EditText etEducation1;

    @BindView(R.id.et_living_free_1)
    EditText etLivingFree1;

    @BindView(R.id.et_education_2)
    EditText etEducation2;

    @BindView(R.id.et_living_free_2)
    EditText etLivingFree2;

    /**
     * The bean must be non-null, because initWidget reads it without a check once the view is
     * created.
     */
    public static ChildrenFragment newInstance(AddPersonBean personBean) {
        ChildrenFragment fragment = new ChildrenFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM1, personBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUIPersonBean = getArguments().getParcelable(ARG_PARAM1);
        }
        // isvisit is set by setUserVisibleHint, so the event fires only if the fragment is already
        // marked visible when created and the member has a name.
        if (isvisit && mUIPersonBean != null && mUIPersonBean.getName() != null){
            UmengUtil.onEvent("fragment",mUIPersonBean.getName());
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host does not implement
        // MySelfFragment.MySelfFragmentToActivity.
        childrenFragmentToActivity = (MySelfFragment.MySelfFragmentToActivity) activity;
    }


    @Override
    protected int contentViewID() {
        return R.layout.fragment_children;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        // initWidget runs before the watchers below are attached, so filling the fields from the
        // bean triggers neither a label update nor a save request.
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
                // Every keystroke in the name pushes the new label and sends a full update
                // request; for example, typing 小明 with relation 儿子 gives 小明(儿子).
                childrenFragmentToActivity.name(s.toString() + "(" + tvRelatiolnShip.getText().toString() + ")", isvisit);

                updatePersonData(false);
            }
        });
        tvRelatiolnShip.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only refreshes the label. The relation is saved through the sex view's watcher,
                // which fires because both pickers set the sex text right after the relation.
                childrenFragmentToActivity.name(etMyselfName.getText().toString() + "(" + tvRelatiolnShip.getText().toString() + ")", isvisit);
            }
        });


    }


    /**
     * EditText is tested first because it is a subclass of TextView. Reversing the checks would
     * give money and year fields the save-on-every-change watcher instead of the save-on-blur
     * handling.
     */
    public void addTextChanged(View... views) {
        for (int i = 0; i < views.length; i++) {
            View v = views[i];
            if (v instanceof EditText) {
                addEdittextChanged((EditText) v);
            } else if (v instanceof TextView) {//性别，出生年份，教育阶段，毕业阶段
                ((TextView) v).addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // These text views change only through setText from dialogs or the
                        // birth-year callback, so each change is one complete value to save.
                        updatePersonData(false);
                    }
                });

            }
        }
    }

    /**
     * Edit fields are saved only when they lose focus, not on each keystroke; the text watcher
     * below only records the text before each change.
     */
    private void addEdittextChanged(EditText... et) {
        for (int i = 0; i < et.length; i++) {
            EditText v = et[i];
            v.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    //失去焦点时格式化输入内容并提交
                    if (!hasFocus) {
                        Log.e("abc", "et1失去焦点了。。。。。。");
                        Editable text = v.getText();
                        // Text equal to ThousandSeparator.values is left as is and not saved. Any
                        // other text is reformatted by formatNumber, the cursor is placed at its
                        // end, and the record is saved.
                        if (!ThousandSeparator.values.equals(text.toString())) {
                            String s = ThousandSeparator.formatNumber(text.toString());
                            Timber.e(">>>>>>>>>>>>>>>>>>>>>>>>>>s:" + text.toString() + ";转换后：" + s);
                            v.setText(s);
                            v.setSelection(s.length());

                            updatePersonData(false);
                        }
                    } else {
                        // Remembers in etLosefocus which edit field currently has focus.
                        etLosefocus = v;
                    }
                }
            });

            v.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Stores the text as it was before each edit in startText.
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
     * Requires mUIPersonBean to be set, since every field is read from it without null checks.
     */
    private void initWidget() {
        view.findViewById(R.id.rl_delete).setOnClickListener(this);
        view.findViewById(R.id.children_policy_rl).setOnClickListener(this);
        //出生年份
        view.findViewById(R.id.children_age_rl).setOnClickListener(this);
        //名字
        etMyselfName.setText(mUIPersonBean.getName());
        //性别：
        tvSex.setText(DataUtil.getGender(mUIPersonBean.getGender()) + "");
        //出生年份
        birthTv.setText(mUIPersonBean.getBirthyear());
        //与本人关系：-
        tvRelatiolnShip.setText(mUIPersonBean.getRelation());
        //教育阶段: -
        tvEducationDegree.setText(DataUtil.getGraduate(mUIPersonBean.getUndergrad()));
        //毕业阶段: -
        tvGraduate.setText(DataUtil.getGraduate(mUIPersonBean.getGrad()));
        //教育准备
        etEducationPlanningYear.setText(ThousandSeparator.formatNumber(mUIPersonBean.getPrepyears()));
        //本阶段: -
        etDegreeYear.setText(ThousandSeparator.formatNumber(mUIPersonBean.getYearOfUndergraduate()));
        //研阶段：
        etGraduateYear.setText(ThousandSeparator.formatNumber(mUIPersonBean.getYearOfResearch()));
        // After the year fields are filled, so a type of 0 shows and keeps the forced 0.
        yearIsEnable();
        //医疗准备
        childrenMedicaPrepareEt.setText(ThousandSeparator.formatNumber(mUIPersonBean.getMedfee()));
        //教育成本
        etEducation0.setText(ThousandSeparator.formatNumber(mUIPersonBean.getEducation0()));
        etEducation1.setText(ThousandSeparator.formatNumber(mUIPersonBean.getEducation1()));
        etLivingFree1.setText(ThousandSeparator.formatNumber(mUIPersonBean.getLivingFee1()));
        etEducation2.setText(ThousandSeparator.formatNumber(mUIPersonBean.getEducation2()));
        etLivingFree2.setText(ThousandSeparator.formatNumber(mUIPersonBean.getLivingFee2()));
        // Watchers are attached last so the setText calls above do not save. etMyselfName and
        // tvRelatiolnShip are left out because onViewCreated gives them their own label watchers.
        addTextChanged(tvSex, birthTv, tvEducationDegree, tvGraduate, etEducationPlanningYear, childrenMedicaPrepareEt, etEducation0, etEducation1, etEducation2, etLivingFree1, etLivingFree2, etDegreeYear, etGraduateYear);

    }

    /**
     * 如果选择否，年份不可编辑且为0
     */
    private void yearIsEnable() {
        // The check reads the bean, not the pickers, so callers must copy the education types into
        // the bean first, as updatePersonData does.
        if (mUIPersonBean.getUndergrad() == 0) {
            etDegreeYear.setText("0");
        }
        if (mUIPersonBean.getGrad() == 0) {
            etGraduateYear.setText("0");
        }
        // A nonzero type re-enables the field but keeps whatever year it shows, including a 0
        // forced earlier.
        etDegreeYear.setEnabled(mUIPersonBean.getUndergrad() != 0);
        etGraduateYear.setEnabled(mUIPersonBean.getGrad() != 0);
    }

    private void updatePersonData(boolean isDelete) {
        // Returns early when the views are not bound, since every following step reads them.
        if (etMyselfName == null) {
            return;
        }
        Timber.e("isDelete：" + isDelete);
        mUIPersonBean.setName(etMyselfName.getText().toString().trim());
        //性别：
        mUIPersonBean.setGender(DataUtil.getGenderType(tvSex.getText().toString().trim()));
        //出生年份
        mUIPersonBean.setBirthyear(birthTv.getText().toString().trim());
        //与本人关系：-
        mUIPersonBean.setRelation(tvRelatiolnShip.getText().toString().trim());
        //教育阶段: -
        mUIPersonBean.setUndergrad(DataUtil.getGraduateType(tvEducationDegree.getText().toString().trim()));
        //毕业阶段: -
        mUIPersonBean.setGrad(DataUtil.getGraduateType(tvGraduate.getText().toString().trim()));
        //教育准备
        mUIPersonBean.setPrepyears(DataUtil.StrParseInt(etEducationPlanningYear.getText().toString().trim()));
        // Runs after the two types are stored and before the year fields are read, so a type of 0
        // forces both the shown and the stored year to 0.
        yearIsEnable();
        //本阶段: -
        mUIPersonBean.setYearOfUndergraduate(DataUtil.StrParseInt(etDegreeYear.getText().toString().trim()));
        //研阶段：
        mUIPersonBean.setYearOfResearch(DataUtil.StrParseInt(etGraduateYear.getText().toString().trim()));
        //医疗准备
        mUIPersonBean.setMedfee(DataUtil.StrParseDouble(childrenMedicaPrepareEt.getText().toString().trim()));
        //教育成本
        mUIPersonBean.setEducation0(etEducation0.getText().toString().trim().replace(",", ""));
        mUIPersonBean.setEducation1(etEducation1.getText().toString().trim().replace(",", ""));
        mUIPersonBean.setEducation2(etEducation2.getText().toString().trim().replace(",", ""));
        mUIPersonBean.setLivingFee1(etLivingFree1.getText().toString().trim().replace(",", ""));
        mUIPersonBean.setLivingFee2(etLivingFree2.getText().toString().trim().replace(",", ""));

        // These four fields are redisplayed with separators from the stored values. Their
        // EditTexts have no saving text watcher, so this does not call back into this method.
        // etEducation0 is not redisplayed here.
        etEducation1.setText(ThousandSeparator.formatNumber(mUIPersonBean.getEducation1()));
        etLivingFree1.setText(ThousandSeparator.formatNumber(mUIPersonBean.getLivingFee1()));
        etEducation2.setText(ThousandSeparator.formatNumber(mUIPersonBean.getEducation2()));
        etLivingFree2.setText(ThousandSeparator.formatNumber(mUIPersonBean.getLivingFee2()));
        // The request carries every field of the bean, not only the one that changed, on top of
        // RfcParams.commonParams.
        HashMap<String, Object> addPersonPrmMap = RfcParams.commonParams();
        addPersonPrmMap.put("record", mUIPersonBean.getRecord());
        addPersonPrmMap.put("id", mUIPersonBean.getId());

        addPersonPrmMap.put("name", mUIPersonBean.getName());
        addPersonPrmMap.put("gender", mUIPersonBean.getGender()); //性别
        addPersonPrmMap.put("birthyear", mUIPersonBean.getBirthyear());
        addPersonPrmMap.put("relation", mUIPersonBean.getRelation());
        addPersonPrmMap.put("undergrad", mUIPersonBean.getUndergrad());
        addPersonPrmMap.put("grad", mUIPersonBean.getGrad());
        addPersonPrmMap.put("prepyears", mUIPersonBean.getPrepyears());
        addPersonPrmMap.put("yearOfUndergraduate", mUIPersonBean.getYearOfUndergraduate());
        addPersonPrmMap.put("yearOfResearch", mUIPersonBean.getYearOfResearch());
        addPersonPrmMap.put("medfee", mUIPersonBean.getMedfee());
        addPersonPrmMap.put("education0", mUIPersonBean.getEducation0());
        addPersonPrmMap.put("education1", mUIPersonBean.getEducation1());
        addPersonPrmMap.put("education2", mUIPersonBean.getEducation2());
        addPersonPrmMap.put("livingFee1", mUIPersonBean.getLivingFee1());
        addPersonPrmMap.put("livingFee2", mUIPersonBean.getLivingFee2());
        if (isDelete) {
            // A delete is the same update call with status 0 added.
            addPersonPrmMap.put("status", 0);
        }

        // The call is asynchronous and each save starts a new one, so quick successive edits can
        // leave several requests in flight at once.
        ServiceGenerator.createService(Service.class, Constant.BASE_DEV_API).updatePerson(addPersonPrmMap).enqueue(new APICallBack<ApiResponse<AddPersonBean>>() {
            @Override
            public void onSuccess(Response<ApiResponse<AddPersonBean>> response) {

                if (isDelete) {
                    Timber.e("删除成员成功:" + JsonHelper.getGson().toJson(response.body().data));
                    // The activity removes the member only after the server accepts the delete; a
                    // failure is only logged and the member stays.
                    childrenFragmentToActivity.delete(mUIPersonBean);
                } else {
                    Timber.e("更新成员成功:" + JsonHelper.getGson().toJson(response.body().data));
                }
            }

            @Override
            public void onFail(String msg) {
                Timber.e("失败:" + msg);
            }
        });

    }


    /**
     * Each picker is a plain item dialog. Choosing an item only sets a view's text, and the
     * watchers attached in addTextChanged then perform the save.
     */
    @OnClick({R.id.rl_relation, R.id.rl_sex, R.id.rl_education_degree, R.id.rl_graduate})
    public void injectOnClick(View v) {
        switch (v.getId()) {
            case R.id.rl_relation://与本人关系：-

                AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity());
                builder2.setTitle("");
                builder2.setItems(relationArr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {//which表示选择列表的第几项


                        String sex = tvSex.getText().toString().trim();
                        String relationSex = DataUtil.relationToSex(relationArr[which]);
                        // The relation is accepted when no sex is set yet or when the sex from
                        // DataUtil.relationToSex matches the shown one. For example, with 男 shown,
                        // picking 女儿 is refused with a conflict notice and nothing changes.
                        if (StringUtils.isEmpty(sex) || StringUtils.equals(relationSex, sex)) {
                            // The relation is set before the sex, so when the sex watcher saves,
                            // the bean picks up the new relation too.
                            tvRelatiolnShip.setText(relationArr[which]);
                            tvSex.setText(sexArr[which]);
                        } else {
                            ((FamilyActivity) getActivity()).showCommonDialog("温馨提示", "确定",
                                    "性别与关系冲突", true, false, null);
                        }


                    }
                });
                AlertDialog alertDialog2 = builder2.create();
                // The window is taken after create and before show, so the background colour
                // applies to the dialog about to appear.
                Window window2 = alertDialog2.getWindow();
                window2.setBackgroundDrawable(new ColorDrawable(MyApplication.getResColor(R.color.common_bg))); //更改背景颜色

                alertDialog2.show();

                break;
            case R.id.rl_sex://性别：
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("性别选择");
                // Picking a sex also sets the relation at the same index, so this picker cannot
                // produce a sex/relation conflict.
                builder.setItems(sexArr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {//which表示选择列表的第几项
                        //选择性别更新 与本人的关系
                        tvRelatiolnShip.setText(relationArr[which]);
                        tvSex.setText(sexArr[which]);
                    }
                });
                AlertDialog alertDialog = builder.create();
                Window window = alertDialog.getWindow();
                window.setBackgroundDrawable(new ColorDrawable(MyApplication.getResColor(R.color.common_bg))); //更改背景颜色

                alertDialog.show();
                break;
            case R.id.rl_education_degree://教育阶段：
                // During the save, DataUtil.getGraduateType turns the chosen label into the stored
                // type, and yearIsEnable then decides whether the year field stays editable.
                String[] educationDegreeArr = new String[]{"不上", "国内", "国外"};
                AlertDialog.Builder builder3 = new AlertDialog.Builder(getActivity());
                builder3.setTitle("教育程度选择");
                builder3.setItems(educationDegreeArr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {//which表示0,1,2分别表示：选择列表的第一项，第二项，第三项
                        tvEducationDegree.setText(educationDegreeArr[which]);
                    }
                });
                AlertDialog alertDialog3 = builder3.create();
                Window window3 = alertDialog3.getWindow();
                window3.setBackgroundDrawable(new ColorDrawable(MyApplication.getResColor(R.color.common_bg))); //更改背景颜色
                alertDialog3.show();
                break;
            case R.id.rl_graduate://毕业阶段：
                // Same three options as the degree picker, applied to tvGraduate and so to the
                // graduate year field.
                String[] graduateArr = new String[]{"不上", "国内", "国外"};
                AlertDialog.Builder builder4 = new AlertDialog.Builder(getActivity());
                builder4.setTitle("教育程度选择");
                builder4.setItems(graduateArr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {//which表示0,1,2分别表示：选择列表的第一项，第二项，第三项
                        tvGraduate.setText(graduateArr[which]);
                    }
                });
                AlertDialog alertDialog4 = builder4.create();
                Window window4 = alertDialog4.getWindow();
                window4.setBackgroundDrawable(new ColorDrawable(MyApplication.getResColor(R.color.common_bg))); //更改背景颜色
                alertDialog4.show();
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Deletion asks for confirmation first; the activity removes the member only in the
            // success callback of updatePersonData(true).
            case R.id.rl_delete:

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("提示")
                        .setMessage("是否要删除该家庭成员")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                updatePersonData(true);

                            }
                        });
                builder.create().show();

                break;
            case R.id.children_policy_rl:
                // Passes the same name(relation) label that the watchers build.
                childrenFragmentToActivity.polick(etMyselfName.getText().toString() + "(" + tvRelatiolnShip.getText().toString() + ")");
                break;
            case R.id.children_age_rl:
                // The chosen year comes back through selectBirthdatyFinish.
                selectBirthday(mUIPersonBean.getBirthyear());
                break;
        }
    }

    @Override
    protected void selectBirthdatyFinish(int year) {
        // Setting birthTv triggers its watcher from addTextChanged, which saves the new year.
        birthTv.setText("" + year);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Keeps isvisit in step with the visibility hint, which onCreate and the name watchers
        // pass on.
        if (isVisibleToUser) {
            isvisit = true;
        } else {
            isvisit = false;

        }
    }

    //获取没有填写残缺项的名单
    public ArrayList<String> getWithoutFillIn() {

        // A fresh list is built on every call.
        list = new ArrayList<>();

        //等于0性别就是没填
        if (mUIPersonBean.getGender() == 0) {
            list.add("性别");
        }

        // Only gender, birth year and relation are checked, and they are read from the bean. A
        // value shown in a view but not yet copied by updatePersonData is still reported as
        // missing.
        if (TextUtils.isEmpty(mUIPersonBean.getBirthyear())) {
            list.add("出生年");
        }
        if (TextUtils.isEmpty(mUIPersonBean.getRelation())) {
            list.add("关系");
        }


        // Returns null instead of an empty list when nothing is missing, so callers must test for
        // null.
        return list.size() > 0 ? list : null;
    }


}
