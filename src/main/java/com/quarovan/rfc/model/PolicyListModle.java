/*
 * Represents one row of a list that mixes member headers, policy rows and dividers, and can travel
 * through a Parcel. type_current picks the row kind, and each constructor fills only the fields
 * that kind needs, leaving the rest null or 0. writeToParcel and the Parcel constructor keep the
 * same five-value order, with both beans nested through their own Parcelable creators.
 */
package com.quarovan.rfc.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 保单listModle对象
 */

public class PolicyListModle implements Parcelable {
    /**
     * These constants are the allowed values of type_current.
     */
    public static final int TYPE_HEADER = 0;                        //member header with the add button
    public static final int TYPE_POLICY = 1;                        //policy row
    public static final int TYPE_DIVIDER = 2;                       //divider after a member's policies
    /**
     * Defaults to TYPE_POLICY, but every constructor overwrites it with its argument, which is not
     * checked against the three constants.
     */
    public int type_current = TYPE_POLICY;
    public AddPersonBean addPersonBean;
    public PolicyBean policyBean;
    public int index;
    public String name;

    public PolicyListModle(int type_current) {
        this.type_current = type_current;
    }

    public PolicyListModle(int type_current, PolicyBean policyBean, String name, int index) {
        this.type_current = type_current;
        this.policyBean = policyBean;
        this.index = index;
        this.name = name;
    }

    /**
     * Builds a row that carries a person; policyBean stays null and index stays 0.
     */
    public PolicyListModle(int type_current, AddPersonBean addPersonBean) {
        this.type_current = type_current;
        this.addPersonBean = addPersonBean;
    }

    protected PolicyListModle(Parcel in) {
        type_current = in.readInt();
        addPersonBean = in.readParcelable(AddPersonBean.class.getClassLoader());
        policyBean = in.readParcelable(PolicyBean.class.getClassLoader());
        index = in.readInt();
        name = in.readString();
    }

    public static final Creator<PolicyListModle> CREATOR = new Creator<PolicyListModle>() {
        @Override
        public PolicyListModle createFromParcel(Parcel in) {
            return new PolicyListModle(in);
        }

        @Override
        public PolicyListModle[] newArray(int size) {
            return new PolicyListModle[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type_current);
        // A null bean is written as null and comes back null from readParcelable, so a header row
        // keeps a null policyBean after the round trip.
        dest.writeParcelable(addPersonBean, flags);
        dest.writeParcelable(policyBean, flags);
        dest.writeInt(index);
        dest.writeString(name);
    }
}
