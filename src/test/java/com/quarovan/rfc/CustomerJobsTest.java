/*
 * Robolectric tests that drive the customer screens like a user. Each test logs in a new adviser,
 * seeds records through direct server calls and launches screens through the Driver. It then
 * checks both what the lists show and what the server holds afterwards. Helpers poll the main
 * looper until views match the expected text rather than sleeping, because loads reply
 * asynchronously.
 */
package com.quarovan.rfc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.orhanobut.hawk.Hawk;
import com.quarovan.rfc.activity.FamilyActivity;
import com.quarovan.rfc.activity.LoginActivity;
import com.quarovan.rfc.activity.MainActivity;
import com.quarovan.rfc.activity.MemberPicActivity;
import com.quarovan.rfc.activity.PrivacPolicyActivity;
import com.quarovan.rfc.activity.SearchActivity;
import com.quarovan.rfc.activity.SettingActivity;
import com.quarovan.rfc.model.RecordResponse;
import com.quarovan.rfc.util.IntentUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rfcstart.Driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 7 to 14: customer list, add blank / sample customer, rename, delete, search, settings, log out. */
public class CustomerJobsTest extends AppTest {
    /**
     * Adviser id from login(); every test sets it first, and add, records and names use it to
     * scope their calls.
     */
    private int owner;

    private int add(String name) {
        // Creates a record for owner on the server and returns the id the server assigned.
        return call("apiRecord/add.do", "owner=" + owner + "&recordName=" + name).getAsJsonObject().get("id").getAsInt();
    }

    private JsonArray records() {
        // The server's current records for owner; the tests compare them position by position with
        // the list rows.
        return call("apiRecord/findAll.do", "owner=" + owner).getAsJsonArray();
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (JsonElement r : records()) {
            names.add(r.getAsJsonObject().get("recordName").getAsString());
        }
        return names;
    }

    /**
     * Launches MainActivity, waits until the list has an adapter, then waits until the rows equal
     * shown; with no arguments it waits for an empty list.
     */
    private Activity main(String... shown) {
        Activity main = app.launch(IntentUtil.getIntent(MainActivity.class));
        Driver.waitFor(() -> ((ListView) app.find("record_listview")).getAdapter() != null);
        showsRows(shown);
        return main;
    }

    private List<String> rows(String list, String field) {
        ListView view = (ListView) app.find(list);
        List<String> rows = new ArrayList<>();
        // Reads one TextView per child view, so only rows laid out on screen are counted.
        for (int i = 0; i < view.getChildCount(); i++) {
            rows.add(((TextView) view.getChildAt(i).findViewById(Driver.id(field))).getText().toString());
        }
        return rows;
    }

    private void showsRows(String... names) {
        // Needs exact order and count, so an extra or misplaced row keeps the wait going.
        Driver.waitFor(() -> rows("record_listview", "name_tv").equals(Arrays.asList(names)));
    }

    private void swipe(String item) {
        // Swipes the first row, checks it scrolled sideways to reveal its menu, then taps the menu
        // item by its text.
        app.swipe("record_listview", 0);
        assertTrue(((ListView) app.find("record_listview")).getChildAt(0).getScrollX() > 0);
        app.click(item);
    }

    private void longPress(int position) {
        ListView list = (ListView) app.find("record_listview");
        View row = list.getChildAt(position);
        // Targets the centre of the row so DOWN and UP land on the same item.
        float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the clock by the long-press timeout between DOWN and UP is what turns the
        // touch into a long press.
        Driver.run(ViewConfiguration.getLongPressTimeout());
        list.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Waits for the dialog, then confirms it is the edit dialog by finding its label.
        Driver.waitFor(() -> Driver.dialog() != null);
        app.find("信息修改");
    }

    private static void showsServedCard(ImageView image) {
        // The image counts as loaded once a bitmap is set and its pixel at (10, 10) has the
        // expected fixed color.
        Driver.waitFor(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(10, 10) == 0xFF1E5AC8);
    }

