/*
 * Shows the signed-in owner's records in a list with swipe buttons and pull-to-refresh, and lets
 * the user add, rename, delete and open them. afterContentViewSet wires the views and list
 * listeners, then calls getRecordData. The first successful load builds the adapter around
 * recordList. Later loads refill that same list in place, which is why isRefresh flips after the
 * first load. Rename and the sample-case add reload the list through getRecordData; delete removes
 * the row locally; the blank add opens the new record's screen. The list, rename and sample-case
 * requests read the owner id from Hawk under "id".
 */
package com.quarovan.rfc.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.quarovan.rfc.MyApplication;
import com.quarovan.rfc.R;
import com.quarovan.rfc.adapter.RecordAdapter;
import com.quarovan.rfc.base.BaseActivity;
import com.quarovan.rfc.cloud.APICallBack;
import com.quarovan.rfc.cloud.ApiResponse;
import com.quarovan.rfc.cloud.RfcParams;
import com.quarovan.rfc.cloud.Service;
import com.quarovan.rfc.cloud.ServiceGenerator;
import com.quarovan.rfc.model.RecordResponse;
import com.quarovan.rfc.util.AgreementUtil;
import com.quarovan.rfc.util.DrawableUtils;
import com.quarovan.rfc.util.IntentUtil;
import com.quarovan.rfc.util.JsonHelper;
import com.quarovan.rfc.util.StatusBarUtil;
import com.quarovan.rfc.util.UmengUtil;
import com.quarovan.rfc.util.Util;
import com.orhanobut.hawk.Hawk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class MainActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Backing list shared with recordAdapter. It stays null until the first successful load. After
     * that it is changed in place rather than replaced, so the adapter keeps reading the same
     * object.
     */
    private ArrayList<RecordResponse> recordList;
    private Toolbar toolbar;
    private SwipeMenuListView listView;
    private PopupWindow addFamilyPopup;
    private RecordAdapter recordAdapter;
    private Context ct;
    /**
     * Sent to the server as orderStr; sort_current starts as descending and is toggled by the sort
     * label.
     */
    private String SORT_ASC = "asc";
    private String SORT_DESC = "desc";
    private String sort_current = SORT_DESC;
    /**
     * limit is the page size sent with each list request (999 rows). offset is the page index, but
     * only loadMore advances or sends it; getRecordData always sends 1.
     */
    private int offset = 1, limit = 999;
    /**
     * isRefresh is false until a list load succeeds, and it switches getRecordData from building
     * the adapter to refilling the list. isLoading keeps loadMore from starting a second request
     * while one is pending.
     */
    private boolean isRefresh = false, isLoading = false;
    /**
     * In loadMore, the number of rows of the requested page that are already shown, computed as
     * recordList.size() % limit.
     */
    private int start = 1;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.tv_sort)
    TextView tvSort;


    @Override
    protected void afterContentViewSet() {
        /*********获取友盟测试设备信息********/
        getTestDeviceInfo(this);
        // Kept so the list callback can pass a Context to RecordAdapter.
        ct = this;
        StatusBarUtil.StatusBarColor(this, true, false, getResources().getColor(R.color.darkBlue));
        listView = findViewById(R.id.record_listview);
        toolbar = findViewById(R.id.record_list_toolbar);
        // swipeLayout is injected through @BindView, so it must already be bound here;
        // setSwipelayout also registers this activity as the refresh listener.
        setSwipelayout(swipeLayout);
        /*********获取record List--onCreate(初始化)********/
        getRecordData(sort_current);
        // 功能：进入隐私政策提示页面
        registerMainHandler();
        // The privacy-policy prompt is posted 1000 ms later on the handler registered on the line
        // above, so registerMainHandler must run first.
        getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AgreementUtil.onUpdatePrivacyPolicy(MainActivity.this);
            }
        }, 1000);

        // create custom menu,改变列表滑动后出现的按钮
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            // Adds two buttons to every row in a fixed order: index 0 is modify and index 1 is
            // delete. The click listener below switches on these indexes, so reordering here
            // changes which action runs. Both widths are 100 dp converted to pixels with the
            // display density.
            @Override
            public void create(SwipeMenu menu) {
// create "modify" item
                SwipeMenuItem modifyItem = new SwipeMenuItem(MainActivity.this);
// set item background
                modifyItem.setBackground(new ColorDrawable(getResources().getColor(R.color.darkBlue)));
// set item width
                modifyItem.setWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics()));
