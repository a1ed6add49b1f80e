/*
 * Shows one family financial record for editing and sends every edit to the server. The record
 * arrives through the fragment arguments, and initViews copies it into the fields, the goals text
 * and the goal selection list. When a registered EditText loses focus while isvisit is true, the
 * fragment checks the value against its range and reformats it, then calls updateFamilyData.
 * updateFamilyData reads every field back into mUIRecordResponse and enqueues an updateFamily
 * request. The goals popup builds a list of exactly three goal labels in the order they were
 * clicked; confirming writes them to financialGoalsTv, whose text watcher triggers the same
 * upload.
 */
package com.quarovan.rfc.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.quarovan.rfc.R;
import com.quarovan.rfc.activity.FamilyActivity;
import com.quarovan.rfc.base.BaseFragment;
import com.quarovan.rfc.cloud.APICallBack;
import com.quarovan.rfc.cloud.ApiResponse;
import com.quarovan.rfc.cloud.RfcParams;
import com.quarovan.rfc.cloud.Service;
import com.quarovan.rfc.cloud.ServiceGenerator;
import com.quarovan.rfc.data.sp.PreferenceConfig;
import com.quarovan.rfc.model.RecordResponse;
import com.quarovan.rfc.util.DataUtil;
import com.quarovan.rfc.util.JsonHelper;
import com.quarovan.rfc.util.ThousandSeparator;
import com.quarovan.rfc.util.UmengUtil;
import com.quarovan.rfc.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