    @Test
    public void listShowsOwnRecordsWithDatesSortsBothWaysAndReloadsOnPull() throws Exception {
        owner = login();
        add("张三");
        add("李四");
        // A record under a different owner id must not appear in this owner's list.
        call("apiRecord/add.do", "owner=" + (owner + 1000) + "&recordName=外人");
        // By default the record added last is listed first.
        Activity main = main("李四", "张三");
        List<String> dates = new ArrayList<>();
        for (JsonElement r : records()) {
            // Only the first ten characters of each updated timestamp are compared with the row
            // dates.
            dates.add(r.getAsJsonObject().get("updated").getAsString().substring(0, 10));
        }
        assertEquals(dates, rows("record_listview", "time_tv"));
        // Ascending puts the earlier record first; descending restores the default order.
        app.click("升序");
        showsRows("张三", "李四");
        app.click("降序");
        showsRows("李四", "张三");
        // Added directly on the server, so it can only appear after the pull refresh.
        add("王五");
        SwipeRefreshLayout layout = (SwipeRefreshLayout) app.find("swipeLayout");
        app.pull("swipeLayout");
        showsRows("王五", "李四", "张三");
        // The spinner must stop after the refresh, and the list page must still be in front.
        assertFalse(layout.isRefreshing());
        assertEquals(main, app.current());
    }

    @Test
    public void pullAfterAFailedFirstLoadStopsTheSpinner() {
        // Checks that the refresh spinner stops even when the first load failed.
        owner = login();
        Hawk.put("id", "none"); // an owner the server refuses, so the first load fails
        app.launch(IntentUtil.getIntent(MainActivity.class));
        SwipeRefreshLayout layout = (SwipeRefreshLayout) app.find("swipeLayout");
        app.pull("swipeLayout");
        Driver.waitFor(() -> !layout.isRefreshing());
        // Restores the real owner so that the next pull succeeds.
        Hawk.put("id", owner);
        add("张三");
        app.pull("swipeLayout");
        showsRows("张三");
        assertFalse(layout.isRefreshing());
    }

    @Test
    public void blankCustomerNeedsANameThenIsCreatedAndOpened() {
        owner = login();
        main();
        app.click("add_record_iv");
        // The add popup offers both the sample case and cancel before a choice is made.
        app.find("新增王先生案例");
        app.find("取消");
        app.click("新建空白客户");
        app.click("确定");
        // Confirming with an empty name toasts a prompt and keeps the popup open.
        assertEquals("请填写名称", ShadowToast.getTextOfLatestToast());
        assertNotNull(Driver.popup());
        app.type("familyname_et", "赵六");
        app.click("确定");
        // A valid name closes the popup, creates the record and opens FamilyActivity with it.
        assertNull(Driver.popup());
        FamilyActivity family = app.until(FamilyActivity.class);
        RecordResponse opened = family.getIntent().getParcelableExtra(IntentUtil.RECORD_RESPONSE);
        assertEquals("赵六", opened.getRecordName());
        // The opened record's id equals the newest server record's, so the page received the
        // record just created.
        assertEquals(opened.getId(), records().get(0).getAsJsonObject().get("id").getAsInt());
        assertEquals(Arrays.asList("赵六"), names());
    }

    @Test
    public void sampleCaseIsCreatedAndListed() {
        owner = login();
        add("张三");
        main("张三");
        app.click("add_record_iv");
        app.click("新增王先生案例");
        // The sample customer is created on the server and listed above the existing record.
        showsRows("王先生", "张三");
        assertEquals(Arrays.asList("王先生", "张三"), names());
    }

    @Test
    public void renameBySwipeMenuAndByLongPress() {
        owner = login();
        add("张三");
        add("李四");
        main("李四", "张三");
        // Swipe acts on the first row; the rename field's hint shows the current name.
        swipe("修改");
        assertEquals("李四", ((TextView) app.find("familyname_et")).getHint().toString());
        app.type("familyname_et", "李四四");
        app.click("确定");
        showsRows("李四四", "张三");
        // After the first rename, position 1 is still the other record, which becomes the second
        // one renamed.
        longPress(1);
        app.click("修改");
        app.type("familyname_et", "张三三");
        app.click("确定");
        showsRows("张三三", "李四四");
        assertEquals(Arrays.asList("张三三", "李四四"), names());
    }

    @Test
    public void deleteBySwipeMenuAndByLongPress() {
        owner = login();
        add("张三");
        add("李四");
        add("王五");
        main("王五", "李四", "张三");
        // Swipe removes the newest row; the long press on position 1 then removes the oldest,
        // leaving one.
        swipe("删除");
        showsRows("李四", "张三");
        assertEquals(Arrays.asList("李四", "张三"), names());
        longPress(1);
        app.click("删除条");
        showsRows("李四");
        assertEquals(Arrays.asList("李四"), names());
    }

