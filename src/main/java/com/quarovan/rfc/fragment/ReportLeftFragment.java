/*
 * Shows one record's report texts in editable fields and saves them back to a server whenever a
 * field loses focus or the host activity asks to print or share. onCreate reads the record from
 * the arguments, onViewCreated fills the fields and attaches focus listeners, and every save
 * copies all eighteen field texts into the record before sending them. isLoading and updatePending
 * hold back a focus-loss save while a request is in flight and send it from that request's reply.
 * The type captured when a save is sent decides whether a successful reply opens a print or share
 * page in the host activity.
 */
package com.quarovan.rfc.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.quarovan.rfc.R;
import com.quarovan.rfc.activity.PreviewReportActivity;
import com.quarovan.rfc.base.BaseFragment;
import com.quarovan.rfc.cloud.APICallBack;
import com.quarovan.rfc.cloud.ApiResponse;
import com.quarovan.rfc.cloud.RfcParams;
import com.quarovan.rfc.cloud.Service;
import com.quarovan.rfc.cloud.ServiceGenerator;
import com.quarovan.rfc.model.RecordResponse;
import com.quarovan.rfc.model.ReportBean;
import com.quarovan.rfc.util.DataUtil;
import com.quarovan.rfc.util.JsonHelper;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Response;

import timber.log.Timber;

