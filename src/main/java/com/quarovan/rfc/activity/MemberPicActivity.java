/*
 * Shows a member card image loaded from a URL passed in the intent. It widens the image margins on
 * tablets, and its back button closes the screen.
 */
package com.quarovan.rfc.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.quarovan.rfc.R;
import com.quarovan.rfc.base.BaseActivity;
import com.quarovan.rfc.util.DisplayUtil;
import com.quarovan.rfc.util.IntentUtil;
import com.quarovan.rfc.util.Util;
import com.squareup.picasso.Picasso;

public class MemberPicActivity extends BaseActivity {

    @BindView(R.id.iv_member_pic)
    ImageView mIvMemberPic;

    @Override
    public int getContentViewID() {
        return R.layout.activity_member_pic;
    }

    @Override
    protected void afterContentViewSet() {
        // 判断pad与phone
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIvMemberPic.getLayoutParams();
        // Tablets get 18 dp side margins and 45 dp top and bottom margins, set on the image's own
        // layout params; phones keep the layout's margins.
        if(Util.isPad(this)){
            layoutParams.setMargins(DisplayUtil.dp2px(this, 18), DisplayUtil.dp2px(this, 45),
                    DisplayUtil.dp2px(this, 18), DisplayUtil.dp2px(this, 45));
        }

        // The URL arrives as a Serializable String under the RECORD extra. If it is missing or
        // empty, Picasso is never called and the view keeps the image from the layout.
        String cardUrl = (String) getIntent().getSerializableExtra(IntentUtil.RECORD);

        if(!StringUtils.isEmpty(cardUrl)){
            Picasso.with(this).load(cardUrl).placeholder(R.drawable.member_card).into(mIvMemberPic);
        }
    }

    @OnClick(R.id.ivBack)
    public void onViewClicked() {
        finish();
    }
}
