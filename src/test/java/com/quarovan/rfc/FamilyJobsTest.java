/*
 * Robolectric tests that drive the family screen through its views and then check what the server
 * has stored. Each test first creates a record with `call`, either empty (`blank`) or filled
 * (`sample`), and then opens `FamilyActivity` for it. `open` waits until member tabs have been
 * added. After that, `select`, `tap`, `addMember` and `deleteMember` work the UI by resource name
 * or visible text. `member` and `waitForMember` fetch the record's person list again on every
 * call, so an assertion only passes once the app's save has reached the server. This makes the
 * tests depend on the order in which the app sends requests.
 */
package com.quarovan.rfc;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quarovan.rfc.activity.FamilyActivity;
import com.quarovan.rfc.activity.MainActivity;
import com.quarovan.rfc.activity.PreviewReportActivity;
import com.quarovan.rfc.fragment.ChildrenFragment;
import com.quarovan.rfc.fragment.CoupleFragment;
import com.quarovan.rfc.fragment.ParentFragment;
import com.quarovan.rfc.model.RecordResponse;
import com.quarovan.rfc.util.IntentUtil;
import com.quarovan.rfc.util.JsonHelper;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rfcstart.Driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 15, 16, 19, 20, 21, 22: family screen, add a member, spouse, child, elder, report check. */
public class FamilyJobsTest extends AppTest {

    /**
     * Parses the server's answer into a `RecordResponse`; when the answer is a JSON array, only
     * its first element is read.
     */
    private static RecordResponse record(JsonElement json) {
        return JsonHelper.getGson().fromJson(json.isJsonArray() ? json.getAsJsonArray().get(0) : json, RecordResponse.class);
    }

    /**
     * Creates a record for `user` with only the given name; later tests find just a self member
     * (type 0) in it, and two tabs once it is open.
     */
    private RecordResponse blank(int user, String name) {
        return record(call("apiRecord/add.do", "owner=" + user + "&recordName=" + name));
    }

    /**
     * Creates a filled record for `user`; its family screen shows the overview tab plus four
     * member tabs.
     */
    private RecordResponse sample(int user) {
        return record(call("apiRecord/addRecord.do", "id=" + user));
    }

    /**
     * More than one tab means at least one member tab has been added next to the overview, so
     * callers can use member tabs right after this returns.
     */
    private FamilyActivity open(RecordResponse record) {
        FamilyActivity family = (FamilyActivity) app.launch(IntentUtil.getIntent(FamilyActivity.class, record));
        Driver.waitFor(() -> tabs(family).size() > 1);
        return family;
    }

    private static TabLayout tabLayout(FamilyActivity family) {
        return family.findViewById(Driver.id("tablayout"));
    }

