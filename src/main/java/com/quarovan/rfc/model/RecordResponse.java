/*
 * Holds one record as a flat set of ints, doubles and strings that travel between Android
 * components as a Parcelable. Callers fill it through the no-argument constructor and the setters,
 * or rebuild it from a Parcel through CREATOR. Most text getters return "" instead of null or an
 * empty value, while six of the numeric getters return whatever PreferenceConfig yields for the
 * stored value rather than the raw field. writeToParcel and the Parcel constructor share one fixed
 * field order, so any field added, removed or retyped must change both in the same place.
 */
package com.quarovan.rfc.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;
import com.quarovan.rfc.data.sp.PreferenceConfig;

/**
 * Apart from the text and PreferenceConfig getters, each accessor reads or writes its field
 * directly, with no checks on range or sign.
 */
public class RecordResponse implements Parcelable {

    private int status;
    private int id;
    private String recordName;
    private String created;
    private int score;
    /**
     * The income, expense, asset and debt amounts are stored as doubles and stay 0.0 until a
     * setter or the Parcel constructor fills them.
     */
    private double income1;
    private double income2;
    private double income3;
    private double income4;
    private double expense1;
    private double expense2;
    private double expense3;
    private double expense4;
    private double expense5;
    private double expense6;
    private double expense7;
    private double expense8;
    /**
     * Sits right after expense8 in both parcel methods, so moving it in one method alone would
     * shift every later value.
     */
    private double expensechildren;
    private double asset1;
    private double asset2;
    private double asset3;
    private double asset4;
    private double asset5;
    private double asset6;
    private double debt1;
    private double debt2;
    private double debt3;
    private double debt4;
    private double debt5;
    private double debt6;
    /**
     * The goals are ints, unlike the amounts around them, and are parceled with writeInt and
     * readInt to match.
     */
    private int goal1;
    private int goal2;
    private int goal3;
    private double averagess;
    /**
     * The String fields may hold null. The parcel methods keep null as it is, and only the getters
     * replace it.
     */
    private String notes;
    private String description1;
    private String description2;
    private String description3;
    private String summary1;
    private String summary2;
    private String summary3;
    private String summary4;
    private String summary5;
    private String summary6;
    private String summary7;
    private String summary8;
    private String summary9;
    private String conclusion1;
    private String conclusion2;
    private String conclusion3;
    private String conclusion4;
    private String conclusion5;
    /**
     * The stored value is only the input to PreferenceConfig.getUTuition. The getter never returns
     * this field directly, but writeToParcel writes it unchanged.
     */
    private double utuition;
    private double gtuition;
    private double inflation;
    private double wagegrow;
    /**
     * The only int among the six PreferenceConfig-backed values, written with writeInt between
     * writeDouble calls.
     */
    private int lifeexp;
    private double investreturn;
    private String updated;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRecordName() {
        // StringUtils.isEmpty is true for both null and "", so a null or empty name comes back as
        // "" and callers can concatenate or compare it without a null check. The setter still
        // stores null, so the raw field can differ from what this returns.
        return StringUtils.isEmpty(recordName) ? "" : recordName;
    }

    public void setRecordName(String recordName) {
        this.recordName = recordName;
    }

