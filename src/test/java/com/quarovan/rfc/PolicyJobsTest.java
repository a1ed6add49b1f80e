/*
 * Runs the policy screens end to end: each test seeds a family record and its policies through
 * call(), then opens FamilyActivity or MemberPolicyActivity and checks the list rows, the screens
 * and the server data. The fields record and members are shared state that sampleFamily fills, so
 * it must run before addPolicy, openPolicies or serverPolicy. The policy list holds one header row
 * per member, then that member's policies numbered from 1, then an empty footer row. With one
 * policy for three members that makes 3 + 1 + 3 = 7 rows.
 */
package com.quarovan.rfc;

import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.quarovan.rfc.activity.FamilyActivity;
import com.quarovan.rfc.activity.MemberPolicyActivity;
import com.quarovan.rfc.activity.PolicyActivity;
import com.quarovan.rfc.model.AddPersonBean;
import com.quarovan.rfc.model.PolicyListModle;
import com.quarovan.rfc.model.RecordResponse;
import com.quarovan.rfc.util.IntentUtil;
import com.quarovan.rfc.util.JsonHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rfcstart.Driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 24 to 27: member policies, add, delete and edit a policy. */
public class PolicyJobsTest extends AppTest {
    /**
     * Id of the record created by sampleFamily; addPolicy and every findAll lookup send it as the
     * record parameter.
     */
    private int record;
    /**
     * Filled by sampleFamily in the server's findAll order, without type-3 persons. addPolicy
     * picks the insured by index here, and MemberPolicyActivity receives this list in its intent.
     */
    private ArrayList<AddPersonBean> members = new ArrayList<>();

    /** The sample family; members as FamilyActivity passes them (elders left out). */
    private RecordResponse sampleFamily() {
        // The id returned by addRecord becomes the record that the later person and policy calls
        // refer to.
        JsonElement family = call("apiRecord/addRecord.do", "id=" + login());
        record = family.getAsJsonObject().get("id").getAsInt();
        // A TypeToken keeps the ArrayList element type, so Gson builds AddPersonBean objects
        // rather than maps.
        List<AddPersonBean> all = JsonHelper.getGson().fromJson(call("apiPerson/findAll.do", "record=" + record),
                new TypeToken<ArrayList<AddPersonBean>>() { }.getType());
        for (AddPersonBean person : all) {
            // Type 3 is the code DataUtil.getType gives "长辈" in RulesTest, so that person never
            // gets a header row in the policy list.
            if (person.getType() != 3) {
                members.add(person);
            }
        }
        // The same addRecord JSON is parsed again so FamilyActivity can be launched with it.
        return JsonHelper.getGson().fromJson(family, RecordResponse.class);
    }

    private int addPolicy(int member, String company) {
        // Two calls are needed: add only takes record and insured and returns the new id, then
        // update sets the company. Index 2 needs at least three members that are not type 3.
        int id = call("apiPolicy/add.do", "record=" + record + "&insured=" + members.get(member).getId()).getAsJsonObject().get("id").getAsInt();
        call("apiPolicy/update.do", "id=" + id + "&company=" + company);
        return id;
    }

    private ListView policies() {
        return (ListView) app.find("lv_policy");
    }

    private String row(int position) {
        ListView list = policies();
        // getChildAt counts only attached children, so the first visible position is subtracted; a
        // row that is scrolled off screen cannot be read.
        View content = ((ViewGroup) list.getChildAt(position - list.getFirstVisiblePosition())).getChildAt(0);
        // Footer rows have no ViewGroup content and read as "", which is why the expected row
        // lists contain empty strings.
        if (!(content instanceof ViewGroup)) {
            return "";
        }
        View second = ((ViewGroup) content).getChildAt(1);
        // Joins the first text with the second child's text when that child is a TextView, so a
        // header with one label reads as the member name alone.
        return ((TextView) ((ViewGroup) content).getChildAt(0)).getText() + (second instanceof TextView ? ((TextView) second).getText().toString() : "");
    }

    private TextView member(int position) {
        // Unlike row, there is no offset for the first visible position; the member list has only
        // three entries, so they all stay visible.
        return (TextView) ((ListView) app.find("record_listview")).getChildAt(position).findViewById(Driver.id("policy_member_tv"));
    }

    private void tapMember(int position) {
        // Clicks the label by its text, then runs the driver for 100 so the scroll and the colour
        // change settle before the asserts.
        app.click(member(position).getText().toString());
        Driver.run(100);
    }

