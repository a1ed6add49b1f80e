/*
 * Converts between the app's display strings and stored codes, and moves report text between a
 * RecordResponse and a list of ReportBean rows. getReportBean flattens a RecordResponse into
 * ordered label/key/value rows, and updateRecordResponse writes edited rows back by using each key
 * as a field name through setkvc, so keys must match RecordResponse field names. The lookup
 * methods come in pairs over shared name lists, where a list position plus one is usually the
 * code. The parse helpers strip commas first, and getPolicyListModle groups policies under their
 * insured person for a sectioned list.
 */
package com.quarovan.rfc.util;

import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;
import com.quarovan.rfc.model.AddPersonBean;
import com.quarovan.rfc.model.PolicyBean;
import com.quarovan.rfc.model.PolicyListModle;
import com.quarovan.rfc.model.RecordResponse;
import com.quarovan.rfc.model.ReportBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

public class DataUtil {

    /**
     * Maps a report key to a tb key by substring test, and the first matching branch wins. For
     * example, any key containing description gives tb1, summary1 gives tb2, summary6 to summary8
     * give tb5 and conclusion1 gives tb8. A key that matches no branch comes back unchanged, and a
     * null key throws NullPointerException.
     */
    public static String getTb(String key) {
        if (key.contains("description")) {
            key = "tb1";
        } else if (key.contains("summary1")) {
            key = "tb2";
        } else if (key.contains("summary2") || key.contains("summary3")) {
            key = "tb3";
        } else if (key.contains("summary4") || key.contains("summary5")) {
            key = "tb4";
        } else if (key.contains("summary6") || key.contains("summary7") || key.contains("summary8")) {
            key = "tb5";
        } else if (key.contains("summary9")) {
            key = "tb6";
        } else if (key.contains("conclusion1")) {
            key = "tb8";
        } else if ("conclusion2".contains(key)) {
            key = "tb9";
        } else if ("conclusion3".contains(key)) {
            key = "tb10";
        } else if ("conclusion4".contains(key)) {
            key = "tb11";
        } else if ("conclusion5".contains(key)) {
            key = "tb12";
        }
        return key;
    }

    /**
     * Builds the 18 report rows in display order. The key of each row is the RecordResponse field
     * name that updateRecordResponse passes to setkvc, so renaming a field without changing its
     * key here means that row's edits are not written back.
     */
    public static ArrayList<ReportBean> getReportBean(RecordResponse recordResponse) {
        ArrayList<ReportBean> reportBeen = new ArrayList<>();
        reportBeen.add(new ReportBean("财务安全说明", "description1", recordResponse.getDescription1()));
        reportBeen.add(new ReportBean("财务独立说明", "description2", recordResponse.getDescription2()));
        reportBeen.add(new ReportBean("财务自由说明", "description3", recordResponse.getDescription3()));
        reportBeen.add(new ReportBean("建议", "notes", recordResponse.getNotes()));
        reportBeen.add(new ReportBean("家庭成员状况", "summary1", recordResponse.getSummary1()));
        reportBeen.add(new ReportBean("（1）家庭年收入", "summary2", recordResponse.getSummary2()));
        reportBeen.add(new ReportBean("（2）家庭年支出", "summary3", recordResponse.getSummary3()));
        reportBeen.add(new ReportBean("（1）家庭资产", "summary4", recordResponse.getSummary4()));
        reportBeen.add(new ReportBean("（2）家庭负债", "summary5", recordResponse.getSummary5()));
        reportBeen.add(new ReportBean("（1）退休规划", "summary6", recordResponse.getSummary6()));
        reportBeen.add(new ReportBean("（2）生活费用", "summary7", recordResponse.getSummary7()));
        reportBeen.add(new ReportBean("（3）儿女婚房", "summary8", recordResponse.getSummary8()));
        reportBeen.add(new ReportBean("理财属性分析结果", "summary9", recordResponse.getSummary9()));
        reportBeen.add(new ReportBean("家庭财务目标及量化解读说明", "conclusion1", recordResponse.getConclusion1()));
        reportBeen.add(new ReportBean("五、资产配置与四大账户《说明》", "conclusion2", recordResponse.getConclusion2()));
        reportBeen.add(new ReportBean("1、保障类账户", "conclusion3", recordResponse.getConclusion3()));
        reportBeen.add(new ReportBean("2、理财类账户", "conclusion4", recordResponse.getConclusion4()));
        reportBeen.add(new ReportBean("3、投资类账户", "conclusion5", recordResponse.getConclusion5()));

        return reportBeen;
    }

