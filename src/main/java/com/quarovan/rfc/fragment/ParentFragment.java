/*
 * Edits one parent-generation family member (father, mother, in-laws, grandparents) held in an
 * AddPersonBean passed through the fragment arguments. initWidget fills the name, birth year,
 * gender and relation views from that bean. Text watchers and choice dialogs then copy the view
 * contents back into the bean and send it to the server through updatePersonData. The hosting
 * activity must implement MySelfFragment.MySelfFragmentToActivity: it is told the "name(relation)"
 * title whenever the name or relation changes, and it is told to remove the member once a delete
 * succeeds. sexIndex keeps gender and relation consistent because it indexes both sexArr and
 * relationArrs.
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
import java.util.HashMap;

import retrofit2.Response;

import timber.log.Timber;

public class ParentFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Bundle key under which newInstance stores the member and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";
    @BindView(R.id.et_myself_name)
    EditText etMyselfName;
    @BindView(R.id.tv_myself_age)
    TextView birthTv;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_relationship)
    TextView tvRelatiolnShip;
    private View view;
    /**
     * Hosting activity, cast in onAttach; used for title updates and the delete notification.
     */
    private MySelfFragment.MySelfFragmentToActivity parentFragmentToActivity;
    private boolean mHasFocus = false;
    private AddPersonBean mUIPersonBean;
    /**
     * Index into sexArr and the rows of relationArrs for the chosen gender; -1 means no gender
     * yet, which makes the relation dialog offer the mixed list.
     */
    private int sexIndex = -1;
    private final String[] sexArr = {"男", "女"};
    /**
     * Row 0 holds male relations and row 1 female ones, in the same order as sexArr, so
     * relationArrs[sexIndex] lists only relations of the chosen gender.
     */
    private final String[][] relationArrs = {{"父亲", "岳父", "公公", "祖父", "外祖父",},
            {"母亲", "岳母", "婆婆", "祖母", "外祖母",}};

    /**
     * Stores the member as a Parcelable argument so it comes back in onCreate, including after the
     * fragment is recreated.
     */
    public static ParentFragment newInstance(AddPersonBean param1) {
        ParentFragment fragment = new ParentFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUIPersonBean = getArguments().getParcelable(ARG_PARAM1);
        }
        // Sends the analytics event only when the fragment is marked visible by setUserVisibleHint
        // and the member has a name.
        if (isvisit && mUIPersonBean != null && mUIPersonBean.getName() != null) {
            UmengUtil.onEvent("fragment", mUIPersonBean.getName());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the activity does not implement the callback interface.
        parentFragmentToActivity = (MySelfFragment.MySelfFragmentToActivity) activity;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        // initWidget runs before the name watcher is added, so filling in the initial name does
        // not fire afterTextChanged and send an update at startup.
        initWidget();
        etMyselfName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Builds the title as name plus relation in parentheses, e.g. "Zhang" and "父亲"
                // give "Zhang(父亲)", then copies all fields into the bean and sends them.
                parentFragmentToActivity.name(etMyselfName.getText().toString() + "(" + tvRelatiolnShip.getText().toString() + ")", isvisit);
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
                // A relation change only refreshes the title; it reaches the server with the next
                // update fired by the name, gender or birth year views.
                parentFragmentToActivity.name(etMyselfName.getText().toString() + "(" + tvRelatiolnShip.getText().toString() + ")", isvisit);

            }
        });

    }

    /**
     * 给控件添加text改变监听
     */
    public void addTextChanged(View... views) {
        for (int i = 0; i < views.length; i++) {
            View v = views[i];
            // EditText is tested first because it is a subclass of TextView and would otherwise
            // take the plain TextView branch.
            if (v instanceof EditText) {
                addEdittextChanged((EditText) v);
            } else if (v instanceof TextView) {
                ((TextView) v).addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Any change, including a setText from a dialog or from
                        // selectBirthdatyFinish, sends the whole member to the server.
                        updatePersonData(false);
                    }
                });
            }
        }
    }

    /**
     * On losing focus, reformats the field's number and sends an update. On gaining focus, records
     * the field in etLosefocus. Before each edit, the text is saved in startText.
     */
    private void addEdittextChanged(EditText... ets) {
        for (int i = 0; i < ets.length; i++) {
            final EditText v = ets[i];
            v.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (!hasFocus) {
                        Log.e("abc", "et1失去焦点了。。。。。。");
                        Editable editable = v.getText();
                        // Leaves the text alone when it equals ThousandSeparator.values; otherwise
                        // rewrites it with formatNumber and moves the cursor to the end of the new
                        // text.
                        if (!ThousandSeparator.values.equals(editable.toString())) {
                            String result = ThousandSeparator.formatNumber(editable.toString());
                            Timber.e(">>>>>>>>>>>>>>>>>>>>>>>>>>s:" + editable.toString() + ";转换后：" + result);
                            v.setText(result);
                            v.setSelection(result.length());
                            updatePersonData(false);
                        }
                    } else {
                        etLosefocus = v;
                    }
                }
            });

            //监听输入
            v.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    startText = charSequence + "";
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });

        }
    }

    /**
     * mUIPersonBean must be non-null here; onCreate sets it only when arguments were supplied.
     */
    private void initWidget() {
        view.findViewById(R.id.myself_age_rl).setOnClickListener(this);
        view.findViewById(R.id.rl_delete).setOnClickListener(this);
        etMyselfName.setText(mUIPersonBean.getName());
        birthTv.setText(mUIPersonBean.getBirthyear());
        tvSex.setText(DataUtil.getGender(mUIPersonBean.getGender()) + "");
        // Maps gender codes to sexArr indexes: 1 gives 0, 2 gives 1, 0 gives -1 (nothing
        // selected). Codes of 3 or more also give -1.
        sexIndex = mUIPersonBean.getGender() < 3 ? mUIPersonBean.getGender() - 1 : -1;
        tvRelatiolnShip.setText(mUIPersonBean.getRelation());
        // These watchers are attached after the setText calls above, so populating the views does
        // not send an update.
        addTextChanged(tvSex, birthTv);
    }

    /**
     * Copies the trimmed view text into mUIPersonBean, then posts record, id and all fields along
     * with the common parameters. With isDelete, status 0 is added, and on success the bean is
     * handed to the activity's delete callback. A failure is only logged, and the bean keeps the
     * edited values either way.
     */
    private void updatePersonData(boolean isDelete) {
        Timber.e("isDelete：" + isDelete);
        mUIPersonBean.setName(etMyselfName.getText().toString().trim());
        // Converts the shown gender text back into its numeric code, the same code that
        // getWithoutFillIn treats as unset when it is 0.
        mUIPersonBean.setGender(DataUtil.getGenderType(tvSex.getText().toString().trim()));
        mUIPersonBean.setBirthyear(birthTv.getText().toString().trim());
        mUIPersonBean.setRelation(tvRelatiolnShip.getText().toString().trim());
        HashMap<String, Object> mMap = RfcParams.commonParams();
        mMap.put("record", mUIPersonBean.getRecord());
        mMap.put("id", mUIPersonBean.getId());
        mMap.put("name", mUIPersonBean.getName());
        mMap.put("gender", mUIPersonBean.getGender());
        mMap.put("birthyear", mUIPersonBean.getBirthyear());
        mMap.put("relation", mUIPersonBean.getRelation());
        if (isDelete){
            mMap.put("status",0);
        }
        ServiceGenerator.createService(Service.class, "https://api.example:443/app/")
                .updatePerson(mMap)
                .enqueue(new APICallBack<ApiResponse<AddPersonBean>>() {
                    @Override
                    public void onSuccess(Response<ApiResponse<AddPersonBean>> response) {
                        if (isDelete) {
                            Timber.e("删除成员成功:" + JsonHelper.getGson().toJson(response.body().data));
                            parentFragmentToActivity.delete(mUIPersonBean);
                        } else {
                            Timber.e("更新成员成功:" + JsonHelper.getGson().toJson(response.body().data));
                        }
                    }

                    @Override
                    public void onFail(String errorEvent) {
                        Timber.e("失败:" + errorEvent);
                    }
                });
    }

    @OnClick({R.id.rl_sex, R.id.rl_relation})
    public void injectOnClick(View view) {
        switch (view.getId()) {
            case R.id.rl_sex:
                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("性别选择");
                builder.setItems(sexArr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // If a relation is set and its gender differs from the choice, the
                        // relation is cleared. For example, relation 父亲 with choice 女 empties it,
                        // which fires the relation watcher and refreshes the title. Setting tvSex
                        // afterwards fires its own watcher and sends an update.
                        String relation = tvRelatiolnShip.getText().toString().trim();
                        String oldSex = DataUtil.relationToSex(relation);
                        if (!StringUtils.isEmpty(relation) && !StringUtils.equals(sexArr[i], oldSex)) {
                            tvRelatiolnShip.setText("");
                        }
                        tvSex.setText(sexArr[i]);
                        sexIndex = i;
                    }
                });
                AlertDialog alertDialog = builder.create();
                Window window = alertDialog.getWindow();
                window.setBackgroundDrawable(new ColorDrawable(MyApplication.getResColor(R.color.common_bg)));
                alertDialog.show();
                break;
            case R.id.rl_relation:
                final String[] relationItems;
                // A valid sexIndex (0 or 1) limits the list to that gender's row.
                if (sexIndex >= 0 && sexIndex < sexArr.length) {
                    relationItems = relationArrs[sexIndex];
                } else {
                    // Entries alternate between the two genders, so the index modulo 2 matches
                    // sexArr; the fallback below relies on this order.
                    relationItems = new String[]{"父亲", "母亲", "岳父", "岳母", "公公", "婆婆", "祖父", "祖母", "外祖父", "外祖母"};
                }
                final AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                builder1.setTitle("");
                builder1.setItems(relationItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // If a gender is already shown and it differs from the picked relation's
                        // gender, only a warning dialog appears and neither view changes.
                        String oldSex = tvSex.getText().toString().trim();
                        String newSex = DataUtil.relationToSex(relationItems[i]);
                        if (!StringUtils.isEmpty(oldSex) && !StringUtils.equals(newSex, oldSex)) {
                            ((FamilyActivity) getActivity()).showCommonDialog("温馨提示", "确定", "性别与关系冲突", true, false, null);
                        } else {
                            tvRelatiolnShip.setText(relationItems[i]);
                            // With a gender chosen, the same gender text is set again. Without
                            // one, i % 2 derives it from the mixed list, e.g. 岳母 at index 3 gives
                            // sexArr[1]. Either setText fires the gender watcher, so this path
                            // also sends an update.
                            if (sexIndex >= 0 && sexIndex < sexArr.length) {
                                tvSex.setText(sexArr[sexIndex]);
                            } else {
                                tvSex.setText(sexArr[i % 2]);
                            }
                        }
                    }
                });
                AlertDialog alertDialog1 = builder1.create();
                Window window1 = alertDialog1.getWindow();
                window1.setBackgroundDrawable(new ColorDrawable(MyApplication.getResColor(R.color.common_bg)));
                alertDialog1.show();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.myself_age_rl:
                // Opens the year picker starting at the current birth year; the chosen year
                // arrives in selectBirthdatyFinish.
                selectBirthday(mUIPersonBean.getBirthyear());
                break;
            case R.id.rl_delete:
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("提示")
                        .setMessage("是否要删除该家庭成员")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Sends the member with status 0; the activity removes it only
                                // after the server reports success.
                                updatePersonData(true);
                            }
                        })
                        .create().show();

        }
    }


    @Override
    protected void selectBirthdatyFinish(int year) {
        // The birthTv watcher reacts to this text change and sends an update.
        birthTv.setText(year + "");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The flag gates the analytics event in onCreate and is passed along with each title
            // update.
            isvisit = true;
        } else {
            isvisit = false;
        }
    }

    private ArrayList<String> list;

    /**
     * Reads the bean as loaded or as last copied by updatePersonData; a gender code of 0 counts as
     * unset. Returns the labels of missing fields, or null instead of an empty list when all are
     * filled.
     */
    public ArrayList<String> getWithoutFillIn() {
        list = new ArrayList<>();
        if (mUIPersonBean.getGender() == 0){
            list.add("性别");
        }
        if (TextUtils.isEmpty(mUIPersonBean.getBirthyear())) {
            list.add("出生年");
        }
        if (TextUtils.isEmpty(mUIPersonBean.getRelation())) {
            list.add("关系");
        }
        return list.size() > 0 ? list : null;
    }

    @Override
    protected int contentViewID() {
        return R.layout.fragment_parent;
    }

}
