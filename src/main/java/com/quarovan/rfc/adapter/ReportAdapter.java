/*
 * Presents a record's fields as an editable form, one row per ReportBean with a label and an
 * EditText, and sends the edited values to the server. Typing into a focused field writes the
 * trimmed text into its ReportBean and makes that row currentPosition. Touching a field stores its
 * row in index, so that after a redraw only that row takes focus again. updateFamilyData posts
 * every key and value with the id given to setRecord, then passes the list and the held
 * RecordResponse to DataUtil.updateRecordResponse. It then tells the IReportListener the tb of the
 * last edited field and typeCurrent, and a flag keeps a second request from starting while one is
 * pending.
 */
package com.quarovan.rfc.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.quarovan.rfc.R;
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

public class ReportAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<ReportBean> memberList;
    private RecordResponse recordResponse;
    /**
     * Row of the last field edited while focused; it starts at 0, so with no edits getTb reads the
     * first ReportBean's key.
     */
    private int currentPosition = 0;
    /**
     * True from sending a request until its callback runs; while true, updateFamilyData returns
     * without doing anything.
     */
    private boolean isRequesting = false;
    /**
     * Follow-up kinds 0, 1 and 2, handed back unchanged to the listener after a successful update.
     */
    public static final int TYPE_UPDATE = 0;
    public static final int TYPE_PRINT = TYPE_UPDATE + 1;
    public static final int TYPE_SHARE = TYPE_PRINT + 1;
    private int typeCurrent = TYPE_UPDATE;

    public void setTypeCurrent(int typeCurrent) {
        this.typeCurrent = typeCurrent;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public ReportAdapter(ArrayList<ReportBean> memberList, Context context) {
        this.memberList = memberList;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return memberList.size();
    }

    @Override
    public ReportBean getItem(int position) {
        return memberList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface IReportListener {
        void updateFamilySuccess(String tb, int type);
    }

    private IReportListener listener;
    /**
     * Row whose EditText was last released after a touch; -1 means none, so no row regains focus
     * on redraw.
     */
    private int index = -1;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder finalViewHolder = new ViewHolder();

        // A new row is inflated on every call and convertView is not reused, so each EditText gets
        // exactly one TextWatcher and its captured position always matches the row.
        convertView = inflater.inflate(R.layout.item_report, parent, false);
        finalViewHolder.tv_name = convertView.findViewById(R.id.tv_name);
        finalViewHolder.et_value = convertView.findViewById(R.id.et_value);
        convertView.setTag(finalViewHolder);

        finalViewHolder.tv_name.setText(getItem(position).getName());
        finalViewHolder.et_value.setText(getItem(position).getValue());

        finalViewHolder.et_value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only text changed while the field has focus is saved, so text set in code
                // without focus is not written back into the bean.
                if (finalViewHolder.et_value.hasFocus()) {
                    getItem(position).setValue(finalViewHolder.et_value.getText().toString().trim());
                    setCurrentPosition(position);
                }

            }
        });

        // 记录被触摸的EditText所在的行（tag为position），刷新时只让这一行保持焦点
        finalViewHolder.et_value.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Reads the position tag set further down; the listener only runs on a later
                    // touch, by which time the tag is set.
                    index = (Integer) v.getTag();
                    Timber.e("onTouch：" + index);
                }
                // Returning false lets the EditText still handle the touch itself, so it gains
                // focus and shows its cursor.
                return false;
            }
        });

        finalViewHolder.et_value.setTag(position);

        // The touched row asks for focus again after a redraw and puts the cursor at the end of
        // its text; every other row drops focus.
        if (index == position) {
            if (!finalViewHolder.et_value.isFocused()) {
                finalViewHolder.et_value.requestFocus();
                finalViewHolder.et_value.setFocusableInTouchMode(true);
                finalViewHolder.et_value.setSelection(finalViewHolder.et_value.getText().length());
            }
        } else {
            finalViewHolder.et_value.clearFocus();
        }


        // Only logs whether the row gained or lost focus.
        finalViewHolder.et_value.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (v.hasFocus() && v.isFocused()) {
                    Timber.e("有焦点：" + position);
                } else {
                    Timber.e("没焦点：" + position);
                }


            }
        });


        return convertView;
    }


    class ViewHolder {
        private TextView tv_name;
        private EditText et_value;
    }


    /**
     * Must be called before updateFamilyData: id is sent as the "id" parameter and recordResponse
     * is handed to DataUtil on success.
     */
    public void setRecord(String id, RecordResponse recordResponse) {
        record = id;
        this.recordResponse = recordResponse;
    }

    private String record;

    public void updateFamilyData() {
        if (!isRequesting) {
            isRequesting = true;
            Map<String, Object> map = RfcParams.commonParams();
            map.put("id", record);
            // Each bean adds its key with its value as text, so a null value is sent as "null"; a
            // bean key equal to an earlier key, including "id", overwrites that entry.
            for (int i = 0; i < memberList.size(); i++) {
                map.put(memberList.get(i).getKey(), "" + memberList.get(i).getValue());
            }
            Timber.e("传的数据：" + JsonHelper.getGson().toJson(map));
            String url = "https://app.service.example:443/RFC/";
            ServiceGenerator.createService(Service.class, url).updateFamily(map).enqueue(new APICallBack<ApiResponse<ArrayList<RecordResponse>>>() {
                @Override
                public void onSuccess(Response<ApiResponse<ArrayList<RecordResponse>>> response) {
                    isRequesting = false;
                    Timber.e("成功:" + response.body().data);
                    DataUtil.updateRecordResponse(memberList, recordResponse);
                    // Called without a null check, so setReportListener must be called before an
                    // update can succeed.
                    listener.updateFamilySuccess(getTb(currentPosition), typeCurrent);

                }

                @Override
                public void onFail(String s) {
                    // On failure the flag is cleared and the beans keep their edited values, so a
                    // later call sends them again.
                    isRequesting = false;
                    Timber.e("失败:" + s);
                }
            });
        }
    }

    /**
     * Maps the key of the bean at this position to a tb value through DataUtil; the position must
     * be inside the list.
     */
    private String getTb(int position) {
        return DataUtil.getTb(memberList.get(position).getKey());
    }

    public void setReportListener(IReportListener listener) {
        this.listener = listener;
    }

}
