/*
 * Shows family members as a selectable list with one row per AddPersonBean, drawing the row at
 * currentPosition highlighted and every other row plain. Setting currentPosition does not redraw
 * anything, so the caller must refresh the list, for example with notifyDataSetChanged, for the
 * highlight to move. Rows are recycled through a ViewHolder stored in each view's tag.
 */
package com.quarovan.rfc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarovan.rfc.MyApplication;
import com.quarovan.rfc.R;
import com.quarovan.rfc.model.AddPersonBean;
import com.quarovan.rfc.util.DrawableUtils;

import java.util.ArrayList;

public class PolicyAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<AddPersonBean> memberList;
    /**
     * Highlighted row index; as an int field it starts at 0, so the first member is highlighted
     * until another position is set.
     */
    private int currentPosition;

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public PolicyAdapter(ArrayList<AddPersonBean> memberList, Context context) {
        // The caller's list is kept by reference, so later changes to it show once the adapter is
        // refreshed.
        this.memberList = memberList;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return memberList.size();
    }

    @Override
    public AddPersonBean getItem(int position) {
        return memberList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.policy_item, parent, false);
            viewHolder.tv = convertView.findViewById(R.id.policy_member_tv);
            viewHolder.iv = convertView.findViewById(R.id.icon_iv);
            viewHolder.ll= convertView.findViewById(R.id.policy_member_ll);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Type 0 gets a fixed self label after the name; any other type shows the name with its
        // relation in parentheses, so a relation "R" on name "N" gives "N(R)".
        if (getItem(position).getType()==0){
            viewHolder.tv.setText(getItem(position).getName()+"( 本人)");
        }else {
            viewHolder.tv.setText(getItem(position).getName()+"("+getItem(position).getRelation()+")");
        }
        // Both branches set text colour, background and icon, so a recycled row never keeps the
        // highlight of the position it showed before.
        if (currentPosition==position){
            viewHolder.tv.setTextColor(MyApplication.getResColor(R.color.darkBlue));
            viewHolder.ll.setBackgroundColor(MyApplication.getResColor(R.color.bg4color_common));
            viewHolder.iv.setImageDrawable(DrawableUtils.TintWithRes(context, R.drawable.policy_select, R.color.darkBlue));
        }else {
            viewHolder.tv.setTextColor(MyApplication.getResColor(R.color.iconcolor_common));
            viewHolder.ll.setBackgroundColor(MyApplication.getResColor(R.color.bg3color_common));
            viewHolder.iv.setImageDrawable(DrawableUtils.TintWithRes(context, R.drawable.policy_unselect, R.color.iconcolor_common));
        }

        return convertView;
    }

    class ViewHolder {
        private TextView tv;
        private ImageView iv;
        private LinearLayout ll;
    }
}