    /**
     * Reads tab titles in on-screen order; a tab without text becomes the string "null" through
     * `String.valueOf`.
     */
    private static List<String> tabs(FamilyActivity family) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabLayout(family).getTabCount(); i++) {
            titles.add(String.valueOf(tabLayout(family).getTabAt(i).getText()));
        }
        return titles;
    }

    /** Taps the tab with that title and returns the (only) member fragment of that type. */
    private <T extends Fragment> T select(FamilyActivity family, String title, Class<T> type) {
        // Clicks the tab by its visible title, then runs the scheduler for 200 ms so the tab
        // switch and fragment attach finish before the selection is checked.
        app.click(title);
        Driver.run(200);
        assertEquals(title, tabs(family).get(tabLayout(family).getSelectedTabPosition()));
        // Returns the first attached fragment of that class; `get()` throws if none is attached,
        // which fails the test.
        return family.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).map(type::cast).findFirst().get();
    }

    /**
     * Ids are resource names resolved through `Driver.id`; the fragment must already have a view.
     */
    private static View view(Fragment fragment, String id) {
        return fragment.getView().findViewById(Driver.id(id));
    }

    /**
     * Idling the main looper runs the work the click posted, such as opening a dialog or popup,
     * before the next step looks for it.
     */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Fragment fragment, String id) {
        return ((TextView) view(fragment, id)).getText().toString();
    }

    /**
     * Matches on the string form of the field, so a number such as type 0 matches "0". It returns
     * the first person that matches, or null when none does.
     */
    private JsonObject member(RecordResponse record, String key, Object value) {
        for (JsonElement person : call("apiPerson/findAll.do", "record=" + record.getId()).getAsJsonArray()) {
            if (person.getAsJsonObject().get(key).getAsString().equals(String.valueOf(value))) {
                return person.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Polls the server until the member's field, read as a string, equals `value`; numbers must be
     * given as the server writes them, e.g. "180000.0" for an income.
     */
    private void waitForMember(RecordResponse record, int id, String key, String value) {
        Driver.waitFor(() -> member(record, "id", id).get(key).getAsString().equals(value));
    }

    /**
     * The steps follow the add popup's order: open it, enter the name, pick the member type, then
     * confirm.
     */
    private void addMember(String name, String typeButton) {
        app.click("add_record_iv");
        app.type("name_et", name);
        app.click(typeButton);
        app.click("confirm_btn");
    }

    /**
     * The tab count is taken before deleting so the wait can require exactly one fewer tab; the
     * server check then shows the person itself was removed, not just the tab.
     */
    private void deleteMember(FamilyActivity family, Fragment fragment, RecordResponse record, int id, String title) {
        int count = tabs(family).size();
        assertTrue(tabs(family).contains(title));
        tap(view(fragment, "rl_delete"));
        app.click("删除");
        Driver.waitFor(() -> tabs(family).size() == count - 1);
        assertFalse(tabs(family).contains(title));
        assertNull(member(record, "id", id));
    }

    @Test
    public void familyScreenShowsMembersAsTabsAndBackReturnsToTheList() {
        RecordResponse record = sample(login());
        app.launch(new Intent(Driver.app(), MainActivity.class));
        // The record list must have loaded before its row can be clicked by name.
        Driver.waitFor(() -> ((TextView) app.find("name_tv")).length() > 0);
        app.click("王先生");
        FamilyActivity family = app.until(FamilyActivity.class);
        Driver.waitFor(() -> tabs(family).size() > 1);
        // Tabs run overview, self, spouse, child, elder, each titled with the name and the
        // relation in brackets.
        assertEquals(Arrays.asList("家庭总览", "王先生(本人)", "王太太(太太)", "王小明(儿子)", "王父(父亲)"), tabs(family));
        Toolbar toolbar = family.findViewById(Driver.id("record_list_toolbar"));
        // The toolbar's navigation icon is an `ImageButton` child; clicking it must finish the
        // family screen and return to the list.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        app.until(MainActivity.class);
        assertTrue(family.isFinishing());
        // Repeats the check for the system back key on a freshly opened screen.
        FamilyActivity again = open(record);
        app.back();
        app.until(MainActivity.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void addedMembersAreCreatedWithTheirTypeAndTheirTabsAppendedAndSelected() {
        RecordResponse record = blank(login(), "李先生");
        // Setting the self's gender to 1 before opening gives the later spouse a defined relation
        // and gender.
        call("apiPerson/update.do", "id=" + member(record, "type", 0).get("id").getAsInt() + "&gender=1");
        FamilyActivity family = open(record);
        addMember("李太", "couple_rb");
        Driver.waitFor(() -> tabs(family).size() == 3);
        // The new member's tab is appended and selected: with overview and self already present,
        // it sits at position 2.
        assertEquals(2, tabLayout(family).getSelectedTabPosition());
        addMember("李小", "children_rb");
        Driver.waitFor(() -> tabs(family).size() == 4);
        assertEquals(Arrays.asList("家庭总览", "李先生(本人)", "李太(太太)", "李小(小孩)"), tabs(family));
        assertEquals(3, tabLayout(family).getSelectedTabPosition());
        JsonObject spouse = member(record, "name", "李太");
        assertEquals(1, spouse.get("type").getAsInt());
        // the self is 男, so the spouse is saved as 太太, gender 女
        waitForMember(record, spouse.get("id").getAsInt(), "relation", "太太");
        assertEquals(2, member(record, "name", "李太").get("gender").getAsInt());
        assertEquals(2, member(record, "name", "李小").get("type").getAsInt());
    }

    @Test
    public void membersAddedBeforeEitherAnswerEachGetTheirOwnTab() {
        RecordResponse record = blank(login(), "孙先生");
        FamilyActivity family = open(record);
        synchronized (server) { // the server answers neither add until both are sent
            addMember("孙小", "children_rb");
            addMember("孙父", "parent_rb");
        }
        Driver.waitFor(() -> tabs(family).size() == 4);
        // Each tab's fragment shows its own name, so the two answers, which came back together,
        // were not mixed up.
        assertEquals("孙小", text(select(family, "孙小(小孩)", ChildrenFragment.class), "et_myself_name"));
        assertEquals("孙父", text(select(family, "孙父(长辈)", ParentFragment.class), "et_myself_name"));
    }

    @Test
    public void reportAndAddDoNothingBeforeTheMembersArrive() {
        RecordResponse record = blank(login(), "吴先生");
        FamilyActivity family;
        synchronized (server) { // the member list is not answered yet
            // The taps below happen while the member list is still held back; no popup appearing
            // shows the add button did nothing.
            family = (FamilyActivity) app.launch(IntentUtil.getIntent(FamilyActivity.class, record));
            app.click("report_tv");
            app.click("add_record_iv");
            assertNull(Driver.popup());
        }
        // Once the list is answered, the screen shows overview plus self.
        Driver.waitFor(() -> tabs(family).size() == 2);
    }

    @Test
    public void spouseEditsAreSavedAndDeleteRemovesTheSpouseAndItsTab() {
        RecordResponse record = sample(login());
        // The id is read before opening so the deletion can later be checked by id on the server.
        int id = member(record, "name", "王太太").get("id").getAsInt();
        FamilyActivity family = open(record);
        CoupleFragment spouse = select(family, "王太太(太太)", CoupleFragment.class);
        app.type("et_myself_job", "医生");
        waitForMember(record, id, "job", "医生");
        app.type("et_myself_income", "180000");
        // The field shows the amount with thousands separators, while the server stores the plain
        // number as a double.
        assertEquals("180,000", text(spouse, "et_myself_income"));
        waitForMember(record, id, "income", "180000.0");
        deleteMember(family, spouse, record, id, "王太太(太太)");
    }

    @Test
    public void childEditsAreSavedAndDeleteRemovesTheChildAndItsTab() {
        RecordResponse record = sample(login());
        int id = member(record, "name", "王小明").get("id").getAsInt();
        FamilyActivity family = open(record);
        ChildrenFragment child = select(family, "王小明(儿子)", ChildrenFragment.class);
        tap(view(child, "rl_sex"));
        app.click("女");
        waitForMember(record, id, "gender", "2");
        // Changing the child's gender to 2 also changes the stored relation, so the tab title used
        // for the delete below carries the new relation.
        assertEquals("女儿", member(record, "id", id).get("relation").getAsString());
        tap(view(child, "rl_education_degree"));
        app.click("国外");
        waitForMember(record, id, "undergrad", "2");
        app.type("children_medica_prepare_et", "3000");
        assertEquals("3,000", text(child, "children_medica_prepare_et"));
        waitForMember(record, id, "medfee", "3000.0");
        deleteMember(family, child, record, id, "王小明(女儿)");
    }

    @Test
    public void elderEditsAreSavedAndDeleteRemovesTheElderAndItsTab() {
        RecordResponse record = sample(login());
        int id = member(record, "name", "王父").get("id").getAsInt();
        FamilyActivity family = open(record);
        ParentFragment elder = select(family, "王父(父亲)", ParentFragment.class);
        tap(view(elder, "myself_age_rl"));
        DatePickerDialog picker = (DatePickerDialog) Driver.dialog();
        // Sets the first of January 1950; only the year is shown and saved.
        picker.updateDate(1950, 0, 1);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("1950", text(elder, "tv_myself_age"));
        waitForMember(record, id, "birthyear", "1950");
        app.type("et_myself_name", "王老");
        waitForMember(record, id, "name", "王老");
        // The tab title follows the edited name, so the delete looks for the renamed title.
        deleteMember(family, elder, record, id, "王老(父亲)");
    }

    @Test
    public void elderRelationConflictingWithTheGenderShowsTheDialogAndChangesNothing() {
        RecordResponse record = blank(login(), "周先生");
        FamilyActivity family = open(record);
        addMember("周父", "parent_rb");
        Driver.waitFor(() -> tabs(family).contains("周父(长辈)"));
        ParentFragment elder = select(family, "周父(长辈)", ParentFragment.class);
        int id = member(record, "name", "周父").get("id").getAsInt();
        // A member added with the parent button is stored as type 3.
        assertEquals(3, member(record, "id", id).get("type").getAsInt());
        tap(view(elder, "rl_relation"));
        app.click("父亲");
        waitForMember(record, id, "relation", "父亲");
        // Choosing father also sets gender 1, which then conflicts with the mother choice below.
        assertEquals(1, member(record, "id", id).get("gender").getAsInt());
        tap(view(elder, "rl_relation"));
        app.click("母亲");
        app.find("性别与关系冲突");
        app.click("确定");
        // Confirming the conflict dialog closes it; sex and relation keep their earlier values on
        // screen.
        assertNull(Driver.dialog());
        assertEquals("男", text(elder, "tv_sex"));
        assertEquals("父亲", text(elder, "tv_relationship"));
        // a later save sends the member as the screen holds it
        app.type("et_myself_name", "周老");
        waitForMember(record, id, "name", "周老");
        assertEquals("父亲", member(record, "id", id).get("relation").getAsString());
        assertEquals(1, member(record, "id", id).get("gender").getAsInt());
    }

    /**
     * Opens the record, taps report, and expects a dialog with `title` and `message`; the dialog's
     * button must close it.
     */
    private void reportShows(RecordResponse record, String title, String message) {
        open(record);
        app.click("report_tv");
        Driver.waitFor(() -> Driver.dialog() != null);
        app.find(title);
        app.find(message);
        app.click("我知道了");
        assertNull(Driver.dialog());
    }

    @Test
    public void reportShowsTheFirstMissingGroupOrOpensThePreview() {
        int user = login();
        // The missing fields are listed in one line separated by semicolons.
        reportShows(blank(user, "赵先生"), "家庭总览数据缺失", "理财属性;人生财务目标;全省上年度在岗职工月平均工资");
        assertTrue(app.current() instanceof FamilyActivity);
        RecordResponse record = sample(user);
        FamilyActivity family = open(record);
        app.click("report_tv");
        PreviewReportActivity preview = app.until(PreviewReportActivity.class);
        assertTrue(family.isFinishing());
        // The preview receives the same record, and the family screen finishes when the preview
        // opens.
        assertEquals(record.getId(), preview.getIntent().<RecordResponse>getParcelableExtra(IntentUtil.RECORD_RESPONSE).getId());
    }

    @Test
    public void missingGroupsAreReportedOverviewSelfEldersSpouseChildrenWhateverTheTabOrder() {
        RecordResponse record = blank(login(), "钱先生");
        // Members are added as types 2, 1 and 3, so the elder's tab is created last; `ids` is
        // indexed by type.
        int self = member(record, "type", 0).get("id").getAsInt();
        int[] ids = new int[4];
        for (int type : new int[]{2, 1, 3}) {
            ids[type] = call("apiPerson/add.do", "record=" + record.getId() + "&name=钱" + type + "&type=" + type).getAsJsonObject().get("id").getAsInt();
        }
        // Filling the overview fields means that group is complete, so the first check moves on to
        // the self.
        record = record(call("apiRecord/update.do", "id=" + record.getId() + "&score=15&goal1=1&goal2=2&goal3=6&averagess=8000"));
        reportShows(record, "本人数据缺失", "性别;出生年;职位;去年收入");
        List<String> tabs = tabs((FamilyActivity) app.current());
        // The elder tab comes after the spouse and child tabs, yet elders are reported before
        // them.
        assertTrue(tabs.indexOf("钱3(长辈)") > Math.max(tabs.indexOf("钱1(配偶)"), tabs.indexOf("钱2(小孩)")));
        // Each update completes one group, so the next report names the following group in the
        // fixed order: elders, spouse, then children.
        call("apiPerson/update.do", "id=" + self + "&gender=1&birthyear=1980&job=经理&income=300000");
        reportShows(record, "长辈数据缺失", "性别;出生年");
        call("apiPerson/update.do", "id=" + ids[3] + "&gender=1&birthyear=1950");
        reportShows(record, "配偶数据缺失", "性别;出生年");
        call("apiPerson/update.do", "id=" + ids[1] + "&gender=2&birthyear=1982");
        reportShows(record, "小孩数据缺失", "性别;出生年");
    }
}