    public String getCreated() {
        // Unlike the text getters, this returns the raw field, so it can be null on a
        // default-built instance or after a parcel carried a null.
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public double getIncome1() {
        return income1;
    }

    public void setIncome1(double income1) {
        this.income1 = income1;
    }

    public double getIncome2() {
        return income2;
    }

    public void setIncome2(double income2) {
        this.income2 = income2;
    }

    public double getIncome3() {
        return income3;
    }

    public void setIncome3(double income3) {
        this.income3 = income3;
    }

    public double getIncome4() {
        return income4;
    }

    public void setIncome4(double income4) {
        this.income4 = income4;
    }

    public double getExpense1() {
        return expense1;
    }

    public void setExpense1(double expense1) {
        this.expense1 = expense1;
    }

    public double getExpense2() {
        return expense2;
    }

    public void setExpense2(double expense2) {
        this.expense2 = expense2;
    }

    public double getExpense3() {
        return expense3;
    }

    public void setExpense3(double expense3) {
        this.expense3 = expense3;
    }

    public double getExpense4() {
        return expense4;
    }

    public void setExpense4(double expense4) {
        this.expense4 = expense4;
    }

    public double getExpense5() {
        return expense5;
    }

    public void setExpense5(double expense5) {
        this.expense5 = expense5;
    }

    public double getExpense6() {
        return expense6;
    }

    public void setExpense6(double expense6) {
        this.expense6 = expense6;
    }

    public double getExpense7() {
        return expense7;
    }

    public void setExpense7(double expense7) {
        this.expense7 = expense7;
    }

    public double getExpense8() {
        return expense8;
    }

    public void setExpense8(double expense8) {
        this.expense8 = expense8;
    }

    public double getExpensechildren() {
        return expensechildren;
    }

    public void setExpensechildren(double expensechildren) {
        this.expensechildren = expensechildren;
    }

    public double getAsset1() {
        return asset1;
    }

    public void setAsset1(double asset1) {
        this.asset1 = asset1;
    }

    public double getAsset2() {
        return asset2;
    }

    public void setAsset2(double asset2) {
        this.asset2 = asset2;
    }

    public double getAsset3() {
        return asset3;
    }

    public void setAsset3(double asset3) {
        this.asset3 = asset3;
    }

    public double getAsset4() {
        return asset4;
    }

    public void setAsset4(double asset4) {
        this.asset4 = asset4;
    }

    public double getAsset5() {
        return asset5;
    }

    public void setAsset5(double asset5) {
        this.asset5 = asset5;
    }

    public double getAsset6() {
        return asset6;
    }

    public void setAsset6(double asset6) {
        this.asset6 = asset6;
    }

    public double getDebt1() {
        return debt1;
    }

    public void setDebt1(double debt1) {
        this.debt1 = debt1;
    }

    public double getDebt2() {
        return debt2;
    }

    public void setDebt2(double debt2) {
        this.debt2 = debt2;
    }

    public double getDebt3() {
        return debt3;
    }

    public void setDebt3(double debt3) {
        this.debt3 = debt3;
    }

    public double getDebt4() {
        return debt4;
    }

    public void setDebt4(double debt4) {
        this.debt4 = debt4;
    }

    public double getDebt5() {
        return debt5;
    }

    public void setDebt5(double debt5) {
        this.debt5 = debt5;
    }

    public double getDebt6() {
        return debt6;
    }

    public void setDebt6(double debt6) {
        this.debt6 = debt6;
    }

    public int getGoal1() {
        return goal1;
    }

    public void setGoal1(int goal1) {
        this.goal1 = goal1;
    }

    public int getGoal2() {
        return goal2;
    }

    public void setGoal2(int goal2) {
        this.goal2 = goal2;
    }

    public int getGoal3() {
        return goal3;
    }

    public void setGoal3(int goal3) {
        this.goal3 = goal3;
    }

    public double getAveragess() {
        return averagess;
    }

    public void setAveragess(double averagess) {
        this.averagess = averagess;
    }

    public String getNotes() {
        // TextUtils.isEmpty treats null and "" alike, so both come back as "". This gives the same
        // result as StringUtils in getRecordName, and the description, summary and conclusion
        // getters below repeat the pattern.
        return TextUtils.isEmpty(notes) ? "" : notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getDescription1() {
        return TextUtils.isEmpty(description1) ? "" : description1;
    }

    public void setDescription1(String description1) {
        this.description1 = description1;
    }

    public String getDescription2() {
        return TextUtils.isEmpty(description2) ? "" : description2;
    }

    public void setDescription2(String description2) {
        this.description2 = description2;
    }

    public String getDescription3() {
        return TextUtils.isEmpty(description3) ? "" : description3;
    }

    public void setDescription3(String description3) {
        this.description3 = description3;
    }

    public String getSummary1() {
        return TextUtils.isEmpty(summary1) ? "" : summary1;
    }

    public void setSummary1(String summary1) {
        this.summary1 = summary1;
    }

    public String getSummary2() {
        return TextUtils.isEmpty(summary2) ? "" : summary2;
    }

    public void setSummary2(String summary2) {
        this.summary2 = summary2;
    }

    public String getSummary3() {
        return TextUtils.isEmpty(summary3) ? "" : summary3;
    }

    public void setSummary3(String summary3) {
        this.summary3 = summary3;
    }

    public String getSummary4() {
        return TextUtils.isEmpty(summary4) ? "" : summary4;
    }

    public void setSummary4(String summary4) {
        this.summary4 = summary4;
    }

    public String getSummary5() {
        return TextUtils.isEmpty(summary5) ? "" : summary5;
    }

    public void setSummary5(String summary5) {
        this.summary5 = summary5;
    }

    public String getSummary6() {
        return TextUtils.isEmpty(summary6) ? "" : summary6;
    }

    public void setSummary6(String summary6) {
        this.summary6 = summary6;
    }

    public String getSummary7() {
        return TextUtils.isEmpty(summary7) ? "" : summary7;
    }

    public void setSummary7(String summary7) {
        this.summary7 = summary7;
    }

    public String getSummary8() {
        return TextUtils.isEmpty(summary8) ? "" : summary8;
    }

    public void setSummary8(String summary8) {
        this.summary8 = summary8;
    }

    public String getSummary9() {
        return TextUtils.isEmpty(summary9) ? "" : summary9;
    }

    public void setSummary9(String summary9) {
        this.summary9 = summary9;
    }

    public String getConclusion1() {
        return TextUtils.isEmpty(conclusion1) ? "" : conclusion1;
    }

    public void setConclusion1(String conclusion1) {
        this.conclusion1 = conclusion1;
    }

    public String getConclusion2() {
        return TextUtils.isEmpty(conclusion2) ? "" : conclusion2;
    }

    public void setConclusion2(String conclusion2) {
        this.conclusion2 = conclusion2;
    }

    public String getConclusion3() {
        return TextUtils.isEmpty(conclusion3) ? "" : conclusion3;
    }

    public void setConclusion3(String conclusion3) {
        this.conclusion3 = conclusion3;
    }

    public String getConclusion4() {
        return TextUtils.isEmpty(conclusion4) ? "" : conclusion4;
    }

    public void setConclusion4(String conclusion4) {
        this.conclusion4 = conclusion4;
    }

    public String getConclusion5() {
        return TextUtils.isEmpty(conclusion5) ? "" : conclusion5;
    }

    public void setConclusion5(String conclusion5) {
        this.conclusion5 = conclusion5;
    }

    public double getUtuition() {
        // Returns PreferenceConfig.getUTuition applied to the stored value, not the field itself.
        // Calling setUtuition(x) and then this getter therefore yields whatever that method gives
        // for x, which need not equal x.
        return PreferenceConfig.getUTuition(utuition);
    }

    public void setUtuition(double utuition) {
        this.utuition = utuition;
    }

    public double getGtuition() {
        // Same pattern as getUtuition, with PreferenceConfig.getGTuition taking the raw gtuition
        // field.
        return PreferenceConfig.getGTuition(gtuition);
    }

    public void setGtuition(double gtuition) {
        this.gtuition = gtuition;
    }

    public double getInflation() {
        // The result comes from PreferenceConfig.getInflation given the stored inflation, so the
        // caller never sees the raw field from here.
        return PreferenceConfig.getInflation(inflation);
    }

    public void setInflation(double inflation) {
        this.inflation = inflation;
    }

    public double getWagegrow() {
        return PreferenceConfig.getWageGrow(wagegrow);
    }

    public void setWagegrow(double wagegrow) {
        this.wagegrow = wagegrow;
    }

    public int getLifeexp() {
        // The int counterpart of the other PreferenceConfig getters: the raw lifeexp goes to
        // PreferenceConfig.getLifeExp and its int result is returned.
        return PreferenceConfig.getLifeExp(lifeexp);
    }

    public void setLifeexp(int lifeexp) {
        this.lifeexp = lifeexp;
    }

    public double getInvestreturn() {
        // Delegates to PreferenceConfig.getInvestReturn with the raw investreturn field.
        return PreferenceConfig.getInvestReturn(investreturn);
    }

    public void setInvestreturn(double investreturn) {
        this.investreturn = investreturn;
    }

    public String getUpdated() {
        // Returns the raw field, like getCreated, so null can come back here.
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    /**
     * Leaves every field at its Java default: 0 for ints, 0.0 for doubles and null for Strings.
     * The text getters still return "" on such an instance.
     */
    public RecordResponse() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, which is the only special content this
        // flag reports.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 59 values in a fixed order: 5 header values, then 4 income, 9 expense, 6 asset
        // and 6 debt amounts, 3 goals, averagess, 18 text fields, then the 6 parameter values and
        // updated. The Parcel constructor reads them back by position alone, because a Parcel
        // stores no field names.
        dest.writeInt(this.status);
        dest.writeInt(this.id);
        // Parcel.writeString accepts null and readString returns null for it, so a null name
        // survives the round trip as null rather than "".
        dest.writeString(this.recordName);
        dest.writeString(this.created);
        dest.writeInt(this.score);
        dest.writeDouble(this.income1);
        dest.writeDouble(this.income2);
        dest.writeDouble(this.income3);
        dest.writeDouble(this.income4);
        dest.writeDouble(this.expense1);
        dest.writeDouble(this.expense2);
        dest.writeDouble(this.expense3);
        dest.writeDouble(this.expense4);
        dest.writeDouble(this.expense5);
        dest.writeDouble(this.expense6);
        dest.writeDouble(this.expense7);
        dest.writeDouble(this.expense8);
        dest.writeDouble(this.expensechildren);
        dest.writeDouble(this.asset1);
        dest.writeDouble(this.asset2);
        dest.writeDouble(this.asset3);
        dest.writeDouble(this.asset4);
        dest.writeDouble(this.asset5);
        dest.writeDouble(this.asset6);
        dest.writeDouble(this.debt1);
        dest.writeDouble(this.debt2);
        dest.writeDouble(this.debt3);
        dest.writeDouble(this.debt4);
        dest.writeDouble(this.debt5);
        dest.writeDouble(this.debt6);
        // The goals go in as ints. A Parcel int takes 4 bytes and a double 8, so reading one of
        // these with readDouble would misalign every later value.
        dest.writeInt(this.goal1);
        dest.writeInt(this.goal2);
        dest.writeInt(this.goal3);
        dest.writeDouble(this.averagess);
        // Writes the raw text fields, not the getter results, so a null notes stays null on the
        // receiving side.
        dest.writeString(this.notes);
        dest.writeString(this.description1);
        dest.writeString(this.description2);
        dest.writeString(this.description3);
        dest.writeString(this.summary1);
        dest.writeString(this.summary2);
        dest.writeString(this.summary3);
        dest.writeString(this.summary4);
        dest.writeString(this.summary5);
        dest.writeString(this.summary6);
        dest.writeString(this.summary7);
        dest.writeString(this.summary8);
        dest.writeString(this.summary9);
        dest.writeString(this.conclusion1);
        dest.writeString(this.conclusion2);
        dest.writeString(this.conclusion3);
        dest.writeString(this.conclusion4);
        dest.writeString(this.conclusion5);
        // Writes the raw fields, not what the PreferenceConfig getters return. A copy rebuilt from
        // the parcel therefore passes the same raw input to PreferenceConfig on its next getter
        // call.
        dest.writeDouble(this.utuition);
        dest.writeDouble(this.gtuition);
        dest.writeDouble(this.inflation);
        dest.writeDouble(this.wagegrow);
        // lifeexp is the only int in this tail and must stay readInt on the reading side, between
        // the readDouble calls for wagegrow and investreturn.
        dest.writeInt(this.lifeexp);
        dest.writeDouble(this.investreturn);
        // updated is the last value written and must stay the last value read in the Parcel
        // constructor.
        dest.writeString(this.updated);
    }

    /**
     * Used only by CREATOR, and must read the 59 values in exactly the order writeToParcel wrote
     * them. For example, swapping the reads of income1 and income2 would silently exchange the two
     * amounts, with no error.
     */
    protected RecordResponse(Parcel in) {
        this.status = in.readInt();
        this.id = in.readInt();
        // readString returns null where writeString received null. The field keeps that null, and
        // getRecordName turns it into "" on read.
        this.recordName = in.readString();
        this.created = in.readString();
        this.score = in.readInt();
        this.income1 = in.readDouble();
        this.income2 = in.readDouble();
        this.income3 = in.readDouble();
        this.income4 = in.readDouble();
        this.expense1 = in.readDouble();
        this.expense2 = in.readDouble();
        this.expense3 = in.readDouble();
        this.expense4 = in.readDouble();
        this.expense5 = in.readDouble();
        this.expense6 = in.readDouble();
        this.expense7 = in.readDouble();
        this.expense8 = in.readDouble();
        this.expensechildren = in.readDouble();
        this.asset1 = in.readDouble();
        this.asset2 = in.readDouble();
        this.asset3 = in.readDouble();
        this.asset4 = in.readDouble();
        this.asset5 = in.readDouble();
        this.asset6 = in.readDouble();
        this.debt1 = in.readDouble();
        this.debt2 = in.readDouble();
        this.debt3 = in.readDouble();
        this.debt4 = in.readDouble();
        this.debt5 = in.readDouble();
        this.debt6 = in.readDouble();
        // These three readInt calls pair with the three writeInt calls for the goals. Using
        // readDouble here would consume 8 bytes per call and misplace averagess and everything
        // after it.
        this.goal1 = in.readInt();
        this.goal2 = in.readInt();
        this.goal3 = in.readInt();
        this.averagess = in.readDouble();
        // The text fields come back exactly as written, null included. Only the getters map null
        // and "" to "".
        this.notes = in.readString();
        this.description1 = in.readString();
        this.description2 = in.readString();
        this.description3 = in.readString();
        this.summary1 = in.readString();
        this.summary2 = in.readString();
        this.summary3 = in.readString();
        this.summary4 = in.readString();
        this.summary5 = in.readString();
        this.summary6 = in.readString();
        this.summary7 = in.readString();
        this.summary8 = in.readString();
        this.summary9 = in.readString();
        this.conclusion1 = in.readString();
        this.conclusion2 = in.readString();
        this.conclusion3 = in.readString();
        this.conclusion4 = in.readString();
        this.conclusion5 = in.readString();
        // The raw values are restored into the fields, so the PreferenceConfig getters give the
        // same result they would give on the sending side, provided PreferenceConfig returns the
        // same output for the same input.
        this.utuition = in.readDouble();
        this.gtuition = in.readDouble();
        this.inflation = in.readDouble();
        this.wagegrow = in.readDouble();
        this.lifeexp = in.readInt();
        this.investreturn = in.readDouble();
        // Reads the final value. If the writer or reader gains a field without the other, this
        // call picks up the wrong bytes.
        this.updated = in.readString();
    }

    /**
     * Android looks for a public static field named CREATOR to rebuild Parcelable objects, so both
     * the name and the modifiers must stay as they are.
     */
    public static final Creator<RecordResponse> CREATOR = new Creator<RecordResponse>() {
        @Override
        public RecordResponse createFromParcel(Parcel source) {
            // Delegates all field reading to the protected Parcel constructor, keeping the read
            // order defined in one place.
            return new RecordResponse(source);
        }

        @Override
        public RecordResponse[] newArray(int size) {
            // Returns an array of the requested size with every slot null. Callers fill the slots
            // themselves, and a size of 0 gives an empty array.
            return new RecordResponse[size];
        }
    };
}