    /**
     * Writes value into the field of dataModle whose name equals key. Only fields declared on the
     * runtime class itself are searched, not inherited ones, and a key with no match does nothing.
     * A field that is not a String makes set throw IllegalArgumentException, which is printed, and
     * the field stays unchanged.
     */
    public static void setkvc(Object dataModle, String key, String value) {
        Class clazz = dataModle.getClass();
        Field[] fields = clazz.getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);
            String name = field.getName();
            if (name.equals(key)) {
                try {
                    field.get(dataModle);
                    field.set(dataModle, value);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Rows with a null or empty value are skipped, so clearing a row's text leaves the old field
     * value in place rather than blanking it.
     */
    public static void updateRecordResponse(ArrayList<ReportBean> reportBeen, RecordResponse recordResponse) {
        for (int i = 0; i < reportBeen.size(); i++) {
            ReportBean reportBean = reportBeen.get(i);
            if (!TextUtils.isEmpty(reportBean.getValue())) {
                setkvc(recordResponse, reportBean.getKey(), reportBean.getValue());
            }
        }
    }

    /**
     * Maps 不上 to 0, 国内 to 1 and 国外 to 2. Any other text also gives 0, the same code as 不上.
     */
    public static int getGraduateType(String item) {
        int type = 0;
        if (item.equals("不上")) {
            type = 0;
        } else if (item.equals("国内")) {
            type = 1;
        } else if (item.equals("国外")) {
            type = 2;
        }
        return type;
    }

    /**
     * Maps 本人 to "0", 配偶 to "1", 小孩 to "2" and 长辈 to "3". Any other relation gives "".
     */
    public static String getType(String relation) {
        String type = "";
        if (relation.equals("本人")) {
            type = 0 + "";
        } else if (relation.equals("配偶")) {
            type = 1 + "";
        } else if (relation.equals("小孩")) {
            type = 2 + "";
        }
        // 长辈 matches none of the branches above, so type is still empty here and the result is
        // just "3".
        if (relation.equals("长辈")) {
            type = type + "3";
        }
        return type;
    }

    /**
     * Returns getFinancialGoalNames entry code − 1 for codes 1–15; for example, 6 gives 退休规划. Any
     * other code, including 0, gives "".
     */
    public static String getFinancialGoal(int financialGoal) {
        List<String> financialGoalNames = getFinancialGoalNames();
        String goal = "";
        if (financialGoal == 1) {
            goal = financialGoalNames.get(0);
        } else if (financialGoal == 2) {
            goal = financialGoalNames.get(1);
        } else if (financialGoal == 3) {
            goal = financialGoalNames.get(2);
        } else if (financialGoal == 4) {
            goal = financialGoalNames.get(3);
        } else if (financialGoal == 5) {
            goal = financialGoalNames.get(4);
        } else if (financialGoal == 6) {
            goal = financialGoalNames.get(5);
        } else if (financialGoal == 7) {
            goal = financialGoalNames.get(6);
        } else if (financialGoal == 8) {
            goal = financialGoalNames.get(7);
        } else if (financialGoal == 9) {
            goal = financialGoalNames.get(8);
        } else if (financialGoal == 10) {
            goal = financialGoalNames.get(9);
        } else if (financialGoal == 11) {
            goal = financialGoalNames.get(10);
        } else if (financialGoal == 12) {
            goal = financialGoalNames.get(11);
        } else if (financialGoal == 13) {
            goal = financialGoalNames.get(12);
        } else if (financialGoal == 14) {
            goal = financialGoalNames.get(13);
        } else if (financialGoal == 15) {
            goal = financialGoalNames.get(14);
        }
        return goal;
    }

    //保单名称：0空 1终身保障 2定期保障 3两全保障 4教育年金 5万能保障 6投连保障 7分红保障 8两全养老
    // 9年金养老 10重疾照顾 11教育年金 12教育年金 13教育年金 14其他
    private static List<String> getPolicyName() {
        // 教育年金 sits at positions 4, 11, 12 and 13, so codes 5, 12, 13 and 14 share one name.
        List<String> names = new ArrayList<>(Arrays.asList("", "终身保障", "定期保障", "两全保障", "教育年金",
                "万能保障", "投连保障", "分红保障", "两全养老", "年金养老", "重疾照顾", "教育年金", "教育年金", "教育年金", "其他"));
        return names;
    }

    /**
     * Returns the position of the first equal name plus one, or 0 if nothing matches. Because the
     * first match wins, 教育年金 always gives 5 and the empty string gives 1.
     */
    public static int getPolicyType(String policyType) {
        List<String> policyNames = getPolicyName();
        int type = 0;
        if (policyType.equals(policyNames.get(0))) {
            type = 1;
        } else if (policyType.equals(policyNames.get(1))) {
            type = 2;
        } else if (policyType.equals(policyNames.get(2))) {
            type = 3;
        } else if (policyType.equals(policyNames.get(3))) {
            type = 4;
        } else if (policyType.equals(policyNames.get(4))) {
            type = 5;
        } else if (policyType.equals(policyNames.get(5))) {
            type = 6;
        } else if (policyType.equals(policyNames.get(6))) {
            type = 7;
        } else if (policyType.equals(policyNames.get(7))) {
            type = 8;
        } else if (policyType.equals(policyNames.get(8))) {
            type = 9;
        } else if (policyType.equals(policyNames.get(9))) {
            type = 10;
        } else if (policyType.equals(policyNames.get(10))) {
            type = 11;
        } else if (policyType.equals(policyNames.get(11))) {
            type = 12;
        } else if (policyType.equals(policyNames.get(12))) {
            type = 13;
        } else if (policyType.equals(policyNames.get(13))) {
            type = 14;
        } else if (policyType.equals(policyNames.get(14))) {
            type = 15;
        }
        return type;
    }

    /**
     * Codes 1 to the list size map to entry code − 1; for example, 3 gives 定期保障. Any other code
     * gives "".
     */
    public static String getPolicyName(int policy) {
        List<String> policyNames = getPolicyName();
        String PolicyName = "";
        if (policy >= 1 && policy <= policyNames.size()) {
            PolicyName = policyNames.get(policy - 1);
        }
        return PolicyName;
    }

    //0生活费用 1子女教育 2财产传承 3个人兴趣 4儿女婚房 5退休规划 6国外旅游 7创业基金 8奉养父母 9买房换房 10买车换车 11清偿贷款 12医疗费用 13公益慈善 14其他
    private static List<String> getFinancialGoalNames() {
        // Reordering these entries changes which name each code from getFinancialGoal and
        // getFinancialGoalType stands for.
        List<String> names = new ArrayList<>(Arrays.asList("生活费用", "子女教育", "财产传承", "个人兴趣", "儿女婚房",
                "退休规划", "国外旅游", "创业基金", "奉养父母", "买房换房", "买车换车", "清偿贷款", "医疗费用", "公益慈善", "其他"));
        return names;
    }

    /**
     * Works in reverse to getFinancialGoal; for example, 子女教育 gives 2. Text that matches no name
     * gives 0.
     */
    public static int getFinancialGoalType(String financialGoal) {
        List<String> financialGoalNames = getFinancialGoalNames();
        int type = 0;
        if (financialGoal.equals(financialGoalNames.get(0))) {
            type = 1;
        } else if (financialGoal.equals(financialGoalNames.get(1))) {
            type = 2;
        } else if (financialGoal.equals(financialGoalNames.get(2))) {
            type = 3;
        } else if (financialGoal.equals(financialGoalNames.get(3))) {
            type = 4;
        } else if (financialGoal.equals(financialGoalNames.get(4))) {
            type = 5;
        } else if (financialGoal.equals(financialGoalNames.get(5))) {
            type = 6;
        } else if (financialGoal.equals(financialGoalNames.get(6))) {
            type = 7;
        } else if (financialGoal.equals(financialGoalNames.get(7))) {
            type = 8;
        } else if (financialGoal.equals(financialGoalNames.get(8))) {
            type = 9;
        } else if (financialGoal.equals(financialGoalNames.get(9))) {
            type = 10;
        } else if (financialGoal.equals(financialGoalNames.get(10))) {
            type = 11;
        } else if (financialGoal.equals(financialGoalNames.get(11))) {
            type = 12;
        } else if (financialGoal.equals(financialGoalNames.get(12))) {
            type = 13;
        } else if (financialGoal.equals(financialGoalNames.get(13))) {
            type = 14;
        } else if (financialGoal.equals(financialGoalNames.get(14))) {
            type = 15;
        }
        return type;
    }

    /**
     * Removes ASCII and full-width commas before parsing, so "1,234.5" gives 1234.5. Null or empty
     * gives 0, and other non-numeric text throws NumberFormatException.
     */
    public static double StrParseDouble(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0d;
        } else {
            String mstr = str.replace(",", "").replace("，", "");
            return Double.parseDouble(mstr);
        }
    }

    /**
     * Uses the same comma handling, then passes the parsed value and 100 to DoubleUtil.div. It
     * logs the value before and after through Timber. Null or empty gives 0 with no logging.
     */
    public static double StrParseDoublePercent(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0d;
        } else {
            String mstr = str.replace(",", "").replace("，", "");
            Timber.e("转换前：str:" + str + ";mstr:" + Double.parseDouble(mstr));
            double percent = DoubleUtil.div(Double.parseDouble(mstr), 100d);
            Timber.e("转换后：str:" + str + ";mstr:" + percent);
            return percent;
        }
    }