/**
 * 用来显示Left的fragment
 * Use the {@link ReportLeftFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ReportLeftFragment extends BaseFragment {

    /**
     * Bundle key under which newInstance stores the record and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";
    /**
     * Values for mTypeCurrent; a successful save opens a page only for TYPE_PRINT or TYPE_SHARE,
     * and TYPE_UPDATE does nothing more.
     */
    public static final int TYPE_UPDATE = 1;//更新数据
    public static final int TYPE_PRINT = 2;//打印报告
    public static final int TYPE_SHARE = 3;//分享报告

    @BindView(R.id.et_description1)
    EditText etDescription1;
    @BindView(R.id.et_notes)
    EditText etNotes;
    @BindView(R.id.et_summary1)
    EditText etSummary1;
    @BindView(R.id.et_summary2)
    EditText etSummary2;
    @BindView(R.id.et_summary3)
    EditText etSummary3;
    @BindView(R.id.et_summary4)
    EditText etSummary4;
    @BindView(R.id.et_summary5)
    EditText etSummary5;
    @BindView(R.id.et_description2)
    EditText etDescription2;
    @BindView(R.id.et_description3)
    EditText etDescription3;
    @BindView(R.id.tv_summary6)
    TextView tvSummary6;
    @BindView(R.id.tv_summary7)
    TextView tvSummary7;
    @BindView(R.id.tv_summary8)
    TextView tvSummary8;
    @BindView(R.id.et_summary6)
    EditText etSummary6;
    @BindView(R.id.et_summary7)
    EditText etSummary7;
    @BindView(R.id.et_summary8)
    EditText etSummary8;
    @BindView(R.id.et_summary9)
    EditText etSummary9;
    @BindView(R.id.et_conclusion1)
    EditText etConclusion1;
    @BindView(R.id.et_conclusion2)
    EditText etConclusion2;
    @BindView(R.id.et_conclusion3)
    EditText etConclusion3;
    @BindView(R.id.et_conclusion4)
    EditText etConclusion4;
    @BindView(R.id.et_conclusion5)
    EditText etConclusion5;

    /**
     * Set just before a save is enqueued and cleared in both onSuccess and onFail. While it is
     * true, a focus-loss save waits: updatePending marks it, and the reply sends it.
     */
    private boolean isLoading = false;//是否正在网络请求
    /**
     * Several focus losses during one request set this once, so they collapse into a single later
     * save, which is enough because each save reads every field.
     */
    private boolean updatePending = false;
    /**
     * Type for the next save: printOrShare sets it, focus-loss saves reset it to TYPE_UPDATE, and
     * updateFamilyData copies it into the callback at send time.
     */
    private int mTypeCurrent = TYPE_UPDATE;

    /**
     * Must be non-null by the time the view is created, because initViews and updateFamilyData
     * read it without a check, so create the fragment through newInstance.
     */
    public RecordResponse recordResponse;

    public ReportLeftFragment() {
        // Required empty public constructor

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Timber.e("左布局：" + JsonHelper.getGson().toJson(recordResponse));
        // Needs both the bound views and the recordResponse that onCreate read from the arguments.
        initViews();
        isvisit = true;
    }

    @Override
    protected int contentViewID() {
        return R.layout.fragment_report_left;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param recordResponse Parameter 1.
     * @return A new instance of fragment ReportLeftFragment.
     */
    public static ReportLeftFragment newInstance(RecordResponse recordResponse) {
        // The record travels in the arguments Bundle, so a fragment the system recreates reads the
        // same record again in onCreate.
        ReportLeftFragment fragment = new ReportLeftFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM1, recordResponse);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            recordResponse = getArguments().getParcelable(ARG_PARAM1);
        }
    }

    /**
     * The position of each field in the argument list is the index handed to getTb, so the order
     * used in initViews decides which report bean each field maps to.
     */
    private void addEdittextChanged(EditText... editTexts) {
        //文字改变使用焦点失去来判断
        for (int i = 0; i < editTexts.length; i++) {
            final EditText editText = editTexts[i];
            // The anonymous listener can only capture effectively final locals, so the loop index
            // is copied.
            final int finalI = i;
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    //hasFocus表示是否获得焦点
                    if (!hasFocus) {//失去焦点
                        Timber.e("失去焦点" + getTb(finalI) + ":finalI:" + finalI);
                        // A focus loss during an in-flight save is sent when that save's reply
                        // arrives; every save reads all fields.
                        if (!isLoading) {
                        //失去焦点,更新数据
                        mTypeCurrent = TYPE_UPDATE;
                        updateFamilyData();
                        } else {
                            updatePending = true;
                        }
                    } else {//获得焦点
                        String tb = getTb(finalI);
                        ((PreviewReportActivity) getActivity()).refreshUrl(tb);
                        // Remembers the field that gained focus in etLosefocus.
                        etLosefocus = editText;
                        Timber.e("获得焦点" + getTb(finalI) + ":finalI:" + finalI);
                    }

                }
            });
        }

    }

    private void initViews() {
        // The goal texts go to read-only TextViews and are not part of any save.
        String goal1 = DataUtil.getFinancialGoal(recordResponse.getGoal1());
        String goal2 = DataUtil.getFinancialGoal(recordResponse.getGoal2());
        String goal3 = DataUtil.getFinancialGoal(recordResponse.getGoal3());
        tvSummary6.setText(goal1);
        tvSummary7.setText(goal2);
        tvSummary8.setText(goal3);
        etDescription1.setText(recordResponse.getDescription1());
        etDescription2.setText(recordResponse.getDescription2());
        etDescription3.setText(recordResponse.getDescription3());
        etNotes.setText(recordResponse.getNotes());
        etSummary1.setText(recordResponse.getSummary1());
        etSummary2.setText(recordResponse.getSummary2());
        etSummary3.setText(recordResponse.getSummary3());
        etSummary4.setText(recordResponse.getSummary4());
        etSummary5.setText(recordResponse.getSummary5());
        etSummary6.setText(recordResponse.getSummary6());
        etSummary7.setText(recordResponse.getSummary7());
        etSummary8.setText(recordResponse.getSummary8());
        etSummary9.setText(recordResponse.getSummary9());

        etConclusion1.setText(recordResponse.getConclusion1());
        etConclusion2.setText(recordResponse.getConclusion2());
        etConclusion3.setText(recordResponse.getConclusion3());
        etConclusion4.setText(recordResponse.getConclusion4());
        etConclusion5.setText(recordResponse.getConclusion5());
        // Only these eighteen EditTexts get listeners; the three goal TextViews do not.
        addEdittextChanged(etDescription1, etDescription2, etDescription3, etNotes,
                etSummary1, etSummary2, etSummary3, etSummary4, etSummary5, etSummary6, etSummary7, etSummary8, etSummary9,
                etConclusion1, etConclusion2, etConclusion3, etConclusion4, etConclusion5);

    }

    /**
     * Copies each field's trimmed text into recordResponse, builds the request from the common
     * params plus the id and the eighteen texts, then enqueues one update. Once the view bindings
     * are cleared, etDescription1 is null and the method returns before touching the record.
     */
    private void updateFamilyData() {
        if (etDescription1 == null)
            return;
        // Trimming means a field holding "  plan  " is stored and sent as "plan".
        recordResponse.setDescription1(etDescription1.getText().toString().trim());
        recordResponse.setDescription2(etDescription2.getText().toString().trim());
        recordResponse.setDescription3(etDescription3.getText().toString().trim());
        recordResponse.setNotes(etNotes.getText().toString().trim());
        recordResponse.setSummary1(etSummary1.getText().toString().trim());
        recordResponse.setSummary2(etSummary2.getText().toString().trim());
        recordResponse.setSummary3(etSummary3.getText().toString().trim());
        recordResponse.setSummary4(etSummary4.getText().toString().trim());
        recordResponse.setSummary5(etSummary5.getText().toString().trim());
        recordResponse.setSummary6(etSummary6.getText().toString().trim());
        recordResponse.setSummary7(etSummary7.getText().toString().trim());
        recordResponse.setSummary8(etSummary8.getText().toString().trim());
        recordResponse.setSummary9(etSummary9.getText().toString().trim());
        recordResponse.setConclusion1(etConclusion1.getText().toString().trim());
        recordResponse.setConclusion2(etConclusion2.getText().toString().trim());
        recordResponse.setConclusion3(etConclusion3.getText().toString().trim());
        recordResponse.setConclusion4(etConclusion4.getText().toString().trim());
        recordResponse.setConclusion5(etConclusion5.getText().toString().trim());
        // The map keys match the record's field names; the id tells the server which record to
        // update.
        Map<String, Object> params = RfcParams.commonParams();
        params.put("id", recordResponse.getId());
        params.put("description1", recordResponse.getDescription1());
        params.put("description2", recordResponse.getDescription2());
        params.put("description3", recordResponse.getDescription3());
        params.put("notes", recordResponse.getNotes());
        params.put("summary1", recordResponse.getSummary1());
        params.put("summary2", recordResponse.getSummary2());
        params.put("summary3", recordResponse.getSummary3());
        params.put("summary4", recordResponse.getSummary4());
        params.put("summary5", recordResponse.getSummary5());
        params.put("summary6", recordResponse.getSummary6());
        params.put("summary7", recordResponse.getSummary7());
        params.put("summary8", recordResponse.getSummary8());
        params.put("summary9", recordResponse.getSummary9());
        params.put("conclusion1", recordResponse.getConclusion1());
        params.put("conclusion2", recordResponse.getConclusion2());
        params.put("conclusion3", recordResponse.getConclusion3());
        params.put("conclusion4", recordResponse.getConclusion4());
        params.put("conclusion5", recordResponse.getConclusion5());
        // Set before enqueue so that a focus change during the request waits for its reply.
        isLoading = true;
        // The reply acts on the type this request was sent for, not on a later printOrShare.
        final int type = mTypeCurrent;
        ServiceGenerator.createService(Service.class, "https://backend.example:443/RFC/").updateFamily(params).enqueue(new APICallBack<ApiResponse<ArrayList<RecordResponse>>>() {

            @Override
            public void onSuccess(Response<ApiResponse<ArrayList<RecordResponse>>> response) {
                isLoading = false;
                // The held save is sent before this reply's own action; it resets mTypeCurrent to
                // TYPE_UPDATE, but this reply still acts on its captured type.
                sendPendingUpdate();
                Timber.e("更新家庭数据成功：");
                // A reply that comes after the screen was left opens nothing.
                if (type == TYPE_UPDATE || getActivity() == null) {//更新数据

                } else if (type == TYPE_PRINT) {//打印报告
                    // For record id 42 this builds DOMAIN_NAME + "/rfc/printreport/42"; share
                    // differs only in the "/rfc/report/" path.
                    String urlPrint = PreviewReportActivity.DOMAIN_NAME + "/rfc/printreport/" + recordResponse.getId();
                    ((PreviewReportActivity) getActivity()).toBrowser(urlPrint);
                } else if (type == TYPE_SHARE) {//分享报告
                    String shareUrl = PreviewReportActivity.DOMAIN_NAME + "/rfc/report/" + recordResponse.getId();
                    ((PreviewReportActivity) getActivity()).toBrowser(shareUrl);
                }
            }

            @Override
            public void onFail(String message) {
                // A failure clears the flag, sends a waiting focus-loss save and logs. No print or
                // share happens, and mTypeCurrent keeps its value.
                isLoading = false;
                sendPendingUpdate();
                Timber.e(message);
            }
        });
    }

    /**
     * Sends the focus-loss save that waited for the last reply, if there is one.
     */
    private void sendPendingUpdate() {
        // The flag is cleared before the new save is sent, so a focus loss during that save can
        // set it again and be sent by that save's reply.
        if (updatePending) {
            updatePending = false;
            mTypeCurrent = TYPE_UPDATE;
            updateFamilyData();
        }
    }

    /**
     * Converts a field index into the tb string of the report bean at that position.
     */
    private String getTb(int index) {
        // The index must be a valid position in the report bean list.
        ReportBean bean = DataUtil.getReportBean(recordResponse).get(index);
        return DataUtil.getTb(bean.getKey());
    }

    /**
     * Called by the host to save all fields and then, on a successful reply, open the print or
     * share page. For example, printOrShare(TYPE_PRINT) with record id 42 opens DOMAIN_NAME +
     * "/rfc/printreport/42". The save is sent at once, whether or not another save is in flight.
     */
    public void printOrShare(int type) {
        mTypeCurrent = type;
        updateFamilyData();
    }
}
