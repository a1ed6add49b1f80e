/*
 * A search screen for records. Typing in the field shows or hides a clear icon. Pressing Enter
 * sends the trimmed text as a remote record search and shows the results in a list, and tapping a
 * row opens FamilyActivity with that record. The isRefresh flag, recordList and recordAdapter are
 * shared across searches: the first successful search builds the list and adapter, and later
 * searches refill the same list in place.
 */
package com.quarovan.rfc.activity;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarovan.rfc.R;
import com.quarovan.rfc.adapter.RecordAdapter;
import com.quarovan.rfc.base.BaseActivity;
import com.quarovan.rfc.cloud.APICallBack;
import com.quarovan.rfc.cloud.ApiResponse;
import com.quarovan.rfc.cloud.RfcParams;
import com.quarovan.rfc.cloud.Service;
import com.quarovan.rfc.cloud.ServiceGenerator;
import com.quarovan.rfc.model.RecordResponse;
import com.quarovan.rfc.util.IntentUtil;
import com.quarovan.rfc.util.JsonHelper;

import java.util.ArrayList;

import retrofit2.Response;

import timber.log.Timber;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.toolbar_search)
    Toolbar toolbar;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;

    @Override
    protected void afterContentViewSet() {
        // The context is kept so the network callback can build the adapter with it.
        ct = this;
        initViews();
        initDatas();
    }

    @BindView(R.id.lv_search)
    ListView listView;
    /**
     * Null until the first successful search; the row click handler indexes into it by position.
     */
    private ArrayList<RecordResponse> recordList;
    private RecordAdapter recordAdapter;
    private Context ct;

    @Override
    public int getContentViewID() {
        return R.layout.activity_search;
    }

    public void initViews() {
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setTitle(R.string.record_list_page_title);
        toolbar.setNavigationOnClickListener(v -> {
            this.finish();
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reads the field's full text, so an empty or cleared field hides the delete icon
                // and any character shows it.
                if (TextUtils.isEmpty(etSearch.getText().toString())) {
                    ivDelete.setVisibility(View.GONE);
                } else {
                    ivDelete.setVisibility(View.VISIBLE);
                }
            }
        });
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one Enter press searches once instead of again
                // on key-up; returning true consumes the key.
                if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //处理事件
                    Timber.e("获取到回车事件");
                    //获取EditView中的内容
                    String keyword = etSearch.getText().toString().trim();
                    getRecordData(keyword);
                    return true;
                }
                // Returning false lets every other key reach the EditText as usual.
                return false;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position is used as an index into recordList, which is the list handed to
                // the adapter.
                startActivity(IntentUtil.getIntent(FamilyActivity.class, recordList.get(position)));
            }
        });
    }

    /**
     * Stays false until the first successful search and chooses between building the adapter and
     * refreshing it.
     */
    private boolean isRefresh = false;

    private void getRecordData(String keyword) {
        // Each search creates a service against the fixed base URL, with the keyword wrapped by
        // RfcParams.add_or_search_Family.
        ServiceGenerator.createService(Service.class, "https://api.example:443/RFC/")
                .getRecordList(RfcParams.add_or_search_Family(keyword))
                .enqueue(new APICallBack<ApiResponse<ArrayList<RecordResponse>>>() {
                    @Override
                    public void onSuccess(Response<ApiResponse<ArrayList<RecordResponse>>> response) {
                        Timber.e("查找成功:" + JsonHelper.getGson().toJson(response.body().data));
                        // Only the first success shows the server message and creates the adapter
                        // from the response list.
                        if (!isRefresh) {
                            Toast.makeText(SearchActivity.this, response.body().msg, Toast.LENGTH_SHORT).show();
                            recordList = response.body().data;
                            recordAdapter = new RecordAdapter(recordList, ct);
                            listView.setAdapter(recordAdapter);
                            isRefresh = true;
                        } else {
                            // Removes from the end and then adds the new data, so the adapter
                            // keeps the same list object. For example, 3 old rows and 5 new rows
                            // leave 5 rows, followed by a notify.
                            for (int i = recordList.size() - 1; i >= 0; i--) {
                                recordList.remove(i);
                            }
                            recordList.addAll(response.body().data);
                            recordAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        Timber.e("查找失败:" + message);
                        // On failure the previous results stay on screen.
                        Toast.makeText(SearchActivity.this, R.string.get_record_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @OnClick({R.id.tv_cancel, R.id.iv_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.iv_delete:
                // Clearing the text fires afterTextChanged, which hides this same icon.
                etSearch.setText("");
                break;
        }
    }

    private void initDatas() {

    }


}