// set item title
                modifyItem.setTitle(R.string.modify);
// set item title color
                modifyItem.setTitleColor(Color.WHITE);
// set item title font size
                modifyItem.setTitleSize(12);
// add to menu
                menu.addMenuItem(modifyItem);
// create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(MainActivity.this);
// set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(255, 59, 48)));
// set item width
                deleteItem.setWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics()));
// set item title
                deleteItem.setTitle(R.string.delete);
// set item title color
                deleteItem.setTitleColor(Color.WHITE);
// set item title font size
                deleteItem.setTitleSize(12);
// add to menu
                menu.addMenuItem(deleteItem);
            }
        };
// set creator
        listView.setMenuCreator(creator);
// listener item click event
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // index is the button's position in the order the creator added it.
                switch (index) {
                    case 0:
// 修改家庭
                        Timber.e("position:" + position);
                        showDialog(true, position);
                        break;
                    case 1:
// 删除家庭
                        Timber.e("position:" + position);
                        delFamily(position);
                        break;
                }
                // Returning false lets the swipe menu close after the action.
                return false;
            }
        });
// 点击列表项进入家庭界面
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the tapped record to FamilyActivity and finishes this screen, so it is
                // not kept under the new one.
                startActivity(IntentUtil.getIntent(FamilyActivity.class, recordList.get(position)));
                finish();
            }
        });
//下拉刷新
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh is enabled only when the list has no children or the first
                // visible child's top is at or below the list's top edge, that is, when the list
                // is scrolled fully up. This keeps a downward drag in the middle of the list from
                // starting a refresh.
                swipeLayout.setEnabled((listView.getChildCount() == 0) || (listView.getChildAt(0).getTop() >= 0));
            }
        });
