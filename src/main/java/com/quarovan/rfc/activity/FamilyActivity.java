/*
 * Shows one record's family as tabs. It loads the record's members from the service, builds an
 * overview page plus one page per member, and lets the user add members, delete them and go on to
 * the report preview. Three lists are kept index-aligned, with index 0 holding the overview and
 * the rest in tab order: titleList, fragmentList and deletePersonBeanList. Every add or delete
 * must therefore change all three together. Member pages call back through
 * MySelfFragmentToActivity to retitle a tab, delete a member, report the self gender or open the
 * policy screen. The pager exists only once the member list has arrived.
 */
package com.quarovan.rfc.activity;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.quarovan.rfc.R;
import com.quarovan.rfc.adapter.FamilyPagerAdapter;
import com.quarovan.rfc.base.BaseActivity;
import com.quarovan.rfc.cloud.APICallBack;
import com.quarovan.rfc.cloud.ApiResponse;
import com.quarovan.rfc.cloud.RfcParams;
import com.quarovan.rfc.cloud.Service;
import com.quarovan.rfc.cloud.ServiceGenerator;
import com.quarovan.rfc.fragment.ChildrenFragment;
import com.quarovan.rfc.fragment.CoupleFragment;
import com.quarovan.rfc.fragment.FamilyOverViewFragment;
import com.quarovan.rfc.fragment.MySelfFragment;
import com.quarovan.rfc.fragment.ParentFragment;
import com.quarovan.rfc.model.AddPersonBean;
import com.quarovan.rfc.model.LoseFocusEvent;
import com.quarovan.rfc.model.RecordResponse;
import com.quarovan.rfc.util.DataUtil;
import com.quarovan.rfc.util.DrawableUtils;
import com.quarovan.rfc.util.IntentUtil;
import com.quarovan.rfc.util.JsonHelper;
import com.quarovan.rfc.util.UmengUtil;
import com.quarovan.rfc.util.Util;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import timber.log.Timber;

/**
 * Implements the fragment callback interface so member pages can change the tabs and member lists
 * this activity holds.
 */
public class FamilyActivity extends BaseActivity implements View.OnClickListener, MySelfFragment.MySelfFragmentToActivity {

    /**
     * Assigned by FamilyActivity_ViewBinding; afterContentViewSet writes the record name into it.
     */
    @BindView(R.id.tv_record_name)
    TextView tvRecordName;


    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ArrayList<String> titleList;
    private List<Fragment> fragmentList;
    private Toolbar toolbar;
    private ImageView addIv;
    /**
     * Read from the intent extra under IntentUtil.RECORD_RESPONSE; its id is sent with every
     * member request, so the launching intent must carry this extra.
     */
    private RecordResponse recordResponse;//上个页面传过来的数据
    /**
     * Null until getPersonList succeeds; only initFragment reads it.
     */
    private ArrayList<AddPersonBean> addPersonBeanList;//此条记录的家庭成员
    /**
     * Stays null until the member list loads, and onClick checks for exactly that.
     */
    private FamilyPagerAdapter adapter;

    /**
     * Reset to 配偶 each time the add popup opens and changed by its radio group. DataUtil.getType
     * turns it into the request's type, and updateUI picks the page class from it.
     */
    private String relationship = "";//正在添加的人和本人的关系
    /**
     * Empty until update is called; while it is empty, updateUI leaves a new spouse's gender and
     * relation as the server returned them.
     */
    private String mySelfGender = "";//本人性别
    /**
     * Mirrors the tabs: entry i is the member shown on tab i, with a blank bean at 0 for the
     * overview. delete finds a member's tab index by its id here.
     */
    private ArrayList<AddPersonBean> deletePersonBeanList = new ArrayList<>();//当前有哪些成员
    /**
     * Rebuilt from scratch on every getLefeFragmentData call.
     */
    private ArrayList<AddPersonBean> LefeFragmentDatas;

