/*
 * Robolectric tests for the family screen's overview and self tabs, the report preview, the
 * landscape report screen and `PolicyFragment`. `sample` logs in and creates a filled record,
 * storing `owner` and `record`. `savedRecord` and `savedSelf` read those fields to fetch what the
 * server now holds. Each test must therefore call `sample`, directly or through `family` or
 * `preview`, before checking saves. Edits are made through the views, and the tests poll the
 * server until each save shows up.
 */
package com.quarovan.rfc;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quarovan.rfc.activity.FamilyActivity;
import com.quarovan.rfc.activity.MemberPolicyActivity;
import com.quarovan.rfc.activity.PreviewReportActivity;
import com.quarovan.rfc.activity.ReportActivity;
import com.quarovan.rfc.fragment.PolicyFragment;
import com.quarovan.rfc.model.AddPersonBean;
import com.quarovan.rfc.model.RecordResponse;
import com.quarovan.rfc.util.IntentUtil;
import com.quarovan.rfc.util.JsonHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

import rfcstart.Driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 17, 18, 23, 28, 29: family overview, self, report preview, report screen, policy fragment. */
public class OverviewReportJobsTest extends AppTest {
    /**
     * Set by `sample`; used to look up the saved record.
     */
    private int owner;
    /**
     * Set by `sample`; used to look up the record's people and to build report URLs.
     */
    private RecordResponse record;

    private RecordResponse sample() {
        owner = login();
        record = JsonHelper.getGson().fromJson(call("apiRecord/addRecord.do", "id=" + owner), RecordResponse.class);
        return record;
    }

    /**
     * Opens the sample record, waits for all 5 tabs (overview plus four members), then selects
     * `tab` and lets the fragment switch run for 100 ms.
     */
    private TabLayout family(int tab) {
        Activity family = app.launch(IntentUtil.getIntent(FamilyActivity.class, sample()));
        TabLayout tabs = family.findViewById(R.id.tablayout);
        Driver.waitFor(() -> tabs.getTabCount() == 5);
        tabs.getTabAt(tab).select();
        Driver.run(100);
        return tabs;
    }

    /**
     * Takes the first record in the owner's list, which the tests treat as the sample.
     */
    private JsonObject savedRecord() {
        return call("apiRecord/findAll.do", "owner=" + owner).getAsJsonArray().get(0).getAsJsonObject();
    }

    /**
     * Finds the member of type 0; fails the test if there is none.
     */
    private JsonObject savedSelf() {
        for (JsonElement person : call("apiPerson/findAll.do", "record=" + record.getId()).getAsJsonArray()) {
            if (person.getAsJsonObject().get("type").getAsInt() == 0) {
                return person.getAsJsonObject();
            }
        }
        throw new AssertionError("no self");
    }

