/*
 * Lists records by name and by the date part of their update time, in rows whose background
 * alternates between two colours. Views are recycled through a holder stored in the tag, and each
 * bind sets name, time and background, so a reused row keeps nothing from the record it showed
 * before.
 */
package com.quarovan.rfc.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarovan.rfc.MyApplication;
import com.quarovan.rfc.R;
import com.quarovan.rfc.model.RecordResponse;

import java.util.ArrayList;

public class RecordAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The caller's list is used directly, so it must be changed only together with a refresh of
     * the adapter.
     */
    private ArrayList<RecordResponse> recordList;

    public RecordAdapter(ArrayList<RecordResponse> recordList, Context context) {
        this.recordList = recordList;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return recordList.size();
    }

    /**
     * Returns the RecordResponse at that position typed as Object, so callers have to cast it.
     */
    @Override
    public Object getItem(int position) {
        return recordList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.family_item, parent, false);
            holder = new MyViewHolder();
            holder.nameTv = convertView.findViewById(R.id.name_tv);
            holder.timeTv = convertView.findViewById(R.id.time_tv);
            holder.rl = convertView.findViewById(R.id.rl);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        RecordResponse recordResponse = recordList.get(position);

        // Name and time are read from the same record fetched once for this position.
        holder.nameTv.setText(recordResponse.getRecordName());
        String time = recordResponse.getUpdated();
        // Keeps the first 10 characters, so a value shaped "yyyy-MM-dd HH:mm:ss" shows as
        // "yyyy-MM-dd". Empty values, or values of 10 characters or fewer, are shown as they are,
        // so a recycled row never keeps another record's date.
        if (!TextUtils.isEmpty(time) && time.length() > 10) {
            holder.timeTv.setText(time.substring(0, 10));
        } else {
            holder.timeTv.setText(time);
        }
        // Even positions such as 0, 2 and 4 use one background and odd positions use the other;
        // the colour is set on every bind because a recycled row can move between even and odd
        // positions.
        if (position % 2 == 0) {
            holder.rl.setBackgroundColor(MyApplication.getResColor(R.color.bg2color_common));
        } else {
            holder.rl.setBackgroundColor(MyApplication.getResColor(R.color.bg6color_common));
        }
        return convertView;
    }

    class MyViewHolder {
        TextView nameTv, timeTv;
        RelativeLayout rl;

    }
}
