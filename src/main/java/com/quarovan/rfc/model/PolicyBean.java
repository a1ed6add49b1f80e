/*
 * Policy record that can be passed between components as a Parcelable. It holds ids linking it to
 * a family, insured person and buyer, plus the company, policy number, start date and type. It
 * also has twelve amount fields, v1 to v12, and a transient local flag for the last update result.
 * writeToParcel and the Parcel constructor must list fields in the same order and with the same
 * types, since a Parcel carries no field names; a new field has to go into both at the same
 * position.
 */
package com.quarovan.rfc.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 保单bean, 需要序列化
 */
public class PolicyBean implements Parcelable {
    private int id;//#保单id
    private int record;//#家庭id
    private int insured;//#被保人id
    private int buyer;//#投保人id
    private String company;//#保险公司
    private String policyNum;//#保单号
    private String startdate;//#投保日期 yyyy-MM-dd
    private int policytype;//#保单类型, 见 DataUtil.getPolicyName
    /**
     * v1 to v3 have getters only; v4 to v12 also have setters.
     */
    private double v1;
    private double v2;
    private double v3;
    private double v4;
    private double v5;
    private double v6;
    private double v7;
    private double v8;
    private double v9;
    private double v10;
    private double v11;
    private double v12;//#寿险保额
    /**
     * transient keeps it out of Java serialisation and out of Gson by default, but the Parcel code
     * below still carries it, so it survives passing between activities.
     */
    private transient boolean requestSeccess;//#最近一次更新是否成功, 只在本地

    public PolicyBean() {
    }

    /**
     * Reads exactly what writeToParcel writes: four ints, three strings, one int, twelve doubles,
     * then the flag as an int. Any change in order shifts every later read onto the wrong field.
     */
    protected PolicyBean(Parcel in) {
        id = in.readInt();
        record = in.readInt();
        insured = in.readInt();
        buyer = in.readInt();
        company = in.readString();
        policyNum = in.readString();
        startdate = in.readString();
        policytype = in.readInt();
        v1 = in.readDouble();
        v2 = in.readDouble();
        v3 = in.readDouble();
        v4 = in.readDouble();
        v5 = in.readDouble();
        v6 = in.readDouble();
        v7 = in.readDouble();
        v8 = in.readDouble();
        v9 = in.readDouble();
        v10 = in.readDouble();
        v11 = in.readDouble();
        v12 = in.readDouble();
        // Booleans cross the Parcel as int 1 or 0; for example true is written as 1 and read back
        // as 1 == 1, which is true.
        requestSeccess = in.readInt() == 1;
    }

    /**
     * The Parcelable contract requires a public static field with exactly this name; the platform
     * uses it to rebuild instances and arrays.
     */
    public static final Creator<PolicyBean> CREATOR = new Creator<PolicyBean>() {
        @Override
        public PolicyBean createFromParcel(Parcel in) {
            return new PolicyBean(in);
        }

        @Override
        public PolicyBean[] newArray(int size) {
            return new PolicyBean[size];
        }
    };

    /**
     * 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor field for field.
        dest.writeInt(id);
        dest.writeInt(record);
        dest.writeInt(insured);
        dest.writeInt(buyer);
        dest.writeString(company);
        dest.writeString(policyNum);
        dest.writeString(startdate);
        dest.writeInt(policytype);
        dest.writeDouble(v1);
        dest.writeDouble(v2);
        dest.writeDouble(v3);
        dest.writeDouble(v4);
        dest.writeDouble(v5);
        dest.writeDouble(v6);
        dest.writeDouble(v7);
        dest.writeDouble(v8);
        dest.writeDouble(v9);
        dest.writeDouble(v10);
        dest.writeDouble(v11);
        dest.writeDouble(v12);
        // Written last, so it must also be read last.
        dest.writeInt(requestSeccess ? 1 : 0);
    }

    public int getId() {
        return id;
    }

    public int getRecord() {
        return record;
    }

    public int getInsured() {
        return insured;
    }

    public int getBuyer() {
        return buyer;
    }

    public void setBuyer(int buyer) {
        this.buyer = buyer;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPolicyNum() {
        return policyNum;
    }

    public void setPolicyNum(String policyNum) {
        this.policyNum = policyNum;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public int getPolicytype() {
        return policytype;
    }

    public void setPolicytype(int policytype) {
        this.policytype = policytype;
    }

    public double getV1() {
        return v1;
    }

    public double getV2() {
        return v2;
    }

    public double getV3() {
        return v3;
    }

    public double getV4() {
        return v4;
    }

    public void setV4(double v4) {
        this.v4 = v4;
    }

    public double getV5() {
        return v5;
    }

    public void setV5(double v5) {
        this.v5 = v5;
    }

    public double getV6() {
        return v6;
    }

    public void setV6(double v6) {
        this.v6 = v6;
    }

    public double getV7() {
        return v7;
    }

    public void setV7(double v7) {
        this.v7 = v7;
    }

    public double getV8() {
        return v8;
    }

    public void setV8(double v8) {
        this.v8 = v8;
    }

    public double getV9() {
        return v9;
    }

    public void setV9(double v9) {
        this.v9 = v9;
    }

    public double getV10() {
        return v10;
    }

    public void setV10(double v10) {
        this.v10 = v10;
    }

    public double getV11() {
        return v11;
    }

    public void setV11(double v11) {
        this.v11 = v11;
    }

    public double getV12() {
        return v12;
    }

    public void setV12(double v12) {
        this.v12 = v12;
    }

    public boolean isRequestSeccess() {
        return requestSeccess;
    }

    public void setRequestSeccess(boolean requestSeccess) {
        this.requestSeccess = requestSeccess;
    }
}