    /**
     * "1，200" gives 1200, but a decimal such as "1.5" makes Integer.parseInt throw
     * NumberFormatException.
     */
    public static int StrParseInt(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        } else {
            String mstr = str.replace(",", "").replace("，", "");
            return Integer.parseInt(mstr);
        }
    }

    public static String DoubleParsePercent(double d) {
        double p = DoubleUtil.mul(d, 100d);
        // The text comes from concatenating a double, so a whole number shows a trailing .0, such
        // as "12.0".
        return p + "";

    }

    /**
     * Maps 男 to 1, 女 to 2, 未知 to 3 and anything else to 0. getGender maps only 1 and 2 back, so 未知
     * does not round-trip.
     */
    public static int getGenderType(String sex) {
        int gender = 0;
        if (sex.equals("男")) {
            gender = 1;
        } else if (sex.equals("女")) {
            gender = 2;
        } else if (sex.equals("未知")) {
            gender = 3;
        }
        return gender;
    }

    /**
     * For each insured person, in list order, this adds a header row. It then adds every policy
     * whose insured id equals that person's id, numbered 1, 2 and so on within that person, and
     * then a divider. A person with no policies still gets a header and a divider, and a policy
     * that matches no person is left out.
     */
    public static ArrayList<PolicyListModle> getPolicyListModle(ArrayList<PolicyBean> policyBeen, ArrayList<AddPersonBean> insureds) {
        ArrayList<PolicyListModle> policyListModles = new ArrayList<>();
        for (int i = 0; i < insureds.size(); i++) {
            AddPersonBean insured = insureds.get(i);
            policyListModles.add(new PolicyListModle(PolicyListModle.TYPE_HEADER, insured));
            int k = 1;
            for (int j = 0; j < policyBeen.size(); j++) {
                if (insured.getId() == policyBeen.get(j).getInsured()) {
                    policyListModles.add(new PolicyListModle(PolicyListModle.TYPE_POLICY, policyBeen.get(j), insured.getName(), k));
                    k++;
                }
            }
            policyListModles.add(new PolicyListModle(PolicyListModle.TYPE_DIVIDER));
        }
        return policyListModles;
    }

    public static String relationToSex(String relation) {
        String sex = "";
        // Entries alternate male and female, so even indexes give 男 and odd indexes give 女; for
        // example, 岳母 is at index 7 and gives 女. Keep that pairing when editing, and note that an
        // unknown relation gives "".
        String[] relations = {"老公", "太太", "儿子", "女儿", "父亲", "母亲", "岳父", "岳母", "公公", "婆婆", "祖父", "祖母", "外祖父", "外祖母", "丈夫", "妻子"};
        for (int i = 0; i < relations.length; i++) {
            String rsex;
            if (i % 2 == 0) {
                rsex = "男";
            } else {
                rsex = "女";
            }
            if (StringUtils.equals(relations[i], relation)) {
                sex = rsex;
            }
        }
        return sex;
    }

    //7-11保守型 12-16稳健型 17-21积极型
    public static String financialAttributes(int score) {
        // Ranges are inclusive; for example, a score of 14 gives 稳健型. A score below 7 or above 21
        // gives "".
        String type = "";
        if (score >= 7 && score <= 11) {
            type = "保守型";
        } else if (score >= 12 && score <= 16) {
            type = "稳健型";
        } else if (score >= 17 && score <= 21) {
            type = "积极型";
        }
        return type;
    }

    public static String getGender(int gender) {
        String g = "";
        if (gender == 1) {
            g = "男";
        } else if (gender == 2) {
            g = "女";
        }
        return g;
    }

    /**
     * Works in reverse to getGraduateType. Any code other than 0, 1 or 2 gives "".
     */
    public static String getGraduate(int graduate) {
        String g = "";
        if (graduate == 0) {
            g = "不上";
        } else if (graduate == 1) {
            g = "国内";
        } else if (graduate == 2) {
            g = "国外";
        }
        return g;
    }

}