//长按进入删除编辑界面
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A long press offers the same two actions as the swipe buttons, through a plain
                // list dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

                builder.setTitle("信息修改");
                String[] choose = {"修改", "删除条"};
                builder.setItems(choose, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The choice is matched by its label text, so the strings here must stay
                        // identical to those in choose.
                        if (choose[which].equals("修改")) {
                            showDialog(true, position);
                        } else if (choose[which].equals("删除条")) {
                            delFamily(position);
                        }

                    }
                });
                AlertDialog dialog = builder.create();
                Window window = dialog.getWindow();
                window.setBackgroundDrawable(new ColorDrawable(MyApplication.getResColor(R.color.common_bg)));
                dialog.show();
                // Returning true consumes the long press, so the normal item click that opens
                // FamilyActivity does not also fire.
                return true;
            }
        });
    }

    /**
     * One handler serves all six views bound in MainActivity_ViewBinding; tv_index and iv_index
     * both just close this screen.
     */
    @Override
    @OnClick({R.id.add_record_iv, R.id.tv_sort, R.id.tv_search, R.id.tv_index, R.id.iv_index, R.id.iv_setting})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_index:
                finish();
                break;
            case R.id.tv_search:
                startActivity(IntentUtil.getIntent(SearchActivity.class));
                break;
            case R.id.iv_index:
                finish();
                break;
            case R.id.iv_setting:
                startActivity(IntentUtil.getIntent(SettingActivity.class));
                break;
            case R.id.tv_sort:
                // The label names the order the next tap will select. For example, if it reads the
                // sort_asc text, the list switches to ascending and the label changes to the
                // sort_desc text; the next tap takes the else branch and goes back to descending.
                if (tvSort.getText().toString().equals(getString(R.string.sort_asc))) {
                    tvSort.setText(getString(R.string.sort_desc));
                    sort_current = SORT_ASC;
                } else {
                    tvSort.setText(getString(R.string.sort_asc));
                    sort_current = SORT_DESC;
                }
                // Reloads with the new order. Once a load has succeeded, this refills the existing
                // list rather than rebuilding the adapter.
                getRecordData(sort_current);
                break;

            case R.id.add_record_iv:
                // Choice 0 adds the preset sample case, and choice 1 opens the name popup in
                // create mode, where position 0 is ignored. Choice 2 matches neither branch, so
                // the dialog simply closes.
                String[] items = {"新增王先生案例", "新建空白客户", "取消"};
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            addFamilyWang();
                        } else if (which == 1) {
                            showDialog(false, 0);

                        }
                    }
                });

                AlertDialog dialog = builder.create();
                Window window = dialog.getWindow();
                window.setBackgroundDrawable(new ColorDrawable(MyApplication.getResColor(R.color.common_bg2)));
                dialog.show();
        }

    }

    /**
     * Sends the new name together with the owner and record id. Only a body with status 1 produces
     * a toast and a full reload.
     */
    private void changeRecordName(int position, String newName) {
        // The numeric id becomes a String by concatenation with "".
        String familyId = recordList.get(position).getId() + "";
        // Hawk "id" must hold an Integer here; a null or another type fails when it is unboxed.
        int owner = Hawk.get("id");
        Map<String, Object> params = new HashMap<>();
        params.put("recordName",newName);
        params.put("owner",owner);
        params.put("id",familyId);

        Service service =
                ServiceGenerator.createService(Service.class,"https://api.records.example:443/RFC/");
        Call<ApiResponse<ArrayList<RecordResponse>>> call = service.updateFamily(params);
        call.enqueue(new retrofit2.Callback<ApiResponse<ArrayList<RecordResponse>>>() {
            @Override
            public void onResponse(Call<ApiResponse<ArrayList<RecordResponse>>> call, Response<ApiResponse<ArrayList<RecordResponse>>> response) {
                if (response.body() != null) {

                    if(response.body().status==1){
                        ToastUtils.showShort("修改成功");
                        // Setting isRefresh before reloading makes getRecordData refill the
                        // current list instead of creating a new adapter.
                        isRefresh = true;
                        getRecordData(sort_current);
                    }


                }
            }

            @Override
            public void onFailure(Call<ApiResponse<ArrayList<RecordResponse>>> call, Throwable t) {

            }
        });
    }

    /**
     * One popup serves both create (isChange false) and rename (isChange true). It dims the
     * activity to 0.6 alpha while it is open, and the dismiss listener restores 1.0, so both
     * cancel and confirm bring back full brightness.
     */
    private void showDialog(boolean isChange, int position) {
        Util.backgroundAlpha(this, 0.6f);
        View v = LayoutInflater.from(this).inflate(R.layout.popupwindow_add_family, null);
        final ImageView cancleBtn = v.findViewById(R.id.cancle_iv);
        cancleBtn.setImageDrawable(DrawableUtils.TintWithRes(this, R.drawable.cancle, R.color.icon3color_common));
        final EditText nameText = v.findViewById(R.id.familyname_et);
        Button confirmBtn = v.findViewById(R.id.confirm_btn);
        TextView textView = v.findViewById(R.id.tv_title);
        TextView  nameTv = v.findViewById(R.id.familyname_tv);

        // In rename mode the current name appears only as a hint, so the field starts empty and
        // the user must type the whole new name.
        if (isChange) {
            textView.setText("修改");
            nameTv.setVisibility(View.GONE);
            nameText.setHint(recordList.get(position).getRecordName());
        }
        // The popup is 483 dp wide with wrapped height. It is focusable so the EditText can take
        // keyboard input.
        addFamilyPopup = new PopupWindow(v, ConvertUtils.dp2px(483), ViewGroup.LayoutParams.WRAP_CONTENT);
        addFamilyPopup.setFocusable(true);
        addFamilyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override

            public void onDismiss() {

                Util.backgroundAlpha(MainActivity.this, 1f);//0.0-1.0

            }

        });
        // The toolbar supplies the window to show in; the popup is centred horizontally with zero
        // offsets.
        addFamilyPopup.showAtLocation(toolbar, Gravity.CENTER_HORIZONTAL, 0, 0);
        cancleBtn.setOnClickListener(v1 -> addFamilyPopup.dismiss());
        confirmBtn.setOnClickListener(v2 -> {
            String newName = nameText.getText().toString();
            // An empty name shows a toast and returns early, leaving the popup open for another
            // try.
            if (StringUtils.isEmpty(newName)) {
                ToastUtils.showShort("请填写名称");
                return;
            }
            if (isChange) {
                changeRecordName(position, newName);
            } else {
                // The create path also records an analytics event named "add" with the entered
                // name.
                addFamily(nameText.getText().toString());
                MobclickAgent.onEvent(MainActivity.this, "add", nameText.getText().toString());
            }
            // The popup closes as soon as the request is sent, before any response arrives.
            addFamilyPopup.dismiss();
        });
    }
    /**
     * Always requests the first page of up to limit records for the stored owner, in orderString
     * order. Hawk must hold "id", because toString is called on it directly.
     */
    private void getRecordData(String orderString) {
        Timber.e("把存储的id显示出来》》》》："+Hawk.get("id"));

        Map<String, Object> params = new HashMap<>();
        params.put("limit",limit);
        params.put("offset",1);
        params.put("owner",Hawk.get("id").toString());
        params.put("orderStr",orderString);
        params.put("start","1");

        Service service =
                ServiceGenerator.createService(Service.class,"https://api.records.example:443/RFC/");
        Call<ApiResponse<ArrayList<RecordResponse>>> call = service.getRecordList(params);
        call.enqueue(new APICallBack<ApiResponse<ArrayList<RecordResponse>>>() {
            @Override
            public void onSuccess(Response<ApiResponse<ArrayList<RecordResponse>>> response) {
                Timber.e("家庭列表数据:" + JsonHelper.getGson().toJson(response.body().data));
                // On the first success, the response list itself becomes recordList and gets a new
                // adapter. Setting isRefresh sends every later success to the else branch.
                if (!isRefresh) {             // 初始化
                    Toast.makeText(MainActivity.this, response.body().msg, Toast.LENGTH_SHORT).show();
                    recordList = response.body().data;
                    recordAdapter = new RecordAdapter(recordList, ct);
                    listView.setAdapter(recordAdapter);
                    swipeLayout.setRefreshing(false);
                    isRefresh = true;
                } else {                    // 刷新、加载更多数据
                    ToastUtils.showLong("查询成功");
                    swipeLayout.setRefreshing(false);
                    // Removing from the back to the front empties the list in place, so the
                    // adapter's reference stays valid for the addAll and notify that follow.
                    for (int i = recordList.size() - 1; i >= 0; i--) {
                        recordList.remove(i);
                    }
                    recordList.addAll(response.body().data);
                    recordAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String message) {
                // The spinner is stopped on failure too, so a failed pull-to-refresh does not keep
                // spinning.
                swipeLayout.setRefreshing(false);
                Log.d("API", "onFail: 獲取record清單失敗: " + message);
                Toast.makeText(MainActivity.this, R.string.get_record_failed, Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * 新增王先生案例
     */
    private void addFamilyWang() {
        // The request carries the shared common parameters plus the stored owner id. On success
        // the list reloads and the new record's name is logged as an "add" event.
        HashMap params = RfcParams.commonParams();
        params.put("id", Hawk.get("id"));
        Service service =
                ServiceGenerator.createService(Service.class,"https://api.records.example:443/RFC/");
        Call<ApiResponse<RecordResponse>> call = service.addFamilyWang(params);
        call.enqueue(new APICallBack<ApiResponse<RecordResponse>>() {
            @Override
            public void onSuccess(Response<ApiResponse<RecordResponse>> response) {
                getRecordData(sort_current);
                UmengUtil.onEvent("add", "新添家庭--" + response.body().data.getRecordName());
            }

            @Override
            public void onFail(String message) {
                ToastUtils.showShort(message);
            }
        });
    }

    /**
     * 新建家庭
     */
    private void addFamily(String familyName) {
        // On success, opens FamilyActivity with the returned record. Unlike a row tap, this screen
        // is not finished and the list is not reloaded.
        Service service =
                ServiceGenerator.createService(Service.class,"https://api.records.example:443/RFC/");
        Call<ApiResponse<RecordResponse>> call = service.addFamily(RfcParams.add_or_search_Family(familyName));
        call.enqueue(new APICallBack<ApiResponse<RecordResponse>>() {
            @Override
            public void onSuccess(Response<ApiResponse<RecordResponse>> response) {
                startActivity(IntentUtil.getIntent(FamilyActivity.class, response.body().data));
            }

            @Override
            public void onFail(String message) {
                ToastUtils.showShort(message);
            }
        });
    }

    /**
     * 删除家庭
     */
    private void delFamily(final int position) {
        // fid is captured before the request; on success the row at position is removed locally
        // instead of reloading the list.
        final String fid = recordList.get(position).getId() + "";
        Service service =
                ServiceGenerator.createService(Service.class,"https://api.records.example:443/RFC/");
        Call<ApiResponse<String>> call = service.deleteFamily(RfcParams.delFamily(fid));
        call.enqueue(new APICallBack<ApiResponse<String>>() {
                     @Override
                     public void onSuccess(Response<ApiResponse<String>> response) {
                         Timber.e("删除家庭成功:" + JsonHelper.getGson().toJson(response.body().data));
                         // The name is read for the analytics event before the row is removed.
                         UmengUtil.onEvent("delete", "删除家庭---" + recordList.get(position).getRecordName());
                         recordList.remove(position);
                         recordAdapter.notifyDataSetChanged();
                     }

                     @Override
                     public void onFail(String message) {
                         Timber.e("删除家庭失败:" + message);
                     }
                 }
        );
    }

    /**
     * 设置下拉刷新样式
     *
     * @param swipeLayout
     */
    private void setSwipelayout(SwipeRefreshLayout swipeLayout) {

        /**设置进度条颜色**/
        swipeLayout.setColorSchemeColors(android.graphics.Color.BLUE);

        /**设置progressBar灵敏度:当手指离屏幕高度大于等于这个高度时，并且当手指离开屏幕时，
         ProgressBar会显示，并且回调onRefresh方法，否则，ProgressBar会影藏下去**/
        swipeLayout.setDistanceToTriggerSync(300);

        /**设置progress背景色**/
        swipeLayout.setProgressBackgroundColorSchemeColor(android.graphics.Color.WHITE);

        /**设置progressbar的大小**/
        swipeLayout.setSize(SwipeRefreshLayout.LARGE);
        // Registering this activity means each pull gesture calls onRefresh.
        swipeLayout.setOnRefreshListener(this);

    }

    /**
     * Reloads with the current order. If no load has succeeded yet, isRefresh is still false, so
     * this builds the adapter as the first load would.
     */
    @Override
    public void onRefresh() {
        getRecordData(sort_current);
    }

    /**
     * Fetches the next page and appends only rows not yet shown. For example, with limit 999,
     * offset 1 and 1500 rows, 999 ≤ 1500 moves offset to 2. start becomes 1500 % 999 = 501, so
     * rows from index 501 of page 2 are appended.
     */
    private void loadMore() {
        if (isLoading) {
            return;
        }
        if ((limit * offset) <= recordList.size()) {
            offset++;
        }
        start = recordList.size() % limit;
        Map<String, Object> params = new HashMap<>();
        params.put("limit",limit);
        params.put("offset",offset);
        params.put("owner",Hawk.get("id").toString());
        params.put("orderStr",sort_current);
        // Unlike the start field, the start parameter is always sent as "1".
        params.put("start","1");

        isLoading = true;
        Service service =
                ServiceGenerator.createService(Service.class,"https://api.records.example:443/RFC/");
        Call<ApiResponse<ArrayList<RecordResponse>>> call = service.getRecordList(params);
        call.enqueue(new APICallBack<ApiResponse<ArrayList<RecordResponse>>>() {
            @Override
            public void onSuccess(Response<ApiResponse<ArrayList<RecordResponse>>> response) {
                // isLoading is cleared first in both callbacks so that a later loadMore is not
                // blocked.
                isLoading = false;
                List<RecordResponse> data = response.body().data;
                Timber.e("start:" + start + ";data:" + data.size());
                // Nothing is appended when the page is empty or holds exactly start rows. When
                // start is 0 the whole page is new; otherwise only the rows past index start are
                // added. The early return also skips the adapter notify.
                if (data.size() > 0 && data.size() != start) {
                    if (start == 0) {
                        recordList.addAll(data);
                    } else {
                        for (int i = start; i < data.size(); i++) {
                            recordList.add(data.get(i));
                        }
                    }
                } else {
                    return;
                }
                recordAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String message) {
                isLoading = false;
                Log.d("API", "onFail: 獲取record清單失敗: " + message);
                Toast.makeText(MainActivity.this, R.string.get_record_failed, Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     ** 显示测试设备信息(帮助调试解决问题）
     * @param context
     * @return
     */
    public static String[] getTestDeviceInfo(Context context){
        // Returns a device id and a MAC address in a two-slot array and logs both. A slot stays
        // null when context is null or a lookup throws, because the exception is swallowed so
        // setup can continue.
        String[] deviceInfo = new String[2];
        if(context != null ){
            try {
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
                deviceInfo[1] = DeviceConfig.getMac(context);
            }catch(Exception e){
            }
        }
        Log.e("UMLog","getTestDeviceInfo: device_id++++"+deviceInfo[0] +"-----mac_____"+deviceInfo[1]);
        return  deviceInfo;
    }
    @Override
    public int getContentViewID() {
        // The layout inflated for this screen, which must contain every id used here and in
        // MainActivity_ViewBinding.
        return R.layout.activity_main;
    }
}
