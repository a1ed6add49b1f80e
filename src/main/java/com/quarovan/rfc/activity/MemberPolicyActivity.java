/*
 * Shows the members and policies of one record in landscape, split into two fragments that each
 * receive the member list taken from the launching intent. The toolbar title comes from the Hawk
 * key "record_name", and its back icon only finishes the screen. selectLinkage and toNextPager are
 * public entry points for other components: the first scrolls the right fragment, and the second
 * hands a policy to PolicyActivity and closes this screen.
 */
package com.quarovan.rfc.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.quarovan.rfc.R;
import com.quarovan.rfc.base.BaseActivity;
import com.quarovan.rfc.fragment.MemberPolicyLeftFragment;
import com.quarovan.rfc.fragment.MemberPolicyRightFragment;
import com.quarovan.rfc.model.AddPersonBean;
import com.quarovan.rfc.model.PolicyListModle;
import com.quarovan.rfc.util.IntentUtil;
import com.quarovan.rfc.util.StatusBarUtil;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

public class MemberPolicyActivity extends BaseActivity implements View
    .OnClickListener {

    private Toolbar toolbar;
    private MemberPolicyLeftFragment memberPolicyLeftFragment;
    private MemberPolicyRightFragment memberPolicyRightFragment;
    private Intent intent;

    private ArrayList<AddPersonBean> mUIAddPersonBeanList;


    @Override
    protected void afterContentViewSet() {
        StatusBarUtil.StatusBarColor(this, true, false, getResources().getColor(R.color
            .darkBlue));
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        intent = getIntent();
        // This list is read before the fragments are built, because both newInstance calls pass it
        // on.
        mUIAddPersonBeanList = intent.getParcelableArrayListExtra(IntentUtil.PERSON_BEAN_LIST);

        toolbar = findViewById(R.id.record_list_toolbar);
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(view -> {
            MemberPolicyActivity.this.finish();
        });
        toolbar.setTitle(Hawk.<String>get("record_name", ""));

        initWidget();
        memberPolicyLeftFragment = MemberPolicyLeftFragment.newInstance(mUIAddPersonBeanList);
        memberPolicyRightFragment = MemberPolicyRightFragment.newInstance(mUIAddPersonBeanList);

        // Both replaces go into one transaction, so the left and right panes are committed
        // together.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.left_ll, memberPolicyLeftFragment);
        transaction.replace(R.id.right_ll, memberPolicyRightFragment);
        transaction.commit();
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_member_policy;
    }


    private void initWidget() {

    }


    @Override
    public void onClick(View view) {
        view.getId();
    }


    /**
     * scroll to the member at position
     */

    public void selectLinkage(int position) {
        // The right fragment is null until afterContentViewSet has run, so a call made before that
        // is ignored.
        if (memberPolicyRightFragment == null) {
            return;
        }
        memberPolicyRightFragment.scrollToPosition(position);
    }

    /**
     * 跳到人员保单
     */
    public void toNextPager(PolicyListModle policyListModle) {
        // This screen finishes after the launch; PolicyActivity comes back here by starting a new
        // MemberPolicyActivity with the same model and list.
        Intent intent = IntentUtil.getIntent(PolicyActivity.class, policyListModle, mUIAddPersonBeanList);
        startActivity(intent);
        finish();
    }
}