    private MemberPolicyActivity openPolicies(int rows) {
        // Waits for the exact row count before returning. For example, two policies for member 0
        // give 3 headers + 2 + 3 footers = 8.
        MemberPolicyActivity screen = (MemberPolicyActivity) app.launch(IntentUtil.getIntent(MemberPolicyActivity.class, members));
        Driver.waitFor(() -> policies().getCount() == rows);
        Driver.run(100);
        return screen;
    }

    /**
     * Returns null when the id is absent, which is how the delete test proves the server row is
     * gone.
     */
    private JsonObject serverPolicy(int id) {
        for (JsonElement policy : call("apiPolicy/findAll.do", "record=" + record).getAsJsonArray()) {
            if (policy.getAsJsonObject().get("id").getAsInt() == id) {
                return policy.getAsJsonObject();
            }
        }
        return null;
    }

    private String text(String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    private View deleteButton(int position) {
        ArrayList<View> found = new ArrayList<>();
        // Header rows contain no view with the 删除 text, so the method returns null for them.
        policies().getChildAt(position).findViewsWithText(found, "删除", View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    private View backArrow() {
        // The first ImageButton child of the toolbar is taken as the navigation arrow; an
        // AssertionError fails the test when there is none.
        Toolbar toolbar = (Toolbar) app.find("record_list_toolbar");
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no back arrow");
    }

    /**
     * Depth-first search that returns the first DatePicker found. The loop condition re-checks
     * instanceof, so a leaf view ends the search without a cast.
     */
    private static DatePicker datePicker(View view) {
        if (view instanceof DatePicker) {
            return (DatePicker) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            DatePicker found = datePicker(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void memberPoliciesAreGroupedUnderEachMember() {
        // Member 0 gets 2 policies, member 1 gets 1 and member 2 gets 12: 3 headers + 15 policies
        // + 3 footers = 21 rows, the count waited for below.
        RecordResponse family = sampleFamily();
        addPolicy(0, "平安");
        addPolicy(0, "国寿");
        addPolicy(1, "太平洋");
        // enough rows after the second member's header for the list to scroll it to the top
        for (int i = 0; i < 12; i++) {
            addPolicy(2, "公司" + i);
        }
        app.launch(IntentUtil.getIntent(FamilyActivity.class, family));
        Driver.waitFor(() -> app.find("王先生(本人)") != null);
        app.click("王先生(本人)");
        Driver.waitFor(() -> app.find("myself_policy_rl") != null);
        app.click("myself_policy_rl");
        app.until(MemberPolicyActivity.class);
        Driver.waitFor(() -> policies().getCount() == 21);
        assertEquals("王先生", ((Toolbar) app.find("record_list_toolbar")).getTitle().toString());
        assertEquals(3, ((ListView) app.find("record_listview")).getCount());
        assertEquals("王太太(太太)", member(1).getText().toString());
        assertEquals("王小明(儿子)", member(2).getText().toString());
        // Numbering restarts at 1 for each member, and an empty footer ends every group.
        assertEquals(Arrays.asList("王先生(本人)", "保单1:平安", "保单2:国寿", "", "王太太(太太)", "保单1:太平洋", "", "王小明(儿子)", "保单1:公司0"),
                Arrays.asList(row(0), row(1), row(2), row(3), row(4), row(5), row(6), row(7), row(8)));
        // The selected member label is darkBlue and the others are iconcolor_common; member 0
        // starts selected.
        int selected = MyApplication.getResColor(R.color.darkBlue);
        assertEquals(selected, member(0).getCurrentTextColor());
        tapMember(1);
        assertEquals(selected, member(1).getCurrentTextColor());
        assertEquals(MyApplication.getResColor(R.color.iconcolor_common), member(0).getCurrentTextColor());
        // Member 1's header sits at position 4 (header 0, policies 1–2, footer 3), and tapping the
        // member scrolls it to the top.
        assertEquals(4, policies().getFirstVisiblePosition());
        assertEquals("王太太(太太)", row(4));
        tapMember(0);
        assertEquals(0, policies().getFirstVisiblePosition());
        // The policy is added only on the server, so it shows up only after the pull reloads the
        // list: 22 rows, with member 1's second policy at row 6.
        addPolicy(1, "新华");
        SwipeRefreshLayout pull = (SwipeRefreshLayout) app.find("swipeLayout");
        app.pull("swipeLayout");
        Driver.waitFor(() -> policies().getCount() == 22);
        Driver.run(100);
        assertEquals("保单2:新华", row(6));
        assertFalse(pull.isRefreshing());
    }

    @Test
    public void addIconCreatesAPolicyForThatMemberAndOpensIt() {
        sampleFamily();
        addPolicy(0, "平安");
        // Row 3 is member 1's header: rows 0–2 are member 0's header, single policy and footer.
        MemberPolicyActivity screen = openPolicies(7);
        assertEquals("王太太(太太)", row(3));
        app.click("iv_add_policy#2");
        PolicyActivity policy = app.until(PolicyActivity.class);
        // Opening the new policy finishes the list screen.
        assertTrue(screen.isDestroyed());
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        JsonArray all = call("apiPolicy/findAll.do", "record=" + record).getAsJsonArray();
        // The new policy comes second in findAll and is insured as members.get(1).
        assertEquals(2, all.size());
        assertEquals(members.get(1).getId(), all.get(1).getAsJsonObject().get("insured").getAsInt());
        // The policy handed to PolicyActivity is the one just created, with a blank company field.
        PolicyListModle opened = policy.getIntent().getParcelableExtra(IntentUtil.POLICY_BEAN);
        assertEquals(all.get(1).getAsJsonObject().get("id").getAsInt(), opened.policyBean.getId());
        assertEquals("王太太(太太)", text("et_insured"));
        assertEquals("", text("ed_policy_company"));
    }

    @Test
    public void swipeDeleteRemovesThePolicyAndHeadersDoNotSwipe() {
        sampleFamily();
        int kept = addPolicy(0, "平安");
        int deleted = addPolicy(0, "国寿");
        // Member 0 has two policies: header 0, policies 1–2, footer 3, then two empty members.
        openPolicies(8);
        // Swiping the header leaves its scroll at 0, and the header has no delete view.
        app.swipe("lv_policy", 0);
        assertEquals(0, policies().getChildAt(0).getScrollX());
        assertEquals(null, deleteButton(0));
        // Row 2 holds the second policy (国寿); after the swipe its content is scrolled to reveal
        // the delete view.
        app.swipe("lv_policy", 2);
        assertTrue(policies().getChildAt(2).getScrollX() > 0);
        app.click("删除");
        Driver.waitFor(() -> policies().getCount() == 7);
        Driver.run(100);
        assertEquals(null, serverPolicy(deleted));
        assertTrue(serverPolicy(kept) != null);
        // After the delete, member 0's footer moves up to row 2 and member 1's header to row 3.
        assertEquals("保单1:平安", row(1));
        assertEquals("", row(2));
        assertEquals("王太太(太太)", row(3));
    }

    @Test
    public void rowsRebuiltForANewPolicyKeepThePulledAndLoseTheDeleted() {
        sampleFamily();
        addPolicy(0, "平安");
        addPolicy(0, "国寿");
        openPolicies(8);
        addPolicy(1, "新华");
        app.pull("swipeLayout");
        // The pull adds 新华 for member 1, giving 9 rows; the later swipe on row 2 removes 国寿.
        Driver.waitFor(() -> policies().getCount() == 9);
        Driver.run(100);
        app.swipe("lv_policy", 2);
        app.click("删除");
        Driver.waitFor(() -> policies().getCount() == 8);
        // The reference is kept so the adapter can be read after the add icon has replaced this
        // screen.
        ListView list = policies();
        app.click("iv_add_policy#3");
        app.until(PolicyActivity.class);
        List<String> companies = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            PolicyListModle row = (PolicyListModle) list.getAdapter().getItem(i);
            // type_current 1 marks policy rows; RulesTest shows 0 for headers and another value
            // for footers.
            if (row.type_current == 1) {
                companies.add(row.policyBean.getCompany());
            }
        }
        // The rebuilt rows keep the pulled 新华, lose the deleted 国寿 and add the new blank policy.
        assertEquals(Arrays.asList("平安", "新华", ""), companies);
    }

    @Test
    public void pullAfterAFailedFirstLoadStopsTheSpinner() {
        sampleFamily();
        call("apiRecord/del.do", "id=" + record); // deleted elsewhere: every load fails
        app.launch(IntentUtil.getIntent(MemberPolicyActivity.class, members));
        SwipeRefreshLayout layout = (SwipeRefreshLayout) app.find("swipeLayout");
        app.pull("swipeLayout");
        // Passes only if the spinner stops even though every load fails.
        Driver.waitFor(() -> !layout.isRefreshing());
    }

    @Test
    public void policyScreenShowsThePolicyAndSavesTheEdits() {
        sampleFamily();
        int id = addPolicy(0, "平安人寿");
        // Sets member 1 as buyer, policy type 5, start date and amounts v1–v4 and v10.
        call("apiPolicy/update.do", "id=" + id + "&buyer=" + members.get(1).getId() + "&policyNum=P001&startdate=2015-03-08&policytype=5"
                + "&v1=1000&v2=2000&v3=500&v4=1234567.5&v10=12000");
        openPolicies(7);
        app.click("平安人寿");
        PolicyActivity screen = app.until(PolicyActivity.class);
        assertEquals("平安人寿", text("ed_policy_company"));
        assertEquals("王太太(太太)", text("et_buyer"));
        assertEquals("王先生(本人)", text("et_insured"));
        assertEquals("P001", text("et_policy_number"));
        assertEquals("2015-03-08", text("policy_date_tv"));
        // Code 5 is shown by name, the same mapping as DataUtil.getPolicyType("教育年金") == 5.
        assertEquals("教育年金", text("tv_insurance_type"));
        // With no v12 stored, the life amount shown is v1 + v2 + v3 = 1000 + 2000 + 500 = 3,500.
        assertEquals("3,500", text("et_policy_lifeinsurance"));
        assertEquals("1,234,567.5", text("et_v4"));
        assertEquals("12,000", text("et_v10"));
        app.click("rl_buyer");
        app.find("投保人选择");
        app.click("王小明(儿子)");
        assertEquals("王小明(儿子)", text("et_buyer"));
        app.click("rl_insurance_type");
        app.find("保单类型选择");
        app.click("重疾照顾");
        assertEquals("重疾照顾", text("tv_insurance_type"));
        app.click("rl_policy_date");
        DatePicker picker = datePicker(Driver.dialog().getWindow().getDecorView());
        // DatePicker months count from 0, so March is 2; updateDate(2020, 5, 15) is shown as
        // 2020-06-15.
        assertEquals(Arrays.asList(2015, 2, 8), Arrays.asList(picker.getYear(), picker.getMonth(), picker.getDayOfMonth()));
        picker.updateDate(2020, 5, 15);
        app.click("确定");
        assertEquals("2020-06-15", text("policy_date_tv"));
        app.type("ed_policy_company", "太平人寿");
        app.type("et_policy_number", "P002");
        app.type("et_policy_lifeinsurance", "1234.567");
        app.type("et_v5", "2500000");
        // Typed amounts are grouped and cut to two decimals, not rounded: 1234.567 becomes
        // 1,234.56.
        assertEquals("1,234.56", text("et_policy_lifeinsurance"));
        assertEquals("2,500,000", text("et_v5"));
        app.click("tv_save");
        Driver.waitFor(() -> "更新保单成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject saved = serverPolicy(id);
        assertEquals("太平人寿", saved.get("company").getAsString());
        assertEquals(members.get(2).getId(), saved.get("buyer").getAsInt());
        assertEquals(members.get(0).getId(), saved.get("insured").getAsInt());
        assertEquals("P002", saved.get("policyNum").getAsString());
        assertEquals("2020-06-15", saved.get("startdate").getAsString());
        // 重疾照顾 is saved as type 11. The life amount goes to v12, and the untouched v4 keeps its
        // value.
        assertEquals(11, saved.get("policytype").getAsInt());
        assertEquals(1234.56, saved.get("v12").getAsDouble(), 0);
        assertEquals(2500000, saved.get("v5").getAsDouble(), 0);
        assertEquals(1234567.5, saved.get("v4").getAsDouble(), 0);
        // Going back reloads the list, so row 1 shows the renamed company.
        screen.onBackPressed();
        app.until(MemberPolicyActivity.class);
        Driver.waitFor(() -> policies().getCount() == 7);
        Driver.run(100);
        assertEquals("保单1:太平人寿", row(1));
    }

    @Test
    public void storedLifeAmountWinsAndTheBackArrowSavesBeforeLeaving() {
        sampleFamily();
        int id = addPolicy(1, "新华");
        // Both v1 and v12 are stored; the screen shows v12, not the v1 + v2 + v3 sum.
        call("apiPolicy/update.do", "id=" + id + "&v1=1000&v12=800000");
        openPolicies(7);
        app.click("新华");
        PolicyActivity screen = app.until(PolicyActivity.class);
        assertEquals("800,000", text("et_policy_lifeinsurance"));
        app.type("ed_policy_company", "新华人寿");
        View arrow = backArrow();
        // The first arrow press saves and stays on PolicyActivity; only the second press returns
        // to the list.
        arrow.performClick();
        Driver.waitFor(() -> "更新保单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(screen, app.current());
        assertEquals("新华人寿", serverPolicy(id).get("company").getAsString());
        arrow.performClick();
        app.until(MemberPolicyActivity.class);
    }

}