import timber.log.Timber;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link FamilyOverViewFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FamilyOverViewFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Bundle key used by newInstance to store the record and by onCreate to read it back; both
     * sides must use this same key.
     */
    private static final String ARG_PARAM1 = "param1";

    /**
     * While unfocused this field shows the label that DataUtil.financialAttributes gives for the
     * score. While focused it shows the raw numeric score. The focus listener and updateFamilyData
     * switch between the two forms.
     */
    @BindView(R.id.et_financial_score)           EditText etFinancialScore;
    @BindView(R.id.et_average_wage)              EditText etAverageWage;
    @BindView(R.id.et_undergraduate)             EditText etUndergraduate;
    @BindView(R.id.et_graduate)                  EditText etGraduate;
    @BindView(R.id.et_inflation_rate)            EditText etInflationRate;
    @BindView(R.id.et_salary_growth)             EditText etSalaryGrowth;
    @BindView(R.id.et_lifetime)                  EditText etLifetime;
    @BindView(R.id.et_return_on_investment)      EditText etReturnOnInvestment;
    @BindView(R.id.et_basic_necessities)         EditText etBasicNecessities;
    @BindView(R.id.et_education_expense)         EditText etEducationExpense;
    @BindView(R.id.et_assets_realisable)         EditText etAssetsRealisable;
    @BindView(R.id.et_assets_owner_occupied)     EditText etAssetsOwnerOccupied;
    @BindView(R.id.et_assets_investment_house)   EditText etAssetsInvestmentHouse;
    @BindView(R.id.et_assets_financial)          EditText etAssetsFinancial;
    @BindView(R.id.et_assets_investment)         EditText etAssetsInvestment;
    @BindView(R.id.et_assets_other)              EditText etAssetsOther;
    @BindView(R.id.et_overdraft_credit_card)     EditText etOverdraftCreditCard;
    @BindView(R.id.et_overdraft_consumer)        EditText etOverdraftConsumer;
    @BindView(R.id.et_overdraft_policy)          EditText etOverdraftPolicy;
    @BindView(R.id.et_overdraft_other_short_term)EditText etOverdraftOtherShortTerm;
    @BindView(R.id.et_overdraft_house)           EditText etOverdraftHouse;
    @BindView(R.id.et_overdraft_other_medium_term) EditText etOverdraftOtherMediumTerm;
    @BindView(R.id.sv)                             ScrollView scrollView;
    @BindView(R.id.rent_income_et)                 EditText rentIncomeEt;
    @BindView(R.id.otherfix_income_et)             EditText otherfixIncomeEt;
    @BindView(R.id.othernofix_income_et)           EditText othernofixIncomeEt;
    @BindView(R.id.parent_spend_et)                EditText parentSpendEt;
    @BindView(R.id.house_spend_et)                 EditText houseSpendEt;
    @BindView(R.id.car_spend_et)                   EditText carSpendEt;
    @BindView(R.id.financial_spend_et)             EditText financialSpendEt;
    @BindView(R.id.investment_spend_et)            EditText investmentSpendEt;
    @BindView(R.id.protection_spend_et)            EditText protectionSpendEt;
    @BindView(R.id.other_spend_et)                 EditText otherSpendEt;

    /**
     * Record passed in through the arguments. The upload reads only its id from here, and because
     * mUIRecordResponse is the same object, every setter call also shows up through this field.
     */
    private RecordResponse mRecordResponse;
    /**
     * Working copy that every edit writes into and that each rejected value is reset from;
     * onCreate assigns it the same reference as mRecordResponse.
     */
    private RecordResponse mUIRecordResponse;
    private View           view;
    /**
     * Holds the result of the last getWithoutFillIn call; each call replaces it with a new list.
     */
    private ArrayList<String> list;
    /**
     * Found by id in onViewCreated instead of by ButterKnife binding. It is also the anchor view
     * that the goals popup uses for showAtLocation.
     */
    private EditText interstIncomeEt;
    private TextView financialGoalsTv;
    private ImageView financialInfoIv;
    private ImageView investmentInfoIv;
    private ImageView protectionInfoIv;
    /**
     * Holds only the info popup that showPopupWindow creates; the goals popup in financialGoal is
     * a separate local variable.
     */
    private PopupWindow popupWindow;
    /**
     * Inflated once in onViewCreated without a parent, then reused as the content of each info
     * popup that showPopupWindow creates.
     */
    private View infoMessagePopup;
    private TextView infoMessageTv;
    /**
     * Selected goal labels in click order: index 0 becomes goal1, index 1 goal2 and index 2 goal3.
     * goalsSelected keeps it to at most three entries. initViews, the goals popup and
     * updateFamilyData all share this one list.
     */
    private List<String> financialGoalsSelectedTvList;

    public FamilyOverViewFragment() {
    }


    /**
     * Wraps the record in a Bundle so the framework can rebuild the fragment with the same
     * argument. The later methods read mUIRecordResponse without null checks, so instances need to
     * be created here.
     */
    public static FamilyOverViewFragment newInstance(RecordResponse mRecordResponse) {
        FamilyOverViewFragment fragment = new FamilyOverViewFragment();
        Bundle                 args     = new Bundle();
        args.putParcelable(ARG_PARAM1, mRecordResponse);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both record fields stay null.
        if (getArguments() != null) {
            //从父Activity中获取数据展示
            mRecordResponse = getArguments().getParcelable(ARG_PARAM1);

            // Assigns the same reference, not a copy, so mRecordResponse and mUIRecordResponse
            // always refer to the same record.
            mUIRecordResponse = mRecordResponse;
        }
        // Sends the analytics event only if isvisit is already true when the fragment is created
        // and the record has a name.
        if (isvisit&&mRecordResponse!=null&&mRecordResponse.getRecordName()!=null){
            UmengUtil.onEvent("fragment",mRecordResponse.getRecordName());

        }
    }

    @Override
    protected int contentViewID() {
        return R.layout.fragment_familyoverview;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Keeps the root view so initViews and onClick-related setup can look up children that are
        // not bound by ButterKnife.
        this.view = view;

        //利息收入输入框
        interstIncomeEt = view.findViewById(R.id.interest_income_et);

        // Inflated with a null parent, so layout parameters come from the PopupWindow that later
        // hosts it, not from the fragment layout.
        infoMessagePopup = getActivity().getLayoutInflater().inflate(R.layout.info_message_popupwindow, null);
        infoMessageTv = infoMessagePopup.findViewById(R.id.info_message_tv);

        //目标显示
        financialGoalsTv = view.findViewById(R.id.myself_financial_goals_tv);
        // Must exist before initViews runs, because initViews adds the record's stored goals to
        // it.
        financialGoalsSelectedTvList = new ArrayList<>();

        // Must run last: initViews uses interstIncomeEt, financialGoalsTv and the selection list,
        // which are all set above.
        initViews();
    }

    @Override
    public void onClick(View view) {
        // Only the three info icons and the goals row have branches here. Any other view that uses
        // this listener does nothing when clicked.
        switch (view.getId()) {
            case R.id.financial_info_iv:
                // Each info icon passes a fixed description and itself as the anchor, so the popup
                // drops down under the icon that was tapped.
                showPopupWindow("国债、银行理财商品、两全险、年金险", financialInfoIv);
                break;
            case R.id.investment_info_iv:
                showPopupWindow("股票、股票型基金、债券型基金、黄金、房产、期货、投连险、万能险", investmentInfoIv);
                break;
            case R.id.protection_info_iv:
                showPopupWindow("寿险、医疗险、大病险、意外险", protectionInfoIv);
                break;
            case R.id.financial_goals_rl:
                // Opens the goal picker; the selection only reaches the server after confirm
                // changes financialGoalsTv.
                financialGoal();
                break;
        }
    }

    /**
     * EditText is checked first because it is a subclass of TextView. EditTexts therefore get the
     * focus-based handling in addEdittextChanged, while plain TextViews such as financialGoalsTv
     * get a watcher that uploads on every text change.
     */
    public void addTextChanged(View... ets) {
        for (int i = 0; i < ets.length; i++) {
            View v = ets[i];
            if (v instanceof EditText) {
                addEdittextChanged((EditText) v);
            }else if (v instanceof TextView){
                ((TextView)v).addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Runs on every text change of a plain TextView, including changes made by
                        // setText in code, so each confirm in the goal picker uploads at once.
                        updateFamilyData();
                    }
                });
            }

        }
    }

    /**
     * Adds two listeners to each EditText. The focus listener checks and uploads the value when
     * focus is lost, and the TextWatcher records the text before each change into startText. The
     * rejection path uses startText to restore ThousandSeparator.values.
     */
    private void addEdittextChanged(EditText... et) {

        for (int i = 0; i < et.length; i++) {
            EditText v = et[i];
            v.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {

                    //输入框失去焦点
                    if (!hasFocus && isvisit) {
                        Log.e("abc", "et1失去焦点了。。。。。。");
                        Editable s = v.getText();
                        if (v == null || etFinancialScore == null || etUndergraduate == null || etGraduate == null
                                || etInflationRate == null || etSalaryGrowth == null || etLifetime == null || etReturnOnInvestment == null) {
                            return;
                        }
                        // ThousandSeparator.values is shared static state. When the current text
                        // equals it, the method skips the checks, the formatting and the upload.
                        if (!ThousandSeparator.values.equals(s.toString())) {
                            // The formatted text is computed before the range checks but is only
                            // written back after all checks pass.
                            String afterText = ThousandSeparator.formatNumber(s.toString());
                            Timber.e(">>>>>>>>>>>>>>>>>>>>>>>>>>s:" + s.toString() + ";转换后：" + afterText);
                            //限定范围
                            if (v.getId() == etFinancialScore.getId()) {
                                // The financial score must lie between 7 and 21 inclusive. For
                                // example, 6.5 and 22 are rejected, while 7 and 21 pass. On
                                // rejection the field shows the stored score's label again. The
                                // early return means the out-of-range value is never stored or sent.
                                if (DataUtil.StrParseDouble(s.toString().trim()) < PreferenceConfig.SCORE_MIN || DataUtil.StrParseDouble(s.toString().trim()) > PreferenceConfig.SCORE_MAX) {
                                    ((FamilyActivity) getActivity()).showCommonDialog("温馨提示", "确定", getString(R.string.financial), true, false, null);
                                    ThousandSeparator.values = startText;
                                    etFinancialScore.setText(DataUtil.financialAttributes(mUIRecordResponse.getScore()));
                                    //避免发送无效修改
                                    return;
                                }
                            } else if (v.getId() == etUndergraduate.getId()) {
                                // The tuition, inflation, wage growth and return fields are parsed
                                // as percentages and compared with the PreferenceConfig bounds.
                                // When a value is out of range, the dialog text comes from a
                                // string resource and the field is reset from mUIRecordResponse,
                                // formatted as a percent.
                                if (DataUtil.StrParseDoublePercent(s.toString().trim()) < PreferenceConfig.U_TUITION_MIN || DataUtil.StrParseDoublePercent(s.toString().trim()) > PreferenceConfig.U_TUITION_MAX) {
                                    String one = getString(R.string.suppose1);
                                    Timber.e("one:" + one);
                                    ((FamilyActivity) getActivity()).showCommonDialog("温馨提示", "确定", one, true, false, null);
                                    Timber.e("two:" + startText);
                                    ThousandSeparator.values = startText;
                                    Timber.e("three:" + startText);
                                    etUndergraduate.setText(DataUtil.DoubleParsePercent(mUIRecordResponse.getUtuition()));
                                    return;
                                }
                            } else if (v.getId() == etGraduate.getId()) {
                                if (DataUtil.StrParseDoublePercent(s.toString().trim()) < PreferenceConfig.G_TUITION_MIN || DataUtil.StrParseDoublePercent(s.toString().trim()) > PreferenceConfig.G_TUITION_MAX) {
                                    ((FamilyActivity) getActivity()).showCommonDialog("温馨提示", "确定", getString(R.string.suppose2), true, false, null);
                                    ThousandSeparator.values = startText;
                                    etGraduate.setText(DataUtil.DoubleParsePercent(mUIRecordResponse.getGtuition()));
                                    return;
                                }
                            } else if (v.getId() == etInflationRate.getId()) {
                                if (DataUtil.StrParseDoublePercent(s.toString().trim()) < PreferenceConfig.INFLATION_MIN || DataUtil.StrParseDoublePercent(s.toString().trim()) > PreferenceConfig.INFLATION_MAX) {
                                    ((FamilyActivity) getActivity()).showCommonDialog("温馨提示", "确定", getString(R.string.suppose3), true, false, null);
                                    ThousandSeparator.values = startText;
                                    etInflationRate.setText(DataUtil.DoubleParsePercent(mUIRecordResponse.getInflation()));
                                    return;
                                }
                            } else if (v.getId() == etSalaryGrowth.getId()) {
                                if (DataUtil.StrParseDoublePercent(s.toString().trim()) < PreferenceConfig.WAGE_GROW_MIN || DataUtil.StrParseDoublePercent(s.toString().trim()) > PreferenceConfig.WAGE_GROW_MAX) {
                                    ((FamilyActivity) getActivity()).showCommonDialog("温馨提示", "确定", getString(R.string.suppose4), true, false, null);
                                    ThousandSeparator.values = startText;
                                    etSalaryGrowth.setText(DataUtil.DoubleParsePercent(mUIRecordResponse.getWagegrow()));
                                    return;
                                }
                            } else if (v.getId() == etLifetime.getId()) {
                                // Life expectancy is parsed as a plain number, not a percent, and
                                // on rejection it is reset with ThousandSeparator.formatNumber.
                                if (DataUtil.StrParseDouble(s.toString().trim()) < PreferenceConfig.LIFE_EXP_MIN || DataUtil.StrParseDouble(s.toString().trim()) > PreferenceConfig.LIFE_EXP_MAX) {
                                    ((FamilyActivity) getActivity()).showCommonDialog("温馨提示", "确定", getString(R.string.suppose5), true, false, null);
                                    ThousandSeparator.values = startText;
                                    etLifetime.setText(ThousandSeparator.formatNumber(mUIRecordResponse.getLifeexp()));
                                    return;
                                }
                            } else if (v.getId() == etReturnOnInvestment.getId()) {
                                if (DataUtil.StrParseDoublePercent(s.toString().trim()) < PreferenceConfig.INVEST_RETURN_MIN || DataUtil.StrParseDoublePercent(s.toString().trim()) > PreferenceConfig.INVEST_RETURN_MAX) {
                                    ((FamilyActivity) getActivity()).showCommonDialog("温馨提示", "确定", getString(R.string.suppose6), true, false, null);
                                    ThousandSeparator.values = startText;
                                    etReturnOnInvestment.setText(DataUtil.DoubleParsePercent(mUIRecordResponse.getInvestreturn()));
                                    return;
                                }
                            }
                            Timber.e("s:" + s + ",afterText:" + afterText);
                            // The percent fields keep the text exactly as typed. Every other
                            // field, including the score and the lifetime, is replaced with the
                            // formatted text and the cursor is moved to the end.
                            if (v.getId() != etUndergraduate.getId() && v.getId() != etGraduate.getId() && v.getId() != etInflationRate.getId()
                                    && v.getId() != etSalaryGrowth.getId() && v.getId() != etReturnOnInvestment.getId()) {
                                v.setText(afterText);
                                v.setSelection(afterText.length());
                            }

                            // Reached only after the value passes its range check. The upload
                            // reads every field, not just the one that lost focus.
                            updateFamilyData();
                        }


                    } else {
                        // Runs when a field gains focus, and also when a field loses focus while
                        // isvisit is false.
                        etLosefocus = v;
                        // Replaces the score label with the stored number so the user edits the
                        // number. For example, a stored score of 15 appears as "15" until focus
                        // leaves.
                        if (v.getId() == etFinancialScore.getId())
                            etFinancialScore.setText("" + mUIRecordResponse.getScore());
                        Log.e("abc", "et1获取到焦点了。。。。。。");
                    }

                }
            });
            // This watcher only records the text before each change; it never uploads anything
            // itself.
            v.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    //用于记录修改前的字符串
                    startText = s + "";
                    Timber.e("转换前：" + s + ",text:" + startText);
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
     * Registers the click targets, then copies every record value into its view. Listeners are
     * attached only after the views are filled.
     */
    private void initViews() {
        //目标定义中的popupwindow弹出
        financialInfoIv = view.findViewById(R.id.financial_info_iv);
        financialInfoIv.setOnClickListener(this);

        investmentInfoIv = view.findViewById(R.id.investment_info_iv);
        investmentInfoIv.setOnClickListener(this);

        protectionInfoIv = view.findViewById(R.id.protection_info_iv);
        protectionInfoIv.setOnClickListener(this);

        //弹出财务目标选择
        view.findViewById(R.id.financial_goals_rl).setOnClickListener(this);

        view.findViewById(R.id.financial_rl).setOnClickListener(this);


        //财务属性根据score匹配
        etFinancialScore.setText(DataUtil.financialAttributes(mUIRecordResponse.getScore()));

        //个人理财目标
        String financialGoalsString = "";
        // A goal code of 0 means the goal is unset and is skipped. For example, goals (4, 0, 9)
        // give the labels for 4 and 9 in that order, and they become list entries 0 and 1.
        if (mUIRecordResponse.getGoal1()!=0) {
            String goal1 = DataUtil.getFinancialGoal(mUIRecordResponse.getGoal1());
            financialGoalsString += goal1 + ",";
            financialGoalsSelectedTvList.add(goal1);
        }
        if (mUIRecordResponse.getGoal2()!=0) {
            String goal2 = DataUtil.getFinancialGoal(mUIRecordResponse.getGoal2());
            financialGoalsString += goal2 + ",";
            financialGoalsSelectedTvList.add(goal2);
        }
        if (mUIRecordResponse.getGoal3()!=0) {
            String goal3 = DataUtil.getFinancialGoal(mUIRecordResponse.getGoal3());

            // goal3 is appended without a trailing comma, unlike goal1 and goal2.
            financialGoalsString += goal3;

            financialGoalsSelectedTvList.add(goal3);
        }
        // Set before addTextChanged attaches the watcher to financialGoalsTv, so filling this text
        // does not start an upload.
        financialGoalsTv.setText(financialGoalsString);

        // The wage, income, expense, asset and debt amounts are shown through
        // ThousandSeparator.formatNumber, and updateFamilyData parses the same text back with
        // StrParseDouble.
        etAverageWage.setText(ThousandSeparator.formatNumber(mUIRecordResponse.getAveragess()));

        interstIncomeEt.setText(ThousandSeparator.formatNumber(mUIRecordResponse.getIncome1()));

        rentIncomeEt.setText(ThousandSeparator.formatNumber(mUIRecordResponse.getIncome2()));

        otherfixIncomeEt.setText(ThousandSeparator.formatNumber(mUIRecordResponse.getIncome3()));

        othernofixIncomeEt.setText(ThousandSeparator.formatNumber(mUIRecordResponse.getIncome4()));

        etBasicNecessities.setText(ThousandSeparator.formatNumber(mUIRecordResponse.getExpense1()));

        parentSpendEt.setText(ThousandSeparator.formatNumber(mUIRecordResponse.getExpense2()));

        houseSpendEt.setText(ThousandSeparator.formatNumber(mUIRecordResponse.getExpense3()));

        carSpendEt.setText(ThousandSeparator.formatNumber(mUIRecordResponse.getExpense4()));

        financialSpendEt.setText(ThousandSeparator.formatNumber(mUIRecordResponse.getExpense5()));

        investmentSpendEt.setText(ThousandSeparator.formatNumber(mUIRecordResponse.getExpense6()));

        protectionSpendEt.setText(ThousandSeparator.formatNumber(mUIRecordResponse.getExpense7()));

        otherSpendEt.setText(ThousandSeparator.formatNumber(mUIRecordResponse.getExpense8()));

        etEducationExpense.setText(ThousandSeparator.formatNumber(mUIRecordResponse.getExpensechildren()));

        etAssetsRealisable.setText(ThousandSeparator.formatNumber(mUIRecordResponse.getAsset1()));

        etAssetsOwnerOccupied.setText(ThousandSeparator.formatNumber(mUIRecordResponse.getAsset2()));

        etAssetsInvestmentHouse.setText(ThousandSeparator.formatNumber(mUIRecordResponse.getAsset3()));

        etAssetsFinancial.setText(ThousandSeparator.formatNumber(mUIRecordResponse.getAsset4()));

        etAssetsInvestment.setText(ThousandSeparator.formatNumber(mUIRecordResponse.getAsset5()));

        etAssetsOther.setText(ThousandSeparator.formatNumber(mUIRecordResponse.getAsset6()));

        etOverdraftCreditCard.setText(ThousandSeparator.formatNumber(mUIRecordResponse.getDebt1()));

        etOverdraftConsumer.setText(ThousandSeparator.formatNumber(mUIRecordResponse.getDebt2()));

        etOverdraftPolicy.setText(ThousandSeparator.formatNumber(mUIRecordResponse.getDebt3()));

        etOverdraftOtherShortTerm.setText(ThousandSeparator.formatNumber(mUIRecordResponse.getDebt4()));

        etOverdraftHouse.setText(ThousandSeparator.formatNumber(mUIRecordResponse.getDebt5()));

        etOverdraftOtherMediumTerm.setText(ThousandSeparator.formatNumber(mUIRecordResponse.getDebt6()));

        Timber.e("Utuition前：" + mUIRecordResponse.getUtuition());
        // The rate fields are shown as percent text; updateFamilyData reverses this with
        // StrParseDoublePercent.
        etUndergraduate.setText(DataUtil.DoubleParsePercent(mUIRecordResponse.getUtuition()));
        Timber.e("Utuition后：" + DataUtil.DoubleParsePercent(mUIRecordResponse.getUtuition()));
        etGraduate.setText(DataUtil.DoubleParsePercent(mUIRecordResponse.getGtuition()));
        etInflationRate.setText(DataUtil.DoubleParsePercent(mUIRecordResponse.getInflation()));
        etSalaryGrowth.setText(DataUtil.DoubleParsePercent(mUIRecordResponse.getWagegrow()));
        etLifetime.setText(ThousandSeparator.formatNumber(mUIRecordResponse.getLifeexp()));
        etReturnOnInvestment.setText(DataUtil.DoubleParsePercent(mUIRecordResponse.getInvestreturn()));


        // Called after every setText above, so filling the views does not start the TextView
        // upload watcher.
        addTextChanged(financialGoalsTv, etAverageWage,etFinancialScore,
                interstIncomeEt,rentIncomeEt,otherfixIncomeEt,othernofixIncomeEt,
                etBasicNecessities,etEducationExpense,parentSpendEt,houseSpendEt,
                carSpendEt,financialSpendEt,investmentSpendEt,protectionSpendEt,
                otherSpendEt,etAssetsRealisable,etAssetsOwnerOccupied,etAssetsInvestmentHouse,
                etAssetsFinancial,etAssetsInvestment,etAssetsOther,etOverdraftCreditCard,
                etOverdraftConsumer,etOverdraftPolicy,etOverdraftOtherShortTerm,
                etOverdraftHouse,etOverdraftOtherMediumTerm);

        //其他输入框条件触发
        addEdittextChanged(etUndergraduate, etGraduate, etInflationRate, etSalaryGrowth, etLifetime, etReturnOnInvestment);
    }

    /**
     * 提交数据到服务器
     */
    private void updateFamilyData() {
        // Reads every field into mUIRecordResponse, then sends one request that carries all of the
        // values.
        Timber.e("分数:" + etFinancialScore.getText().toString().trim());
        String financialScore = etFinancialScore.getText().toString().trim();
        // If the field still shows one of the three label strings, the score has not been edited
        // and is left unchanged. Otherwise the numeric text is stored and replaced by its label.
        // For example, "15" is stored as score 15 and then shown as financialAttributes(15).
        if (!"保守型".equals(financialScore)
                && !"稳健型".equals(financialScore) && !"积极型".equals(financialScore)) {
            mUIRecordResponse.setScore(DataUtil.StrParseInt(etFinancialScore.getText().toString().trim()));

            String attr = DataUtil.financialAttributes(DataUtil.StrParseInt(etFinancialScore.getText().toString()));

            etFinancialScore.setText(attr);
        }

        // The goal codes are overwritten only when exactly three goals are selected. With fewer,
        // the stored goals keep their earlier values.
        if (financialGoalsSelectedTvList.size()==3){
            mUIRecordResponse.setGoal1(DataUtil.getFinancialGoalType(financialGoalsSelectedTvList.get(0)));
            mUIRecordResponse.setGoal2(DataUtil.getFinancialGoalType(financialGoalsSelectedTvList.get(1)));
            mUIRecordResponse.setGoal3(DataUtil.getFinancialGoalType(financialGoalsSelectedTvList.get(2)));
        }

        // The amounts are parsed from the formatted field text, so DataUtil.StrParseDouble has to
        // accept thousands separators.
        mUIRecordResponse.setAveragess(DataUtil.StrParseDouble(etAverageWage.getText().toString().trim()));
        mUIRecordResponse.setIncome1(DataUtil.StrParseDouble(interstIncomeEt.getText().toString().trim()));
        mUIRecordResponse.setIncome2(DataUtil.StrParseDouble(rentIncomeEt.getText().toString().trim()));
        mUIRecordResponse.setIncome3(DataUtil.StrParseDouble(otherfixIncomeEt.getText().toString().trim()));
        mUIRecordResponse.setIncome4(DataUtil.StrParseDouble(othernofixIncomeEt.getText().toString().trim()));

        mUIRecordResponse.setExpense1(DataUtil.StrParseDouble(etBasicNecessities.getText().toString().trim()));
        mUIRecordResponse.setExpense2(DataUtil.StrParseDouble(parentSpendEt.getText().toString().trim()));
        mUIRecordResponse.setExpense3(DataUtil.StrParseDouble(houseSpendEt.getText().toString().trim()));
        mUIRecordResponse.setExpense4(DataUtil.StrParseDouble(carSpendEt.getText().toString().trim()));
        mUIRecordResponse.setExpense5(DataUtil.StrParseDouble(financialSpendEt.getText().toString().trim()));
        mUIRecordResponse.setExpense6(DataUtil.StrParseDouble(investmentSpendEt.getText().toString().trim()));
        mUIRecordResponse.setExpense7(DataUtil.StrParseDouble(protectionSpendEt.getText().toString().trim()));
        mUIRecordResponse.setExpense8(DataUtil.StrParseDouble(otherSpendEt.getText().toString().trim()));
        mUIRecordResponse.setExpensechildren(DataUtil.StrParseDouble(etEducationExpense.getText().toString().trim()));

        mUIRecordResponse.setAsset1(DataUtil.StrParseDouble(etAssetsRealisable.getText().toString().trim()));
        mUIRecordResponse.setAsset2(DataUtil.StrParseDouble(etAssetsOwnerOccupied.getText().toString().trim()));
        mUIRecordResponse.setAsset3(DataUtil.StrParseDouble(etAssetsInvestmentHouse.getText().toString().trim()));
        mUIRecordResponse.setAsset4(DataUtil.StrParseDouble(etAssetsFinancial.getText().toString().trim()));
        mUIRecordResponse.setAsset5(DataUtil.StrParseDouble(etAssetsInvestment.getText().toString().trim()));
        mUIRecordResponse.setAsset6(DataUtil.StrParseDouble(etAssetsOther.getText().toString().trim()));

        mUIRecordResponse.setDebt1(DataUtil.StrParseDouble(etOverdraftCreditCard.getText().toString().trim()));
        mUIRecordResponse.setDebt2(DataUtil.StrParseDouble(etOverdraftConsumer.getText().toString().trim()));
        mUIRecordResponse.setDebt3(DataUtil.StrParseDouble(etOverdraftPolicy.getText().toString().trim()));
        mUIRecordResponse.setDebt4(DataUtil.StrParseDouble(etOverdraftOtherShortTerm.getText().toString().trim()));
        mUIRecordResponse.setDebt5(DataUtil.StrParseDouble(etOverdraftHouse.getText().toString().trim()));
        mUIRecordResponse.setDebt6(DataUtil.StrParseDouble(etOverdraftOtherMediumTerm.getText().toString().trim()));

        // The rates are parsed back from percent text into the numbers the record stores.
        mUIRecordResponse.setUtuition(DataUtil.StrParseDoublePercent(etUndergraduate.getText().toString().trim()));
        mUIRecordResponse.setGtuition(DataUtil.StrParseDoublePercent(etGraduate.getText().toString().trim()));
        mUIRecordResponse.setInflation(DataUtil.StrParseDoublePercent(etInflationRate.getText().toString().trim()));
        mUIRecordResponse.setWagegrow(DataUtil.StrParseDoublePercent(etSalaryGrowth.getText().toString().trim()));
        // Life expectancy is stored as an integer, although the range check parsed it as a double.
        mUIRecordResponse.setLifeexp(DataUtil.StrParseInt(etLifetime.getText().toString().trim()));
        Timber.e("Utuition更新前："+etReturnOnInvestment.getText().toString().trim());

        mUIRecordResponse.setInvestreturn(DataUtil.StrParseDoublePercent(etReturnOnInvestment.getText().toString().trim()));

        Timber.e("Utuition更新后："+DataUtil.StrParseDoublePercent(etReturnOnInvestment.getText().toString().trim()));
        // The common parameters from RfcParams come first, and the record fields are then added
        // under their server key names.
        Map params = RfcParams.commonParams();
        // The id comes from mRecordResponse, the same object as mUIRecordResponse, so it refers to
        // the record being edited.
        params.put("id",mRecordResponse.getId());
        params.put("score",mUIRecordResponse.getScore());
        // The goal keys are left out of the request unless exactly three goals are selected.
        if (financialGoalsSelectedTvList.size()==3){
            params.put("goal1",DataUtil.getFinancialGoalType(financialGoalsSelectedTvList.get(0)));
            params.put("goal2",DataUtil.getFinancialGoalType(financialGoalsSelectedTvList.get(1)));
            params.put("goal3",DataUtil.getFinancialGoalType(financialGoalsSelectedTvList.get(2)));
        }
        params.put("averagess",mUIRecordResponse.getAveragess());
        params.put("income1",mUIRecordResponse.getIncome1());
        params.put("income2",mUIRecordResponse.getIncome2());
        params.put("income3",mUIRecordResponse.getIncome3());
        params.put("income4",mUIRecordResponse.getIncome4());
        params.put("expense1",mUIRecordResponse.getExpense1());
        params.put("expense2",mUIRecordResponse.getExpense2());
        params.put("expense3",mUIRecordResponse.getExpense3());
        params.put("expense4",mUIRecordResponse.getExpense4());
        params.put("expense5",mUIRecordResponse.getExpense5());
        params.put("expense6",mUIRecordResponse.getExpense6());
        params.put("expense7",mUIRecordResponse.getExpense7());
        params.put("expense8",mUIRecordResponse.getExpense8());
        params.put("expensechildren",mUIRecordResponse.getExpensechildren());
        params.put("asset1",mUIRecordResponse.getAsset1());
        params.put("asset2",mUIRecordResponse.getAsset2());
        params.put("asset3",mUIRecordResponse.getAsset3());
        params.put("asset4",mUIRecordResponse.getAsset4());
        params.put("asset5",mUIRecordResponse.getAsset5());
        params.put("asset6",mUIRecordResponse.getAsset6());
        params.put("debt1",mUIRecordResponse.getDebt1());
        params.put("debt2",mUIRecordResponse.getDebt2());
        params.put("debt3",mUIRecordResponse.getDebt3());
        params.put("debt4",mUIRecordResponse.getDebt4());
        params.put("debt5",mUIRecordResponse.getDebt5());
        params.put("debt6",mUIRecordResponse.getDebt6());
        params.put("utuition",mUIRecordResponse.getUtuition());
        params.put("gtuition",mUIRecordResponse.getGtuition());
        params.put("inflation",mUIRecordResponse.getInflation());
        params.put("wagegrow",mUIRecordResponse.getWagegrow());
        params.put("lifeexp",mUIRecordResponse.getLifeexp());
        params.put("investreturn",mUIRecordResponse.getInvestreturn());

        // A new service instance is created for each upload.
        Service service = ServiceGenerator.createService(Service.class,"https://app.example:443/api/");

        // The request runs asynchronously and both callbacks only log. mUIRecordResponse already
        // holds the edited values whatever the server answers.
        service.updateFamily(params).enqueue(new APICallBack<ApiResponse<ArrayList<RecordResponse>>>() {
            @Override
            public void onSuccess(Response<ApiResponse<ArrayList<RecordResponse>>> response) {
                Log.d("API", "onSuccess: 獲取record清單 "+response.body().msg+" 回傳代碼: " + response.body().status);
            }

            @Override
            public void onFail(String error) {
                Log.d("API", "onFail: 獲取record清單失敗: "+error);
            }
        });

    }

    /**
     * 显示财务目标列表
     */
    private void financialGoal() {

        // The popup is 712 dp wide on tablets and 600 dp otherwise, converted to pixels for the
        // PopupWindow constructor.
        int width = ConvertUtils.dp2px(Util.isPad(getContext()) ? 712 : 600);
        // Dims the activity behind the popup. Cancel and confirm both set the alpha back to 1; the
        // early return on confirm leaves it dimmed while the popup stays open.
        Util.backgroundAlpha(getActivity(), 0.6f);

        View view = getActivity().getLayoutInflater()
                .inflate(R.layout.popupwindow_financial_goals, null);

        // Local popup, separate from the popupWindow field, so opening it does not affect the info
        // popup toggle.
        final PopupWindow popupWindow = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(null);
        // The anchor only provides the window to attach to. The popup is centered horizontally at
        // the top of that window, not placed next to interstIncomeEt.
        popupWindow.showAtLocation(interstIncomeEt, Gravity.CENTER_HORIZONTAL, 0, 0);

        // The fourteen rows, icons and labels are looked up by matching ids. Row n toggles icon n,
        // and label n is the text stored in the selection list.
        LinearLayout ll1 = view.findViewById(R.id.financial_goals_ll1);
        LinearLayout ll2 = view.findViewById(R.id.financial_goals_ll2);
        LinearLayout ll3 = view.findViewById(R.id.financial_goals_ll3);
        LinearLayout ll4 = view.findViewById(R.id.financial_goals_ll4);
        LinearLayout ll5 = view.findViewById(R.id.financial_goals_ll5);
        LinearLayout ll6 = view.findViewById(R.id.financial_goals_ll6);
        LinearLayout ll7 = view.findViewById(R.id.financial_goals_ll7);
        LinearLayout ll8 = view.findViewById(R.id.financial_goals_ll8);
        LinearLayout ll9 = view.findViewById(R.id.financial_goals_ll9);
        LinearLayout ll10 = view.findViewById(R.id.financial_goals_ll10);
        LinearLayout ll11 = view.findViewById(R.id.financial_goals_ll11);
        LinearLayout ll12 = view.findViewById(R.id.financial_goals_ll12);
        LinearLayout ll13 = view.findViewById(R.id.financial_goals_ll13);
        LinearLayout ll14 = view.findViewById(R.id.financial_goals_ll14);


        final ImageView financialGoalsIv1 = view.findViewById(R.id.financial_goals_iv1);
        final ImageView financialGoalsIv2 = view.findViewById(R.id.financial_goals_iv2);
        final ImageView financialGoalsIv3 = view.findViewById(R.id.financial_goals_iv3);
        final ImageView financialGoalsIv4 = view.findViewById(R.id.financial_goals_iv4);
        final ImageView financialGoalsIv5 = view.findViewById(R.id.financial_goals_iv5);
        final ImageView financialGoalsIv6 = view.findViewById(R.id.financial_goals_iv6);
        final ImageView financialGoalsIv7 = view.findViewById(R.id.financial_goals_iv7);
        final ImageView financialGoalsIv8 = view.findViewById(R.id.financial_goals_iv8);
        final ImageView financialGoalsIv9 = view.findViewById(R.id.financial_goals_iv9);
        final ImageView financialGoalsIv10 = view.findViewById(R.id.financial_goals_iv10);
        final ImageView financialGoalsIv11 = view.findViewById(R.id.financial_goals_iv11);
        final ImageView financialGoalsIv12 = view.findViewById(R.id.financial_goals_iv12);
        final ImageView financialGoalsIv13 = view.findViewById(R.id.financial_goals_iv13);
        final ImageView financialGoalsIv14 = view.findViewById(R.id.financial_goals_iv14);


        //目标内容tv
        final TextView financialGoalsTv1 = view.findViewById(R.id.financial_goals_tv1);
        final TextView financialGoalsTv2 = view.findViewById(R.id.financial_goals_tv2);
        final TextView financialGoalsTv3 = view.findViewById(R.id.financial_goals_tv3);
        final TextView financialGoalsTv4 = view.findViewById(R.id.financial_goals_tv4);
        final TextView financialGoalsTv5 = view.findViewById(R.id.financial_goals_tv5);
        final TextView financialGoalsTv6 = view.findViewById(R.id.financial_goals_tv6);
        final TextView financialGoalsTv7 = view.findViewById(R.id.financial_goals_tv7);
        final TextView financialGoalsTv8 = view.findViewById(R.id.financial_goals_tv8);
        final TextView financialGoalsTv9 = view.findViewById(R.id.financial_goals_tv9);
        final TextView financialGoalsTv10 = view.findViewById(R.id.financial_goals_tv10);
        final TextView financialGoalsTv11 = view.findViewById(R.id.financial_goals_tv11);
        final TextView financialGoalsTv12 = view.findViewById(R.id.financial_goals_tv12);
        final TextView financialGoalsTv13 = view.findViewById(R.id.financial_goals_tv13);
        final TextView financialGoalsTv14 = view.findViewById(R.id.financial_goals_tv14);


        TextView financialGoalsConfirm = view.findViewById(R.id.financial_goals_confirm_tv);
        ImageView cancleIv = view.findViewById(R.id.cancle_iv);
        final TextView tvOrder = view.findViewById(R.id.tv_order);
        // What cancel puts back: the toggles below change the selection list directly.
        final List<String> selectedBeforeOpen = new ArrayList<>(financialGoalsSelectedTvList);

        //标记已选择过的数据
        showSelected(financialGoalsSelectedTvList, financialGoalsTv1, financialGoalsIv1);
        // Marks the icon of every row whose label is already in the list, so the picker opens
        // showing the current goals.
        showSelected(financialGoalsSelectedTvList, financialGoalsTv2, financialGoalsIv2);
        showSelected(financialGoalsSelectedTvList, financialGoalsTv3, financialGoalsIv3);
        showSelected(financialGoalsSelectedTvList, financialGoalsTv4, financialGoalsIv4);
        showSelected(financialGoalsSelectedTvList, financialGoalsTv5, financialGoalsIv5);
        showSelected(financialGoalsSelectedTvList, financialGoalsTv6, financialGoalsIv6);
        showSelected(financialGoalsSelectedTvList, financialGoalsTv7, financialGoalsIv7);
        showSelected(financialGoalsSelectedTvList, financialGoalsTv8, financialGoalsIv8);
        showSelected(financialGoalsSelectedTvList, financialGoalsTv9, financialGoalsIv9);
        showSelected(financialGoalsSelectedTvList, financialGoalsTv10, financialGoalsIv10);
        showSelected(financialGoalsSelectedTvList, financialGoalsTv11, financialGoalsIv11);
        showSelected(financialGoalsSelectedTvList, financialGoalsTv12, financialGoalsIv12);
        showSelected(financialGoalsSelectedTvList, financialGoalsTv13, financialGoalsIv13);
        showSelected(financialGoalsSelectedTvList, financialGoalsTv14, financialGoalsIv14);

        // Shows the current selection as numbered text before any tap.
        tvOrder.setText(getOrderText());


        //关闭
        cancleIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts back the list as it was when the popup opened, undoing any toggles made
                // since.
                financialGoalsSelectedTvList.clear();
                financialGoalsSelectedTvList.addAll(selectedBeforeOpen);
                popupWindow.dismiss();
                Util.backgroundAlpha(getActivity(), 1f);
            }
        });

        //确定
        financialGoalsConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //打印数据
                Timber.e("选择的数据:" + JsonHelper.getGson().toJson(financialGoalsSelectedTvList));

                // Confirming requires exactly three goals; otherwise the popup stays open. The
                // toggles change financialGoalsSelectedTvList directly; cancel puts it back.
                if (financialGoalsSelectedTvList.size() != 3) {
                    // The popup stays open and the background stays dimmed, so the user can keep
                    // changing the selection.
                    Toast.makeText(getActivity(), "必须选择三个目标规划", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Restores full brightness only after a valid selection has been accepted.
                popupWindow.dismiss();
                Util.backgroundAlpha(getActivity(), 1f);

                // Joins the three labels with commas. For example, with the list [A, B, C], size
                // is 2, the loop appends "A," and "B,", and the last line appends "C", giving
                // "A,B,C".
                StringBuffer buffer = new StringBuffer();
                int size = financialGoalsSelectedTvList.size() - 1;
                for (int i = 0; i < size; i++) {
                    buffer.append(financialGoalsSelectedTvList.get(i) + ",");
                }

                buffer.append("" + financialGoalsSelectedTvList.get(size));
                // Changing this text fires its TextWatcher, which calls updateFamilyData and sends
                // the new goals.
                financialGoalsTv.setText(buffer.toString());
            }
        });

        //第一项
        goalsSelected(financialGoalsSelectedTvList, ll1, financialGoalsIv1, financialGoalsTv1, tvOrder);

        //第二项
        goalsSelected(financialGoalsSelectedTvList, ll2, financialGoalsIv2, financialGoalsTv2, tvOrder);

        //第三项
        goalsSelected(financialGoalsSelectedTvList, ll3, financialGoalsIv3, financialGoalsTv3, tvOrder);

        //第四项
        goalsSelected(financialGoalsSelectedTvList, ll4, financialGoalsIv4, financialGoalsTv4, tvOrder);

        //第五项
        goalsSelected(financialGoalsSelectedTvList, ll5, financialGoalsIv5, financialGoalsTv5, tvOrder);

        //第六项
        goalsSelected(financialGoalsSelectedTvList, ll6, financialGoalsIv6, financialGoalsTv6, tvOrder);

        //第七项
        goalsSelected(financialGoalsSelectedTvList, ll7, financialGoalsIv7, financialGoalsTv7, tvOrder);

        //第八项
        goalsSelected(financialGoalsSelectedTvList, ll8, financialGoalsIv8, financialGoalsTv8, tvOrder);

        //第九项
        goalsSelected(financialGoalsSelectedTvList, ll9, financialGoalsIv9, financialGoalsTv9, tvOrder);

        //第十项
        goalsSelected(financialGoalsSelectedTvList, ll10, financialGoalsIv10, financialGoalsTv10, tvOrder);

        //第十一项
        goalsSelected(financialGoalsSelectedTvList, ll11, financialGoalsIv11, financialGoalsTv11, tvOrder);

        //第十二项
        goalsSelected(financialGoalsSelectedTvList, ll12, financialGoalsIv12, financialGoalsTv12, tvOrder);

        //第十三项
        goalsSelected(financialGoalsSelectedTvList, ll13, financialGoalsIv13, financialGoalsTv13, tvOrder);

        //第十四项
        goalsSelected(financialGoalsSelectedTvList, ll14, financialGoalsIv14, financialGoalsTv14, tvOrder);
    }


    /**
     * 显示具体描述
     *
     * @param title  标题
     * @param target 源view
     */
    private void showPopupWindow(String title, View target) {
        // Works as a toggle: if any info popup is showing, a tap on any info icon only closes it,
        // and the next tap opens the new one.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }
        infoMessageTv.setText(title);
        // A new PopupWindow is created for each opening around the same shared content view, with
        // the text set just before.
        popupWindow = new PopupWindow(infoMessagePopup, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(target, 0, 0);
    }

    /**
     * Only sets activated to true when the label matches and never clears it.
     */
    private void showSelected(List<String> selectedList, TextView targetTv, ImageView targetIv) {
        if (selectedList.size() > 0) {
            for (int i = 0; i < selectedList.size(); i++) {
                if (selectedList.get(i).equals(targetTv.getText().toString())) {
                    targetIv.setActivated(true);
                }
            }
        }
    }

    /**
     * Clicking a row toggles its goal. Removing drops the label wherever it sits, and adding
     * appends to the end. For example, from [X, Y, Z], removing Y and then adding W gives [X, Z,
     * W], so W becomes goal3.
     */
    private void goalsSelected(final List<String> selectedList, LinearLayout targetLl, final ImageView targetIv, final TextView targetTv, final TextView tvOrder) {
        targetLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activated state of the icon is the only thing that marks a row as selected,
                // so it has to change together with the list.
                if (targetIv.isActivated()) {
                    //去掉已选择的
                    Timber.e("去掉选择事件：" + JsonHelper.getGson().toJson(selectedList));
                    targetIv.setActivated(false);
                    // Removes by label text, so it depends on the row labels being distinct.
                    selectedList.remove(targetTv.getText().toString());
                    tvOrder.setText(getOrderText());

                } else {
                    //加上选择的
                    Timber.e("加上选择事件：" + JsonHelper.getGson().toJson(selectedList));
                    // At three entries any further add is refused with a toast, which keeps the
                    // list at three items or fewer.
                    if (selectedList.size() > 2) {
                        Toast.makeText(getActivity(), "只能选三项", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    targetIv.setActivated(true);
                    // Appends to the end, so goal order follows click order.
                    selectedList.add(targetTv.getText().toString());
                    tvOrder.setText(getOrderText());
                }
            }
        });
    }

    /**
     * Builds text such as "1.A  2.B  " from the selection list, with two spaces after each entry;
     * an empty list gives an empty string.
     */
    private String getOrderText() {
        StringBuffer buffer = new StringBuffer();
        int count = financialGoalsSelectedTvList.size();
        for (int i = 0; i < count; i++) {
            buffer.append((i + 1) + "." + financialGoalsSelectedTvList.get(i) + "  ");
        }
        return buffer.toString();
    }

    /**
     * Lists the required parts of the record that are still zero: the score, any of the three
     * goals, and the average wage.
     */
    public ArrayList<String> getWithoutFillIn(){
        list = new ArrayList<>();

        if (mUIRecordResponse.getScore()==0)
            list.add("理财属性");

        // One entry covers all three goals, so it is added once even when several goals are zero.
        if (mUIRecordResponse.getGoal1()==0||mUIRecordResponse.getGoal2()==0||mUIRecordResponse.getGoal3()==0)
            list.add("人生财务目标");

        if (mUIRecordResponse.getAveragess()==0)
            list.add("全省上年度在岗职工月平均工资");

        // Returns null rather than an empty list when nothing is missing, so callers must check
        // for null.
        return list.size()>0?list:null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isvisit = true;
        } else {
            isvisit=false;
        }
    }
}