    @Test
    public void searchListsMatchesAndOpensTheTappedOne() {
        owner = login();
        add("张三");
        int zhangsi = add("张四");
        add("李五");
        main("李五", "张四", "张三");
        app.click("tv_search");
        app.until(SearchActivity.class);
        // Each array holds a query followed by the expected result rows; the first query matches
        // two names, listed newest first.
        for (String[] search : new String[][]{{"张", "张四", "张三"}, {"李", "李五"}, {"四", "张四"}}) {
            app.type("et_search", search[0]);
            app.enter("et_search");
            Driver.waitFor(() -> rows("lv_search", "name_tv").equals(Arrays.asList(search).subList(1, search.length)));
        }
        app.click("张四");
        FamilyActivity family = app.until(FamilyActivity.class);
        // The tapped result opens FamilyActivity with that record's id.
        assertEquals(zhangsi, family.getIntent().<RecordResponse>getParcelableExtra(IntentUtil.RECORD_RESPONSE).getId());
    }

    @Test
    public void searchFieldClearsAndCancelCloses() {
        owner = login();
        Activity main = main();
        app.click("tv_search");
        Activity search = app.until(SearchActivity.class);
        app.type("et_search", "张");
        // Typing shows the clear icon; clearing empties the field and hides the icon again.
        assertEquals(View.VISIBLE, app.find("iv_delete").getVisibility());
        app.click("iv_delete");
        assertEquals("", ((TextView) app.find("et_search")).getText().toString());
        assertEquals(View.GONE, search.findViewById(Driver.id("iv_delete")).getVisibility());
        app.click("tv_cancel");
        assertTrue(search.isFinishing());
        // Cancel finishes search and returns to the same main page instance.
        assertEquals(main, app.follow());
    }

    @Test
    public void settingsShowCardPictureAndOpenPagesAndCard() {
        owner = login();
        // The picture address as the server knows it, to compare with what the card page receives.
        String picture = call("user/getById.do", "id=" + owner).getAsJsonObject().get("picture").getAsString();
        main();
        app.click("iv_setting");
        app.until(SettingActivity.class);
        ImageView card = (ImageView) app.find("iv_member_card");
        showsServedCard(card);
        String[][] pages = {{"隐私协议", "https://docs.example/#/information/doc?id=38&i18=1"},
                {"注销账号", "https://docs.example/#/information/doc?id=29&i18=1"}};
        // Each page opens with its title as the toolbar title and its address loaded, and mixed
        // content is refused.
        for (String[] page : pages) {
            app.click(page[0]);
            Activity web = app.until(PrivacPolicyActivity.class);
            assertEquals(page[0], ((Toolbar) app.find("ll_toolbar")).getTitle());
            assertEquals(page[1], shadowOf((WebView) app.find("webView_aboutus")).getLastLoadedUrl());
            assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, ((WebView) app.find("webView_aboutus")).getSettings().getMixedContentMode());
            app.back();
            app.until(SettingActivity.class);
        }
        app.click("iv_member_card");
        MemberPicActivity pic = app.until(MemberPicActivity.class);
        assertEquals(picture, pic.getIntent().getStringExtra(IntentUtil.RECORD));
        showsServedCard((ImageView) app.find("iv_member_pic"));
        app.click("iv_member_pic");
        // Tapping the picture itself does not close the page; only the back icon does.
        assertFalse(pic.isFinishing());
        app.click("ivBack");
        assertTrue(pic.isFinishing());
    }

    @Test
    public void logOutEndsTheTokenAndOpensLogin() {
        owner = login();
        String token = Hawk.get("token");
        String mobile = Hawk.get("mobile");
        // Logging out must finish settings, open login and remove token and mobile from Hawk.
        Activity setting = app.launch(IntentUtil.getIntent(SettingActivity.class));
        app.click("btn_login_out");
        app.until(LoginActivity.class);
        assertTrue(setting.isFinishing());
        assertFalse(Hawk.contains("token"));
        assertFalse(Hawk.contains("mobile"));
        // call asserts status 1, so a rejected old token surfaces as an AssertionError carrying
        // the server's message.
        try {
            call("api/login.do", "method=sLogin&mobile=" + mobile + "&token=" + token);
            fail("old token still accepted");
        } catch (AssertionError e) {
            assertTrue(e.getMessage(), e.getMessage().contains("登录已失效"));
        }
    }
}
