/*
 * Renders a swipe-menu list that mixes three row kinds: header rows naming an insured family
 * member with an add button, policy rows showing a policy index and company, and divider rows
 * drawn as a black strip. The type_current of each PolicyListModle picks the layout through
 * getItemViewType, and the same value drives getSwipEnableByPosition and isEnabled, so header and
 * divider rows can be neither swiped nor clicked. Tapping a header's add button sends the member's
 * id and record to the addPolicy service call. A successful reply is passed to the
 * OnAddPolicyListener.
 */
package com.quarovan.rfc.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.BaseSwipListAdapter;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.quarovan.rfc.MyApplication;
import com.quarovan.rfc.R;
import com.quarovan.rfc.cloud.APICallBack;
import com.quarovan.rfc.cloud.ApiResponse;
import com.quarovan.rfc.cloud.RfcParams;
import com.quarovan.rfc.cloud.Service;
import com.quarovan.rfc.cloud.ServiceGenerator;
import com.quarovan.rfc.model.PolicyBean;
import com.quarovan.rfc.model.PolicyListModle;
import com.quarovan.rfc.util.DrawableUtils;
import com.quarovan.rfc.util.JsonHelper;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Response;

import timber.log.Timber;

public class PolicyListViewAdapter extends BaseSwipListAdapter {
    private ArrayList<PolicyListModle> list;
    private Context context;
    private LayoutInflater inflater;
    public int currentPosition;

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public PolicyListViewAdapter(ArrayList<PolicyListModle> list, Context context) {
        this.list = list;
        this.context = context;
        // With a null context no inflater is created, so a non-null context is needed before any
        // header or policy row is drawn.
        if (context != null) {
            this.inflater = LayoutInflater.from(context);
        }
    }

    @Override
    public boolean getSwipEnableByPosition(int position) {
        return list.get(position).type_current != PolicyListModle.TYPE_HEADER && list.get(position).type_current!=PolicyListModle.TYPE_DIVIDER;
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires each value returned by getItemViewType to lie in 0 to 2 here, so every
        // type_current in the list must fall in that range.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).type_current;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public PolicyListModle getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header and divider rows are never clickable; other rows defer to the base adapter's
        // answer.
        if (list.get(position).type_current != PolicyListModle.TYPE_HEADER && list.get(position).type_current!=PolicyListModle.TYPE_DIVIDER) {
            return super.isEnabled(position);
        }
        return false;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        MyViewHolder rowHolder = null;
        MyViewHolder2 policyHolder = null;
        // A new view is built for its type and its holder stored as the tag; a divider view
        // carries no tag because it has nothing to bind below.
        if (convertView == null) {
            switch (type) {
                case PolicyListModle.TYPE_HEADER:
                    convertView = inflater.inflate(R.layout.item_policy_type_one, parent, false);
                    rowHolder = new MyViewHolder();
                    rowHolder.tv_name_and_relation = convertView.findViewById(R.id.tv_name_and_relation);
                    Drawable drawable_add = DrawableUtils.TintWithRes(context, R.drawable.add, R.color.icon2color_common);
                    rowHolder.iv_add_policy = convertView.findViewById(R.id.iv_add_policy);
                    rowHolder.iv_add_policy.setImageDrawable(drawable_add);
                    convertView.setTag(rowHolder);
                    break;
                case PolicyListModle.TYPE_POLICY:
                    convertView = inflater.inflate(R.layout.item_policy_type_two, parent, false);
                    policyHolder = new MyViewHolder2();
                    policyHolder.tv_policy_index = convertView.findViewById(R.id.tv_policy_index);
                    policyHolder.tv_policy_company = convertView.findViewById(R.id.tv_policy_company);
                    convertView.setTag(policyHolder);
                    break;
                case PolicyListModle.TYPE_DIVIDER:
                    convertView = new View(context);
                    // Full width and 10dp converted to pixels for the screen;
                    // AbsListView.LayoutParams is the params type a ListView expects for its child
                    // rows.
                    AbsListView.LayoutParams param = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(10f));
                    convertView.setBackgroundColor(MyApplication.getResColor(R.color.black));
                    convertView.setLayoutParams(param);
                    break;
                default:
                    break;
            }
        } else {
            // ListView only hands back a recycled view of the same view type, so the tag here
            // always matches the holder class for that type.
            switch (type) {
                case PolicyListModle.TYPE_HEADER:
                    rowHolder = (MyViewHolder) convertView.getTag();
                    break;
                case PolicyListModle.TYPE_POLICY:
                    policyHolder = (MyViewHolder2) convertView.getTag();
                    break;
                default:
                    break;
            }
        }


        switch (type) {
            case PolicyListModle.TYPE_HEADER:
                // Type 0 members get a fixed self label; others show their relation in
                // parentheses, the same rule PolicyAdapter uses.
                if (getItem(position).addPersonBean.getType() == 0) {
                    rowHolder.tv_name_and_relation.setText(getItem(position).addPersonBean.getName() + "(本人)");
                } else {
                    rowHolder.tv_name_and_relation.setText(getItem(position).addPersonBean.getName() + "(" + getItem(position).addPersonBean.getRelation() + ")");
                }
                // A fresh listener is set on every bind, replacing the one left from the row's
                // earlier position, so a click always acts on the position bound last.
                rowHolder.iv_add_policy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The member's id is sent as insured and its record field as record.
                        int insured=getItem(position).addPersonBean.getId();
                        int record=getItem(position).addPersonBean.getRecord();
                        addPolicy(insured,record,position);

                    }
                });
                break;
            case PolicyListModle.TYPE_POLICY:
                // Shows a fixed label, the model's index and a colon ahead of the company name.
                policyHolder.tv_policy_index.setText("保单" + getItem(position).index + ":");
                policyHolder.tv_policy_company.setText(getItem(position).policyBean.getCompany());
                break;
            default:
                break;
        }

        return convertView;
    }

    /**
     * 添加保单
     */
    private void addPolicy(int insured,int record,int position) {
        // Starts from the shared common request parameters and adds the two member fields the
        // server needs to create a policy.
        HashMap<String, Object> map = RfcParams.commonParams();
        map.put("insured", insured);
        map.put("record", record);
        String url = "https://app.service.example:443/RFC/";
        // The request runs asynchronously; the callback below fires later, after getView has
        // returned.
        ServiceGenerator.createService(Service.class,url).addPolicy(map).enqueue(new APICallBack<ApiResponse<PolicyBean>>() {
            @Override
            public void onSuccess(Response<ApiResponse<PolicyBean>> response) {
                ToastUtils.showLong("保存成功！");
                Timber.e("新建保单成功："+ JsonHelper.getGson().toJson(response.body().data));
                // Called without a null check, so setOnAddPolicyListener must be called before any
                // add can succeed.
                listener.addPolicySuccess(response.body().data);
            }

            @Override
            public void onFail(String s) {
                // A failure is only logged; no toast is shown and the listener is not called.
                Timber.e("新建保单失败："+s);
            }
        });

    }

    /**
     * Receives the PolicyBean returned by a successful add.
     */
    private OnAddPolicyListener listener;

    public interface OnAddPolicyListener {
        void addPolicySuccess(PolicyBean policyBean);
    }

    public void setOnAddPolicyListener(OnAddPolicyListener listener) {
        this.listener = listener;
    }


    class MyViewHolder {
        TextView tv_name_and_relation;
        ImageView iv_add_policy;
    }

    class MyViewHolder2 {
        TextView tv_policy_index;
        TextView tv_policy_company;
    }

    class MyViewHolder3 {
        View view;
    }
}
