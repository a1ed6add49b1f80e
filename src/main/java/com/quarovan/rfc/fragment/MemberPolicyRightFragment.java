/*
 * Shows a pull-to-refresh list of policies for the members passed in as arguments, where a row can
 * be swiped open to delete it. onCreate reads the member list, and onViewCreated sets up the
 * refresh layout, starts the first fetch and installs the list's menu and click handlers. The
 * isRefresh flag decides how a successful fetch is used: the first one builds the adapter, and
 * later ones from onRefresh rebuild the rows in place. policyBeanList keeps the raw response and
 * policyListModle keeps the display rows that DataUtil derives from it, so a delete or an add
 * changes both lists before the adapter is notified. Tapping a row or adding a policy hands a row
 * to MemberPolicyActivity.
 */
package com.quarovan.rfc.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.quarovan.rfc.R;
import com.quarovan.rfc.activity.MemberPolicyActivity;
import com.quarovan.rfc.adapter.PolicyListViewAdapter;
import com.quarovan.rfc.base.BaseFragment;
import com.quarovan.rfc.cloud.APICallBack;
import com.quarovan.rfc.cloud.ApiResponse;
import com.quarovan.rfc.cloud.RfcParams;
import com.quarovan.rfc.cloud.Service;
import com.quarovan.rfc.cloud.ServiceGenerator;
import com.quarovan.rfc.model.AddPersonBean;
import com.quarovan.rfc.model.PolicyBean;
import com.quarovan.rfc.model.PolicyListModle;
import com.quarovan.rfc.util.DataUtil;
import com.quarovan.rfc.util.JsonHelper;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class MemberPolicyRightFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Bundle key under which newInstance stores the member list and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";

    @BindView(R.id.lv_policy)
    SwipeMenuListView lvPolicy;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    /**
     * getPolicyList sends the record of the first entry and passes the whole list to DataUtil when
     * building rows.
     */
    private ArrayList<AddPersonBean> mUIAddPersonBeanList;
    /**
     * 保存的保险单列表
     */
    private ArrayList<PolicyBean> policyBeanList;
    /**
     * The same list object is given to the adapter, so it is cleared and refilled in place, never
     * replaced, and notifyDataSetChanged then redraws it.
     */
    private ArrayList<PolicyListModle> policyListModle;
    private PolicyListViewAdapter adapter;
    /**
     * Stays false until a fetch succeeds; after that, getPolicyList reuses the existing adapter
     * instead of building a new one.
     */
    private boolean isRefresh = false;

    /**
     * The list must not be empty, because getPolicyList reads its first element.
     */
    public static MemberPolicyRightFragment newInstance(ArrayList<AddPersonBean> addPersonBeanList) {
        MemberPolicyRightFragment fragment = new MemberPolicyRightFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_PARAM1, addPersonBeanList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int contentViewID() {
        return R.layout.fragment_memberpolicy_right;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUIAddPersonBeanList = getArguments().getParcelableArrayList(ARG_PARAM1);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //设置swipelayout
        setSwipelayout(swipeLayout);
        getPolicyList();
        setListView();
    }

    private void setListView() {
        // create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xFF, 0x3B,
                        0x30)));
                // set item width
                deleteItem.setWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,100,getResources().getDisplayMetrics()));
                deleteItem.setTitle(R.string.delete);
                deleteItem.setTitleColor(Color.WHITE);
                deleteItem.setTitleSize(18);
                menu.addMenuItem(deleteItem);
            }
        };
        lvPolicy.setMenuCreator(creator);
        lvPolicy.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the delete item, the only item the creator adds.
                switch (index) {
                    case 0:
                        Timber.e("position:" + position);
                        //删除此条保单
                        delPolicy(position);
                        break;
                    default:
                        break;
                }
                // Returning false lets the library close the open menu after the click.
                return false;
            }

        });
        lvPolicy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The cast throws ClassCastException if the host activity is not a
                // MemberPolicyActivity.
                MemberPolicyActivity activity = (MemberPolicyActivity) getActivity();
                //跳转到下一页
                activity.toNextPager(policyListModle.get(i));
            }
        });
    }


    /**
     * Scrolls so that header number pos, counted from 0, is at the top of the list, and does
     * nothing if there are too few headers or no rows yet. For example, with rows header, policy,
     * header, policy and pos 1, pos drops to 0 at row 0 and the list scrolls to row 2.
     */
    public void scrollToPosition(int pos) {
        int currentPositionViewType = 0;//代表当前处的item类型
        if (policyListModle != null) {
            for (int i = 0; i < policyListModle.size(); i++) {
                currentPositionViewType = policyListModle.get(i).type_current;
                if (currentPositionViewType == PolicyListModle.TYPE_HEADER) {//表头
                    if (pos == 0) {//找到第pos个表头则进行跳转
                        lvPolicy.setSelectionFromTop(i, 0);
                        break;
                    } else {
                        pos--;
                    }
                }
            }
        }

    }

    private void delPolicy(final int position) {
        // The id comes from the policy held in the swiped row.
        int id = policyListModle.get(position).policyBean.getId();
        HashMap<String, Object> map = RfcParams.delPolicy(id);
        Service service = ServiceGenerator.createService(Service.class, "https://app.example:443/RFC/");
        Call<ApiResponse<String>> call = service.delPolicy(map);
        call.enqueue(new APICallBack<ApiResponse<String>>() {
            @Override
            public void onSuccess(Response<ApiResponse<String>> response) {
                Timber.e("删除成功:");
                // Also out of the raw list, from which an add rebuilds every row.
                policyBeanList.remove(policyListModle.get(position).policyBean);
                policyListModle.remove(position);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String message) {
                Timber.e("删除失败:");
            }
        });
    }

    private void getPolicyList() {
        HashMap<String, Object> map = RfcParams.commonParams();
        // Only the first member's record is sent, and a limit of 999 asks for the whole list in
        // one page.
        map.put("record", mUIAddPersonBeanList.get(0).getRecord());
        map.put("limit", 999);
        map.put("offset", 1);
        Service service = ServiceGenerator.createService(Service.class, "https://app.example:443/RFC/");
        Call<ApiResponse<ArrayList<PolicyBean>>> call = service.getPolicyList(map);
        call.enqueue(new APICallBack<ApiResponse<ArrayList<PolicyBean>>>() {
            @Override
            public void onSuccess(Response<ApiResponse<ArrayList<PolicyBean>>> response) {
                Timber.e("获取保险单列表成功:" + JsonHelper.getGson().toJson(response.body().data));
                // This is the first successful load: it keeps the data, builds the rows and
                // creates the adapter and its add listener.
                if (!isRefresh) {
                    policyBeanList = response.body().data;
                    policyListModle = DataUtil.getPolicyListModle(policyBeanList, mUIAddPersonBeanList);
                    Timber.e("转化后的数据:" + JsonHelper.getGson().toJson(policyListModle));
                    adapter = new PolicyListViewAdapter(policyListModle, getContext());
                    adapter.setOnAddPolicyListener(new PolicyListViewAdapter.OnAddPolicyListener() {

                        @Override
                        public void addPolicySuccess(PolicyBean policyBean) {
                            //清除所有数据
                            for (int i = policyListModle.size() - 1; i >= 0; i--) {
                                policyListModle.remove(i);
                            }
                            policyBeanList.add(policyBean);
                            ArrayList<PolicyListModle> list = DataUtil.getPolicyListModle(policyBeanList, mUIAddPersonBeanList);
                            policyListModle.addAll(list);
                            adapter.notifyDataSetChanged();
                            MemberPolicyActivity activity = (MemberPolicyActivity) getActivity();
                            //跳转到下一页
                            activity.toNextPager(new PolicyListModle(PolicyListModle.TYPE_POLICY,policyBean,"",0));
                        }
                    });
                    // lvPolicy is null once the view binding is cleared, so a response that
                    // arrives after that skips attaching the adapter.
                    if (lvPolicy != null) {
                        lvPolicy.setAdapter(adapter);
                        swipeLayout.setRefreshing(false);
                    }
                    // From now on, every success takes the else branch and reuses this adapter.
                    isRefresh = true;
                } else {
                    // This is the refresh path: stop the spinner, empty the shared rows, then
                    // refill them from the new response.
                    swipeLayout.setRefreshing(false);
                    //清除所有数据
                    for (int i = policyListModle.size() - 1; i >= 0; i--) {
                        policyListModle.remove(i);
                    }
                    // Rows are rebuilt from this response's data, which an add then builds on.
                    policyBeanList = response.body().data;
                    ArrayList<PolicyListModle> list = DataUtil.getPolicyListModle(policyBeanList, mUIAddPersonBeanList);
                    policyListModle.addAll(list);
                    //刷新数据
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String message) {
                Timber.e("获取成员列表失败:" + message);
                //关闭刷新
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * 设置下拉刷新控件
     */
    private void setSwipelayout(SwipeRefreshLayout swipeLayout) {
        swipeLayout.setColorSchemeColors(Color.BLUE);
        swipeLayout.setDistanceToTriggerSync(300);// 设置手指在屏幕下拉多少距离会触发下拉刷新
        swipeLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        swipeLayout.setSize(SwipeRefreshLayout.LARGE);
        // Pulling the list down past the trigger distance calls onRefresh on this fragment.
        swipeLayout.setOnRefreshListener(this);
    }


    @Override
    public void onRefresh() {
        // If no load has succeeded yet, isRefresh is still false, so this fetch builds the adapter
        // instead of refreshing rows.
        getPolicyList();
    }
}
