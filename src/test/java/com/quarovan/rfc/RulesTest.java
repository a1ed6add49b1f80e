/*
 * Checks, under Robolectric and with no server, the helper rules that the policy screens rely on.
 * Calls is an APICallBack that records which of its two handlers ran. answer and failure feed it a
 * built response or a throwable and return what it recorded. The other tests call DataUtil,
 * ThousandSeparator, PreferenceConfig and the Parcel round trip of AddPersonBean directly, with
 * fixed inputs.
 */
package com.quarovan.rfc;

import android.os.Parcel;
import android.widget.EditText;

import com.quarovan.rfc.cloud.APICallBack;
import com.quarovan.rfc.cloud.ApiResponse;
import com.quarovan.rfc.data.sp.PreferenceConfig;
import com.quarovan.rfc.model.AddPersonBean;
import com.quarovan.rfc.model.PolicyBean;
import com.quarovan.rfc.model.PolicyListModle;
import com.quarovan.rfc.util.DataUtil;
import com.quarovan.rfc.util.JsonHelper;
import com.quarovan.rfc.util.ThousandSeparator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;
import rfcstart.Driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Rules the jobs rest on: APICallBack, ThousandSeparator, DataUtil, PreferenceConfig. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /** Records which callback method ran. */
    private static class Calls extends APICallBack<ApiResponse<String>> {
        /**
         * Holds "ok " plus the body data or "fail " plus the message, so a single string shows
         * which path ran.
         */
        String result;

        @Override
        public void onSuccess(Response<ApiResponse<String>> response) {
            result = "ok " + response.body().data;
        }

        @Override
        public void onFail(String message) {
            result = "fail " + message;
        }
    }

    /**
     * Passing -1 leaves status at its field default, which the test expects to fail like any
     * status other than 1.
     */
    private static String answer(int status) {
        ApiResponse<String> body = new ApiResponse<>();
        if (status != -1) {
            body.status = status;
        }
        // The message carries the status, so a failed assert shows which case reached onFail.
        body.msg = "m" + status;
        body.data = "d";
        Calls calls = new Calls();
        // onResponse is called directly with a null call; only the Response object is used here.
        calls.onResponse(null, Response.success(body));
        return calls.result;
    }

    private static String failure(Throwable error) {
        Calls calls = new Calls();
        calls.onFailure(null, error);
        return calls.result;
    }

    @Test
    public void callBackSendsStatusOneToSuccessAndEverythingElseToFail() {
        // Only status 1 reaches onSuccess; 0, the unset status and 2 all pass msg to onFail.
        assertEquals("ok d", answer(1));
        assertEquals("fail m0", answer(0));
        assertEquals("fail m-1", answer(-1));
        assertEquals("fail m2", answer(2));
        Calls calls = new Calls();
        // An HTTP 500 also fails, with a message containing code=500, and shows no toast.
        calls.onResponse(null, Response.error(500, ResponseBody.create(MediaType.parse("text/plain"), "boom")));
        assertTrue(calls.result, calls.result.startsWith("fail ") && calls.result.contains("code=500"));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void callBackToastsUnreachableServerAndTimeout() {
        // A ConnectException toasts server_not_found and a SocketTimeoutException toasts timeout;
        // any other exception only fails, so two toasts appear in all.
        assertEquals("fail refused", failure(new ConnectException("refused")));
        assertEquals(Driver.app().getString(R.string.server_not_found), ShadowToast.getTextOfLatestToast());
        assertEquals("fail slow", failure(new SocketTimeoutException("slow")));
        assertEquals(Driver.app().getString(R.string.timeout), ShadowToast.getTextOfLatestToast());
        assertEquals("fail other", failure(new RuntimeException("other")));
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void thousandSeparatorFormatsAmounts() {
        // The string overload removes existing commas and groups again, cuts decimals to two, and
        // leaves "" and "0" unchanged.
        assertEquals("1,234,567", ThousandSeparator.formatNumber("1234567"));
        assertEquals("1,234.56", ThousandSeparator.formatNumber("1234.567"));
        assertEquals("1,234.5", ThousandSeparator.formatNumber("1,234.5"));
        assertEquals("", ThousandSeparator.formatNumber(""));
        assertEquals("0", ThousandSeparator.formatNumber("0"));
        assertEquals("1234567890123456789", ThousandSeparator.formatNumber("12345678901234567890"));
        // The double overload drops trailing zeros: 3500.0 becomes "3,500" and 12.10 becomes
        // "12.1".
        assertEquals("3,500", ThousandSeparator.formatNumber(3500.0));
        assertEquals("1,234,567.5", ThousandSeparator.formatNumber(1234567.50));
        assertEquals("12.1", ThousandSeparator.formatNumber(12.10));
        // addDotTv groups ints and keeps the minus sign; 12 has nothing to group.
        assertEquals("-1,234,567", ThousandSeparator.addDotTv(-1234567));
        assertEquals("123,456", ThousandSeparator.addDotTv(123456));
        assertEquals("12", ThousandSeparator.addDotTv(12));
        EditText field = new EditText(Driver.app());
        assertEquals("-1,234,567.89", ThousandSeparator.addDotEt("-1234567.89", field));
        assertEquals("123,456", ThousandSeparator.addDotEt("123456", field));
        assertEquals("1234567", ThousandSeparator.removeDot("1,234,567"));
        // removeDot removes ASCII commas only; the full-width comma in "12，3" stays.
        assertEquals("12，3", ThousandSeparator.removeDot("12，3"));
    }

    @Test
    public void dataUtilMapsNamesAndCodes() {
        // Relation names map to codes "0" to "3"; an unknown name gives "".
        assertEquals(Arrays.asList("0", "1", "2", "3", ""), Arrays.asList(DataUtil.getType("本人"), DataUtil.getType("配偶"),
                DataUtil.getType("小孩"), DataUtil.getType("长辈"), DataUtil.getType("朋友")));
        // An empty type name gives 1, and an unknown name gives 0.
        assertEquals(1, DataUtil.getPolicyType(""));
        assertEquals(5, DataUtil.getPolicyType("教育年金"));
        assertEquals(0, DataUtil.getPolicyType("车险"));
        // Codes 0 and 16 give "". Code 12 also names 教育年金, even though the name maps back to 5.
        assertEquals("", DataUtil.getPolicyName(0));
        assertEquals("教育年金", DataUtil.getPolicyName(12));
        assertEquals("", DataUtil.getPolicyName(16));
        for (String type : new String[]{"终身保障", "定期保障", "两全保障", "教育年金", "万能保障", "投连保障", "分红保障", "两全养老", "年金养老", "重疾照顾", "其他"}) {
            assertEquals(type, DataUtil.getPolicyName(DataUtil.getPolicyType(type)));
        }
        // Goal codes 1–15 round-trip through their names; 0 and 16 give "", and an unknown name
        // gives 0.
        for (int goal = 1; goal <= 15; goal++) {
            assertEquals(goal, DataUtil.getFinancialGoalType(DataUtil.getFinancialGoal(goal)));
        }
        assertEquals("退休规划", DataUtil.getFinancialGoal(6));
        assertEquals("", DataUtil.getFinancialGoal(0) + DataUtil.getFinancialGoal(16));
        assertEquals(0, DataUtil.getFinancialGoalType("环游"));
        // Code 3 gives an empty gender name, yet "未知" maps to 3 and an unknown name to 0.
        assertEquals("男女", DataUtil.getGender(1) + DataUtil.getGender(2) + DataUtil.getGender(3));
        assertEquals(Arrays.asList(1, 2, 3, 0), Arrays.asList(DataUtil.getGenderType("男"), DataUtil.getGenderType("女"),
                DataUtil.getGenderType("未知"), DataUtil.getGenderType("?")));
        assertEquals("不上国内国外", DataUtil.getGraduate(0) + DataUtil.getGraduate(1) + DataUtil.getGraduate(2) + DataUtil.getGraduate(3));
        assertEquals(Arrays.asList(0, 1, 2, 0), Arrays.asList(DataUtil.getGraduateType("不上"), DataUtil.getGraduateType("国内"),
                DataUtil.getGraduateType("国外"), DataUtil.getGraduateType("?")));
        // 老公 and 外祖父 give 男, 太太 and 妻子 give 女, and an unmatched relation gives "".
        assertEquals("男女男女", DataUtil.relationToSex("老公") + DataUtil.relationToSex("太太") + DataUtil.relationToSex("外祖父")
                + DataUtil.relationToSex("妻子") + DataUtil.relationToSex("朋友"));
        // Score bands: 7–11 保守型, 12–16 稳健型, 17–21 积极型; 6 and 22 fall outside and give "".
        assertEquals(Arrays.asList("", "保守型", "保守型", "稳健型", "稳健型", "积极型", "积极型", ""), Arrays.asList(
                DataUtil.financialAttributes(6), DataUtil.financialAttributes(7), DataUtil.financialAttributes(11), DataUtil.financialAttributes(12),
                DataUtil.financialAttributes(16), DataUtil.financialAttributes(17), DataUtil.financialAttributes(21), DataUtil.financialAttributes(22)));
        assertEquals(Arrays.asList("tb1", "tb2", "tb3", "tb4", "tb5", "tb6", "tb8", "tb9", "tb12", "notes"), Arrays.asList(
                DataUtil.getTb("description3"), DataUtil.getTb("summary1"), DataUtil.getTb("summary3"), DataUtil.getTb("summary4"),
                DataUtil.getTb("summary8"), DataUtil.getTb("summary9"), DataUtil.getTb("conclusion1"), DataUtil.getTb("conclusion2"),
                DataUtil.getTb("conclusion5"), DataUtil.getTb("notes")));
    }

    @Test
    public void dataUtilParsesGroupedNumbersAndPercents() {
        // ASCII and full-width commas are both stripped before parsing, and an empty string gives
        // 0.
        assertEquals(1234567.5, DataUtil.StrParseDouble("1,234,567.5"), 0);
        assertEquals(1234.0, DataUtil.StrParseDouble("1，234"), 0);
        assertEquals(0.0, DataUtil.StrParseDouble(""), 0);
        assertEquals(1200, DataUtil.StrParseInt("1,200"));
        assertEquals(1200, DataUtil.StrParseInt("1，200"));
        assertEquals(0, DataUtil.StrParseInt(""));
        // The percent parser divides by 100: "1,250" becomes 12.5. DoubleParsePercent multiplies
        // back, so 0.125 gives "12.5".
        assertEquals(0.125, DataUtil.StrParseDoublePercent("12.5"), 0);
        assertEquals(12.5, DataUtil.StrParseDoublePercent("1,250"), 0);
        assertEquals("12.5", DataUtil.DoubleParsePercent(0.125));
        assertEquals("12.5", DataUtil.DoubleParsePercent(DataUtil.StrParseDoublePercent("12.5")));
    }

    private static PolicyBean policy(int id, int insured) {
        // Gson fills only id and insured, enough for the grouping test.
        return JsonHelper.getGson().fromJson("{\"id\":" + id + ",\"insured\":" + insured + "}", PolicyBean.class);
    }

    private static AddPersonBean person(int id, String name) {
        AddPersonBean person = new AddPersonBean();
        person.setId(id);
        person.setName(name);
        return person;
    }

    @Test
    public void policyRowsAreGroupedByInsured() {
        // Rows follow the person order. Policy 4, insured as 99, matches no person and is dropped,
        // while 丙 with no policies still gets a header and a footer.
        ArrayList<PolicyListModle> rows = DataUtil.getPolicyListModle(
                new ArrayList<>(Arrays.asList(policy(1, 10), policy(2, 20), policy(3, 10), policy(4, 99))),
                new ArrayList<>(Arrays.asList(person(10, "甲"), person(20, "乙"), person(30, "丙"))));
        List<String> shown = new ArrayList<>();
        for (PolicyListModle row : rows) {
            // Headers become "H" plus the name, policies name + index + "#" + id, and any other
            // row "F".
            shown.add(row.type_current == 0 ? "H" + row.addPersonBean.getName()
                    : row.type_current == 1 ? row.name + row.index + "#" + row.policyBean.getId() : "F");
        }
        assertEquals(Arrays.asList("H甲", "甲1#1", "甲2#3", "F", "H乙", "乙1#2", "F", "H丙", "F"), shown);
    }

    @Test
    public void parcelledMemberKeepsItsStudyYears() {
        AddPersonBean child = person(7, "小明");
        child.setUndergrad(1);
        child.setGrad(2);
        child.setYearOfUndergraduate(4);
        child.setYearOfResearch(3);
        Parcel parcel = Parcel.obtain();
        child.writeToParcel(parcel, 0);
        // The read position is rewound to 0 so createFromParcel starts at the first written value.
        parcel.setDataPosition(0);
        AddPersonBean copy = AddPersonBean.CREATOR.createFromParcel(parcel);
        assertEquals(Arrays.asList(7, 4, 3), Arrays.asList(copy.getId(), copy.getYearOfUndergraduate(), copy.getYearOfResearch()));
    }

    @Test
    public void preferenceDefaultsReplaceZeroOnly() {
        // A zero argument is replaced by its default: 0.02, 0.02, 0.025, 0.025, 0.04, and 85 for
        // life expectancy; non-zero values pass through unchanged.
        assertEquals(Arrays.asList(0.02, 0.02, 0.025, 0.025, 0.04), Arrays.asList(PreferenceConfig.getUTuition(0.0),
                PreferenceConfig.getGTuition(0.0), PreferenceConfig.getInflation(0.0), PreferenceConfig.getWageGrow(0.0),
                PreferenceConfig.getInvestReturn(0)));
        assertEquals(85, PreferenceConfig.getLifeExp(0));
        assertEquals(Arrays.asList(0.03, 0.045, 0.05, 0.06, 0.055), Arrays.asList(PreferenceConfig.getUTuition(0.03),
                PreferenceConfig.getGTuition(0.045), PreferenceConfig.getInflation(0.05), PreferenceConfig.getWageGrow(0.06),
                PreferenceConfig.getInvestReturn(0.055)));
        assertEquals(90, PreferenceConfig.getLifeExp(90));
    }
}