    @Override
    public int getContentViewID() {
        return R.layout.activity_family;
    }

    @Override
    protected void afterContentViewSet() {
        BarUtils.setNavBarImmersive(this);

        recordResponse = getIntent().getParcelableExtra(IntentUtil.RECORD_RESPONSE);
        Timber.e("更新家庭数据：" + JsonHelper.getGson().toJson(recordResponse));
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewpager);

        //toolbar
        toolbar = findViewById(R.id.record_list_toolbar);
        final Drawable addIcon = DrawableUtils.TintWithRes(FamilyActivity.this, R.drawable.add, R.color.iconcolor_common);
        addIv = findViewById(R.id.add_record_iv);
        addIv.setImageDrawable(addIcon);
        toolbar.setNavigationIcon(R.drawable.back);
        // Toolbar back does the same as onBackPressed: it opens MainActivity and finishes, instead
        // of simply popping this screen.
        toolbar.setNavigationOnClickListener(v -> {
            startActivity(IntentUtil.getIntent(MainActivity.class));
            finish();
            overridePendingTransition(0, R.anim.translate_out);
        });
        toolbar.setTitle("客户清单");
        tvRecordName.setText(recordResponse.getRecordName());

        initDatas();

        // Registered here and removed in onDestroy with the same listener instance.
        registerKeyboard();
    }

    @Override
    protected void onDestroy() {
        // Must remove the exact instance added in registerKeyboard; otherwise the decor view keeps
        // calling into this finished activity.
        getWindow().getDecorView().removeOnLayoutChangeListener(onLayoutChangeListener);
        super.onDestroy();
    }

    /**
     * 监听软键盘的隐藏
     */
    protected void registerKeyboard() {
        // Treats a layout change as the keyboard closing when the visible frame reaches the decor
        // view's bottom again. When that happens it posts LoseFocusEvent(0) for any subscribers.
        onLayoutChangeListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                // block starts true and is cleared the first time the visible frame's bottom
                // differs from the layout bottom, for example when a keyboard first appears.
                // Nothing sets it back, so every layout pass before that first difference is
                // ignored.
                if (r.bottom != bottom) {
                    block = false;
                }
                if (block) {
                    return;
                }

                // Example: a layout bottom of 1920 with a visible bottom of 1100 gives 820, so the
                // keyboard counts as shown and nothing is posted. A visible bottom back at 1920
                // gives 0, so the event is posted. Zero bottoms are skipped as layouts not yet
                // measured.
                if (bottom != 0 && oldBottom != 0 && bottom - r.bottom <= 0) {
                    //软键盘隐藏
                    EventBus.getDefault().post(new LoseFocusEvent(0));
                }
            }
        };
        getWindow().getDecorView().addOnLayoutChangeListener(onLayoutChangeListener);
    }

    private View.OnLayoutChangeListener onLayoutChangeListener;
    /**
     * Starts true so the first layout passes after registration post nothing.
     */
    private boolean block = true;
    private void initDatas() {
        getPersonList();
        // Stores the record name in Hawk under record_name. This runs right after the request is
        // queued, not after it succeeds.
        Hawk.put("record_name",recordResponse.getRecordName());
    }

    /**
     * Called once, from the member-list success callback. initTitle and initFragment must fill the
     * lists before the adapter is built from them.
     */
    private void setViewPager() {
        initTitle();
        initFragment();
        //设置ViewPager适配器
        adapter = new FamilyPagerAdapter(getSupportFragmentManager(), fragmentList, titleList, this);
        viewPager.setAdapter(adapter);
        // A limit of 100 keeps up to 100 pages on each side of the current one alive. For families
        // of that size every member page keeps its views and entered values while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(100);
        //TabLayout与ViewPager绑定 需要在viewpager初始化完成 并且设置完适配器后运行
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Loads this record's members; only a successful response leads to setViewPager.
     */
    private void getPersonList() {
        HashMap<String, Object> map = RfcParams.commonParams();
        map.put("record", recordResponse.getId());
        Service service = ServiceGenerator.createService(Service.class, "https://service.example:443/api/");
        service.getPersonList(map).enqueue(new APICallBack<ApiResponse<ArrayList<AddPersonBean>>>() {
            @Override
            public void onSuccess(Response<ApiResponse<ArrayList<AddPersonBean>>> response) {
                addPersonBeanList = response.body().data;
                setViewPager();
            }

            @Override
            public void onFail(String msg) {
                // Nothing else happens on failure: the pager, adapter and fragment list are never
                // created, so onClick ignores the report and add buttons.
                Timber.e("获取成员列表失败:" + msg);
            }
        });
    }

    /**
     * Starts the title list with only the overview tab; initFragment appends member titles in the
     * same order as their pages.
     */
    private void initTitle() {
        titleList = new ArrayList<>();
        titleList.add("家庭总览");
    }

    /**
     * Orders tabs as the overview, then every type 0 (self) member, then type 1, 2 and 3 members
     * in list order, appending to all three lists at once. Members of any other type get no tab.
     * Example: types [2, 0, 1] give the tabs overview, self, child, spouse.
     */
    private void initFragment() {
        fragmentList = new ArrayList<>();
        fragmentList.add(FamilyOverViewFragment.newInstance(recordResponse));
        // The blank bean keeps deletePersonBeanList aligned with fragmentList, whose index 0 is
        // the overview page.
        deletePersonBeanList.add(new AddPersonBean());//家庭总览占位
        for (int i = 0; i < addPersonBeanList.size(); i++) {//本人
            if (addPersonBeanList.get(i).getType() == 0) {
                fragmentList.add(MySelfFragment.newInstance(addPersonBeanList.get(i)));
                titleList.add(addPersonBeanList.get(i).getName() + "(本人)");
                deletePersonBeanList.add(addPersonBeanList.get(i));
            }
        }
        for (int j = 0; j < addPersonBeanList.size(); j++) {
            AddPersonBean addPersonBean = addPersonBeanList.get(j);
            if (addPersonBean.getType() == 1) {//配偶
                // Spouses loaded here get a null gender argument, while spouses added later in
                // updateUI get mySelfGender.
                fragmentList.add(CoupleFragment.newInstance(addPersonBean, null));
                titleList.add(addPersonBean.getName() + "(" + addPersonBean.getRelation() + ")");
                deletePersonBeanList.add(addPersonBean);
            } else if (addPersonBean.getType() == 2) {//小孩
                fragmentList.add(ChildrenFragment.newInstance(addPersonBean));
                titleList.add(addPersonBean.getName() + "(" + addPersonBean.getRelation() + ")");
                deletePersonBeanList.add(addPersonBean);
            } else if (addPersonBean.getType() == 3) {//长辈
                fragmentList.add(ParentFragment.newInstance(addPersonBean));
                titleList.add(addPersonBean.getName() + "(" + addPersonBean.getRelation() + ")");
                deletePersonBeanList.add(addPersonBean);
            }
        }

    }

    /**
     * The generated binding routes clicks on both ids here through a debouncing listener.
     */
    @OnClick({R.id.add_record_iv, R.id.report_tv})
    @Override
    public void onClick(View v) {
        // Until the member list has loaded there are no tabs to check or to add to.
        if (adapter == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.add_record_iv:
                Timber.e("添加成员");
                // Dims the window while the popup is open; the dismiss listener restores full
                // opacity however the popup closes.
                Util.backgroundAlpha(this, 0.6f);
                View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_add_relationship, null);
                // 483dp wide; the height wraps the popup's content.
                final PopupWindow popupWindow = new PopupWindow(contentView, ConvertUtils.dp2px(483), WindowManager.LayoutParams.WRAP_CONTENT);
                popupWindow.setBackgroundDrawable(null);
                // Focusable so the name field can take typing.
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        Util.backgroundAlpha(FamilyActivity.this, 1f);
                    }
                });

                popupWindow.showAtLocation(toolbar, Gravity.CENTER_HORIZONTAL, 0, 0);
                ImageView cancleIv = contentView.findViewById(R.id.cancle_iv);
                Drawable cancleIcon = DrawableUtils.TintWithRes(this, R.drawable.cancle, R.color.icon3color_common);
                cancleIv.setImageDrawable(cancleIcon);
                EditText nameEt = contentView.findViewById(R.id.name_et);
                RadioGroup typeRg = contentView.findViewById(R.id.type_rg);
                Button confirmBtn = contentView.findViewById(R.id.confirm_btn);
                cancleIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                // Reset on each open to match the pre-checked spouse button. check() runs before
                // the listener is attached, so this call does not trigger it.
                relationship = "配偶";
                typeRg.check(R.id.couple_rb);
                typeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId) {
                            case R.id.couple_rb:
                                relationship = "配偶";
                                break;
                            case R.id.children_rb:
                                relationship = "小孩";
                                break;
                            case R.id.parent_rb:
                                relationship = "长辈";
                                break;
                        }
                    }
                });

                confirmBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The name is sent as typed, even when empty, and the popup closes as soon
                        // as the request is queued, without waiting for the result.
                        String name = nameEt.getText().toString();
                        addPerson(recordResponse.getId(), name);
                        popupWindow.dismiss();
                    }
                });

                break;
            case R.id.report_tv:
                // Report validates every page first and opens the preview only if nothing is
                // missing.
                input();
                break;
        }
    }

    /**
     * 首先检查必填项是否填写完毕。
     */
    private void input() {
        // Each variable ends up with the list from the first page of that kind that returns a
        // non-null one. Example: with two child pages, a non-null list from the first child means
        // the second is never asked.
        ArrayList<String> missOverView = null;
        ArrayList<String> missMySelf = null;
        ArrayList<String> missParents = null;
        ArrayList<String> missCouple = null;
        ArrayList<String> missChildren = null;
        //必填项逻辑此处实现,若未填根据Fragment传过来的标志做出响应的处理，并且只做第一个未填的必填项的处理，越过其他页面。数据未全填写不向下进行
        for (int i = 0; i < fragmentList.size(); i++) {
            Fragment fragment = fragmentList.get(i);
            if (fragment instanceof FamilyOverViewFragment) {//总览
                if (missOverView == null) {//只取第一个
                    missOverView = ((FamilyOverViewFragment) fragment).getWithoutFillIn();
                }
            } else if (fragment instanceof MySelfFragment) {//本人
                if (missMySelf == null) {//只取第一个
                    missMySelf = ((MySelfFragment) fragment).getWithoutFillIn();
                }
            } else if (fragment instanceof ParentFragment) {//长辈
                if (missParents == null) {//只取第一个
                    missParents = ((ParentFragment) fragment).getWithoutFillIn();
                }

            } else if (fragment instanceof CoupleFragment) {//配偶
                if (missCouple == null) {//只取第一个
                    missCouple = ((CoupleFragment) fragment).getWithoutFillIn();
                }

            } else if (fragment instanceof ChildrenFragment) {//小孩
                if (missChildren == null) {//只取第一个
                    missChildren = ((ChildrenFragment) fragment).getWithoutFillIn();
                }
            }
        }

        // Kinds are checked in the fixed order overview, self, elder, spouse, child, whatever the
        // tab order. Only the first kind with missing fields gets a dialog before returning. Items
        // are joined with semicolons, so [a, b, c] shows as a;b;c.
        if (missOverView != null && missOverView.size() > 0) {
            String showText = "";
            for (int i = 0; i < missOverView.size(); i++) {
                if (i == missOverView.size() - 1) {
                    showText += missOverView.get(i);
                    continue;
                }
                showText += missOverView.get(i) + ";";
            }
            showCommonDialog("家庭总览数据缺失", "我知道了", showText, true, false, null);
            Timber.e("数据缺失：" + showText);
            return;
        }
        if (missMySelf != null && missMySelf.size() > 0) {
            String showText = "";
            for (int i = 0; i < missMySelf.size(); i++) {
                if (i == missMySelf.size() - 1) {
                    showText += missMySelf.get(i);
                    continue;
                }
                showText += missMySelf.get(i) + ";";
            }
            showCommonDialog("本人数据缺失", "我知道了", showText, true, false, null);
            Timber.e("数据缺失：" + showText);
            return;
        }
        if (missParents != null && missParents.size() > 0) {
            String showText = "";
            for (int i = 0; i < missParents.size(); i++) {
                if (i == missParents.size() - 1) {
                    showText += missParents.get(i);
                    continue;
                }
                showText += missParents.get(i) + ";";
            }
            showCommonDialog("长辈数据缺失", "我知道了", showText, true, false, null);
            Timber.e("数据缺失：" + showText);
            return;
        }
        if (missCouple != null && missCouple.size() > 0) {
            String showText = "";
            for (int i = 0; i < missCouple.size(); i++) {
                if (i == missCouple.size() - 1) {
                    showText += missCouple.get(i);
                    continue;
                }
                showText += missCouple.get(i) + ";";
            }
            showCommonDialog("配偶数据缺失", "我知道了", showText, true, false, null);
            Timber.e("数据缺失：" + showText);
            return;
        }
        if (missChildren != null && missChildren.size() > 0) {
            String showText = "";
            for (int i = 0; i < missChildren.size(); i++) {
                if (i == missChildren.size() - 1) {
                    showText += missChildren.get(i);
                    continue;
                }
                showText += missChildren.get(i) + ";";
            }
            showCommonDialog("小孩数据缺失", "我知道了", showText, true, false, null);
            Timber.e("数据缺失：" + showText);
            return;
        }

        // Reached only when no kind reports missing fields; the record goes to
        // PreviewReportActivity and this screen finishes.
        startActivity(IntentUtil.getIntent(PreviewReportActivity.class, recordResponse));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour: it always opens MainActivity, finishes, and plays
        // the slide-out animation.
        startActivity(IntentUtil.getIntent(MainActivity.class));
        finish();
        overridePendingTransition(0, R.anim.translate_out);
    }


    /**
     * 新建成员
     *
     * @param id
     * @param name
     */
    private void addPerson(int id, String name) {
        // The relationship chosen in the popup is kept with this request and handed to updateUI
        // with its response, so a popup opened again before it arrives changes neither.
        final String relationship = this.relationship;
        // The type field sent to the server is DataUtil.getType applied to the chosen relationship
        // label.
        String type = DataUtil.getType(relationship);
        HashMap<String, Object> map = RfcParams.commonParams();
        map.put("record", id);
        map.put("name", name);
        map.put("type", type);
        Service service = ServiceGenerator.createService(Service.class, "https://service.example:443/api/");
        service.addPerson(map).enqueue(new APICallBack<ApiResponse<AddPersonBean>>() {
            @Override
            public void onSuccess(Response<ApiResponse<AddPersonBean>> response) {
                Timber.e("增加成员成功:" + JsonHelper.getGson().toJson(response.body().data));
                AddPersonBean data = response.body().data;
                updateUI(data, relationship);
                // Records an add event that carries the new member's name.
                UmengUtil.onEvent("add", "添加家庭成员----" + data.getName());
            }

            @Override
            public void onFail(String msg) {
                Timber.e("增加成员失败:" + msg);
            }
        });
    }

    /**
     * 对新建成功的人名及类型进行处理
     *
     * @param data
     */
    private void updateUI(AddPersonBean data, String relationship) {
        // Only a spouse has its gender and relation rewritten, opposite to the self gender. Self 男
        // gives gender 2 and relation 太太, and self 女 gives gender 1 and relation 老公. An empty or
        // other gender keeps the server's values.
        if (!TextUtils.isEmpty(relationship) && relationship.equals("配偶")) {//配偶需要更改性别和关系
            String[] nameStr = {"老公", "太太"};
            if (!TextUtils.isEmpty(mySelfGender)) {
                if (mySelfGender.equals("男")) {
                    data.setGender(2);
                    data.setRelation(nameStr[1]);
                } else if (mySelfGender.equals("女")) {
                    data.setGender(1);
                    data.setRelation(nameStr[0]);
                }
            }
        }
        titleList.add(data.getName() + "(" + data.getRelation() + ")");
        // The label chosen in the popup picks the page class; the popup only ever sets these three
        // labels.
        switch (relationship) {
            case "配偶":
                fragmentList.add(CoupleFragment.newInstance(data, mySelfGender));
                break;
            case "小孩":
                fragmentList.add(ChildrenFragment.newInstance(data));
                break;
            case "长辈":
                fragmentList.add(ParentFragment.newInstance(data));
                break;
        }
        // The new member goes to the end of all three lists. The pager is then refreshed and
        // jumps, without animation, to the new last tab.
        deletePersonBeanList.add(data);
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(titleList.size() - 1, false);
    }

    /**
     * 当“本人”的名字更新时，更新当前选中页在viewPager上的title
     *
     * @param s
     */
    @Override
    public void name(String name, boolean isvisit) {
        // name is the complete title text. It replaces the title of the selected tab, so the self
        // tab is assumed to be selected when the self fragment calls in.
        if (isvisit) {
            int selectedTabPosition = tabLayout.getSelectedTabPosition();
            Timber.e("本人selectedTabPosition:" + selectedTabPosition + ",nameAndRelationShip:" + name);
            // Because titles are index-aligned with tabs, replacing the entry at the selected
            // position retitles that tab once the adapter is notified.
            titleList.set(selectedTabPosition, name);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void polick(String key) {
        // key is not used; the policy screen gets its members from getLefeFragmentData().
        startActivity(IntentUtil.getIntent(MemberPolicyActivity.class, getLefeFragmentData()));
    }

    /**
     * 删除家庭成员
     *
     * @param personBean
     */
    @Override
    public void delete(AddPersonBean personBean) {
        // Finds the member's tab by matching ids and removes that index from the pages and titles,
        // then from this list. This list entry is removed last because the event text still reads
        // its name.
        for (int i = 0; i < deletePersonBeanList.size(); i++) {
            if (deletePersonBeanList.get(i).getId() == personBean.getId()) {
                //删除页面和title
                Timber.e("position:" + i + ",id:" + deletePersonBeanList.get(i).getId());
                fragmentList.remove(i);
                titleList.remove(i);
                UmengUtil.onEvent("delete", "删除家庭成员----" + deletePersonBeanList.get(i).getName());
                adapter.notifyDataSetChanged();
                deletePersonBeanList.remove(i);
            }
        }
    }

    @Override
    public void update(String gender) {
        // Stores the self gender that updateUI uses for spouses added afterwards.
        mySelfGender = gender;
    }


    private ArrayList<AddPersonBean> getLefeFragmentData() {
        LefeFragmentDatas = new ArrayList<>();
        // Starts at 1 to skip the overview placeholder and leaves out type 3 members. Example: the
        // tabs overview, self, spouse, elder, child give self, spouse, child.
        for (int i = 1; i < deletePersonBeanList.size(); i++) {//去掉长辈
            if (deletePersonBeanList.get(i).getType() != 3) {
                LefeFragmentDatas.add(deletePersonBeanList.get(i));
            }
        }
        return LefeFragmentDatas;
    }
}