    private String text(String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    @Test
    public void overviewShowsTheRecordAndSavesFormattedEdits() {
        family(0);
        assertEquals("稳健型", text("et_financial_score"));
        assertEquals("生活费用,子女教育,退休规划", text("myself_financial_goals_tv"));
        assertEquals("300,000", text("interest_income_et"));
        assertEquals("3,000,000", text("et_assets_investment_house"));
        assertEquals("3.0", text("et_inflation_rate"));
        app.type("et_overdraft_house", "1234567.891");
        // Input is kept to two decimals on screen and in the save: 1234567.891 becomes
        // 1,234,567.89.
        assertEquals("1,234,567.89", text("et_overdraft_house"));
        Driver.waitFor(() -> savedRecord().get("debt5").getAsDouble() == 1234567.89);
        app.type("rent_income_et", "88000");
        assertEquals("88,000", text("rent_income_et"));
        Driver.waitFor(() -> savedRecord().get("income2").getAsDouble() == 88000);
        // A field that was never edited keeps its loaded value after another field's save.
        assertEquals(1200000, savedRecord().get("debt1").getAsDouble(), 0.001);
    }

    @Test
    public void outOfRangeRateShowsTheDialogAndIsNotSaved() {
        family(0);
        // 8 is outside the allowed rate range, so a dialog explains the range and the field falls
        // back to 3.0.
        app.type("et_inflation_rate", "8");
        Driver.waitFor(() -> Driver.dialog() != null);
        app.find(Driver.app().getString(R.string.suppose3));
        app.click("确定");
        assertEquals("3.0", text("et_inflation_rate"));
        // A score of 30 is rejected and the label returns to the one for the saved score of 15.
        app.type("et_financial_score", "30");
        Driver.waitFor(() -> Driver.dialog() != null);
        app.find(Driver.app().getString(R.string.financial));
        app.click("确定");
        assertEquals("稳健型", text("et_financial_score"));
        // a later save sends the record as the screen holds it
        app.type("rent_income_et", "88000");
        Driver.waitFor(() -> savedRecord().get("income2").getAsDouble() == 88000);
        assertEquals(0.03, savedRecord().get("inflation").getAsDouble(), 1e-9);
        assertEquals(15, savedRecord().get("score").getAsInt());
        app.type("et_inflation_rate", "4.5");
        // A valid 4.5 is divided by 100 and stored as 0.045.
        Driver.waitFor(() -> savedRecord().get("inflation").getAsDouble() == 0.045);
    }

    @Test
    public void goalsPopupTakesExactlyThreeGoals() {
        family(0);
        // Picking two goals and then cancelling closes the popup without saving.
        app.click("financial_goals_rl");
        app.click("financial_goals_ll1");
        app.click("financial_goals_ll9");
        app.click("cancle_iv");
        assertNull(Driver.popup());
        app.click("financial_goals_rl");
        // The reopened popup starts from the three saved goals, so a fourth pick is refused and
        // the order line still lists three.
        app.click("financial_goals_ll4");
        assertEquals("只能选三项", ShadowToast.getTextOfLatestToast());
        assertEquals("1.生活费用  2.子女教育  3.退休规划  ", text("tv_order"));
        // Deselecting goal 1 leaves two goals, so confirm is refused and the popup stays open.
        app.click("financial_goals_ll1");
        app.click("financial_goals_confirm_tv");
        assertEquals("必须选择三个目标规划", ShadowToast.getTextOfLatestToast());
        assertNotNull(Driver.popup());
        // The remaining goals keep their order and the new one is added at the end: goal1=2,
        // goal2=6, goal3=9.
        app.click("financial_goals_ll9");
        app.click("financial_goals_confirm_tv");
        assertNull(Driver.popup());
        assertEquals("子女教育,退休规划,奉养父母", text("myself_financial_goals_tv"));
        Driver.waitFor(() -> savedRecord().get("goal3").getAsInt() == 9);
        assertEquals(2, savedRecord().get("goal1").getAsInt());
        assertEquals(6, savedRecord().get("goal2").getAsInt());
    }

    @Test
    public void infoIconsShowTheirText() {
        family(0);
        app.click("financial_info_iv");
        assertEquals("国债、银行理财商品、两全险、年金险", text("info_message_tv"));
        // A second click on the same icon closes its popup.
        app.click("financial_info_iv");
        assertNull(Driver.popup());
        app.click("protection_info_iv");
        assertEquals("寿险、医疗险、大病险、意外险", text("info_message_tv"));
    }

    @Test
    public void selfEditsAreSavedAndTheNameRenamesTheTab() {
        TabLayout tabs = family(1);
        app.type("et_myself_job", "总监");
        Driver.waitFor(() -> "总监".equals(savedSelf().get("job").getAsString()));
        app.type("et_myself_income", "450000");
        assertEquals("450,000", text("et_myself_income"));
        Driver.waitFor(() -> savedSelf().get("income").getAsDouble() == 450000);
        app.type("et_myself_name", "王大明");
        // The tab title changes as the name is typed, before the save reaches the server.
        assertEquals("王大明(本人)", tabs.getTabAt(1).getText().toString());
        Driver.waitFor(() -> "王大明".equals(savedSelf().get("name").getAsString()));
    }

    @Test
    public void birthYearPickerAndRetirementAgeSetThePlannedYears() {
        family(1);
        // Planned years are 60 + birth year − current year; for current year Y, 1990 gives 60 +
        // 1990 − Y.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        app.click("myself_age_rl");
        DatePickerDialog picker = (DatePickerDialog) Driver.dialog();
        assertEquals("请选择出生年", shadowOf(picker).getTitle());
        picker.getDatePicker().updateDate(1990, 0, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Driver.run(50);
        assertEquals("1990", text("tv_myself_age"));
        assertEquals(String.valueOf(60 + 1990 - year), text("et_myself_retired_planning_year"));
        Driver.waitFor(() -> savedSelf().get("prepyears").getAsInt() == 60 + 1990 - year);
        assertEquals("1990", savedSelf().get("birthyear").getAsString());
        // A retirement age of 30 leaves no years ahead, so the count shows and saves as 0 instead
        // of a negative number.
        app.type("et_myself_retired_year", "30");
        assertEquals("0", text("et_myself_retired_planning_year"));
        Driver.waitFor(() -> savedSelf().get("retage").getAsInt() == 30);
        assertEquals(0, savedSelf().get("prepyears").getAsInt());
    }

    @Test
    public void policyRowOpensMemberPoliciesWithoutElders() {
        family(1);
        app.click("myself_policy_rl");
        ArrayList<AddPersonBean> members = app.until(MemberPolicyActivity.class).getIntent().getParcelableArrayListExtra(IntentUtil.PERSON_BEAN_LIST);
        List<String> names = members.stream().map(AddPersonBean::getName).collect(Collectors.toList());
        // Only the self, spouse and child are passed on, in tab order; the elder is left out.
        assertEquals(Arrays.asList("王先生", "王太太", "王小明"), names);
    }

    /**
     * Opens the preview for a new sample record, which also sets `owner` and `record`.
     */
    private PreviewReportActivity preview() {
        return (PreviewReportActivity) app.launch(IntentUtil.getIntent(PreviewReportActivity.class, sample()));
    }

    @Test
    public void previewLoadsTheReportAndSavesATextOnFocusLoss() {
        preview();
        String url = PreviewReportActivity.DOMAIN_NAME + "/rfc/report/" + record.getId();
        assertEquals(url, shadowOf((WebView) app.find("bridge_web_views")).getLastLoadedUrl());
        // The web view loads the record's report URL with mixed content disallowed.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, ((WebView) app.find("bridge_web_views")).getSettings().getMixedContentMode());
        assertEquals(record.getDescription1(), text("et_description1"));
        assertEquals("示例家庭", text("et_notes"));
        assertEquals(record.getSummary2(), text("et_summary2"));
        assertEquals("退休规划", text("tv_summary8"));
        app.type("et_description3", "尚无投资规划");
        Driver.waitFor(() -> "尚无投资规划".equals(savedRecord().get("description3").getAsString()));
        // Saving one field leaves the record's other texts as they were loaded.
        assertEquals(record.getSummary1(), savedRecord().get("summary1").getAsString());
    }

    @Test
    public void printAndShareSaveThenOpenTheReportUrls() {
        preview();
        // typed, then print tapped while the field still has focus: print's own save carries it
        ((EditText) app.find("et_conclusion1")).setText("先保障后理财");
        app.click("tv_print");
        // Print saves first and then opens one outside intent, which is the print report URL.
        Driver.waitFor(() -> app.follow() != null && app.external.size() == 1);
        assertEquals("先保障后理财", savedRecord().get("conclusion1").getAsString());
        ((EditText) app.find("et_conclusion2")).setText("四大账户均衡配置");
        app.click("tv_share");
        Driver.waitFor(() -> app.follow() != null && app.external.size() == 2);
        assertEquals("四大账户均衡配置", savedRecord().get("conclusion2").getAsString());
        // The first outside intent is the print URL; the second, from share, is the plain report
        // URL, opened with `ACTION_VIEW`.
        assertEquals(PreviewReportActivity.DOMAIN_NAME + "/rfc/printreport/" + record.getId(), app.external.get(0).getDataString());
        assertEquals(PreviewReportActivity.DOMAIN_NAME + "/rfc/report/" + record.getId(), app.external.get(1).getDataString());
        assertEquals(Intent.ACTION_VIEW, app.external.get(1).getAction());
    }

    @Test
    public void aFieldLeftWhileASaveRunsIsSavedWhenThatSaveReturns() {
        preview();
        synchronized (server) { // the first save is not answered yet
            app.type("et_description3", "尚无投资规划");
            app.type("et_notes", "二次沟通");
        }
        // The second field, left while the first save was still pending, is sent once that save
        // returns.
        Driver.waitFor(() -> "二次沟通".equals(savedRecord().get("notes").getAsString()));
        assertEquals("尚无投资规划", savedRecord().get("description3").getAsString());
    }

    @Test
    public void printAnsweredAfterLeavingOpensNothing() {
        preview();
        synchronized (server) { // print's save is not answered yet
            app.click("tv_print");
            app.back();
            app.until(FamilyActivity.class);
        }
        // After the held replies arrive, the print answer must open nothing, because the preview
        // was already closed.
        waitForReplies();
        assertTrue(app.external.isEmpty());
    }

    @Test
    public void backReturnsToTheFamily() {
        preview();
        app.click("iv_back");
        FamilyActivity family = app.until(FamilyActivity.class);
        // Back passes the same record to the family screen.
        assertEquals(record.getId(), family.getIntent().<RecordResponse>getParcelableExtra(IntentUtil.RECORD_RESPONSE).getId());
        Activity again = app.launch(IntentUtil.getIntent(PreviewReportActivity.class, record));
        again.onBackPressed();
        // System back also returns to a family screen, a new instance rather than the earlier one.
        assertTrue(app.until(FamilyActivity.class) != family);
    }

    @Test
    public void reportScreenOpensInLandscape() {
        Activity report = app.launch(new Intent(Driver.app(), ReportActivity.class));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, report.getRequestedOrientation());
        app.find("家庭财务规划报告书");
    }

    @Test
    public void policyFragmentShowsPolicy() {
        // Hosts the fragment in a bare `FragmentActivity`; its root view is a `TextView` showing
        // "policy".
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PolicyFragment fragment = new PolicyFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals("policy", ((TextView) fragment.getView()).getText().toString());
    }
}
