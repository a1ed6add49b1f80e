/*
 * Shows a list of people in a ListView and keeps one row highlighted. The list goes into the
 * fragment arguments in newInstance, is read back in onCreate, and is given to a PolicyAdapter
 * once the view exists. A tap moves the highlight to that row and forwards its position to the
 * hosting activity.
 */
package com.quarovan.rfc.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quarovan.rfc.R;
import com.quarovan.rfc.activity.MemberPolicyActivity;
import com.quarovan.rfc.adapter.PolicyAdapter;
import com.quarovan.rfc.base.BaseFragment;
import com.quarovan.rfc.model.AddPersonBean;

import java.util.ArrayList;
import java.util.List;

public class MemberPolicyLeftFragment extends BaseFragment {

    private static final String ARG_PARAM1 = "param1";
    private ListView listView;
    private PolicyAdapter policyAdapter;
    private ArrayList<AddPersonBean> mUIAddPersonBeanList;
    private List<String> memberList;
    // Index of the member highlighted in the list
    private int memberListIndex = 0;

    /**
     * Building through this factory puts the list in the arguments bundle, which Android restores
     * when it recreates the fragment.
     */
    public static MemberPolicyLeftFragment newInstance(ArrayList<AddPersonBean> addPersonBeanList) {
        MemberPolicyLeftFragment fragment = new MemberPolicyLeftFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_PARAM1, addPersonBeanList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mUIAddPersonBeanList stays null and is handed to the adapter as null.
        if (getArguments() != null) {
            mUIAddPersonBeanList = getArguments().getParcelableArrayList(ARG_PARAM1);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = view.findViewById(R.id.record_listview);
        policyAdapter = new PolicyAdapter(mUIAddPersonBeanList, getActivity());
        listView.setAdapter(policyAdapter);
        Log.d("H--Result", "onCreateView: IIIIIII" + memberListIndex);
        // The initial highlight comes from memberListIndex, so a freshly created view starts with
        // row 0 selected.
        policyAdapter.setCurrentPosition(memberListIndex);
        policyAdapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // notifyDataSetChanged redraws the rows so the old highlight clears and the new
                // one shows; the cast below throws ClassCastException unless the host is a
                // MemberPolicyActivity.
                policyAdapter.setCurrentPosition(position);
                policyAdapter.notifyDataSetChanged();
                ((MemberPolicyActivity) getActivity()).selectLinkage(position);
            }
        });
    }

    @Override
    protected int contentViewID() {
        // This layout must contain record_listview, which onViewCreated looks up by id.
        return R.layout.fragment_memberpolicy_left;
    }
}
