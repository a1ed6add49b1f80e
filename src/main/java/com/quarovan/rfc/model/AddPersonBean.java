/*
 * Carries one person's details, such as age, income, retirement and social-security figures,
 * education stage and costs, between Android components through a Parcel. writeToParcel and the
 * Parcel constructor handle the same 27 values in the same order, and CREATOR is how Android
 * rebuilds an instance through that constructor. Setters store raw values, while several getters
 * add defaults. getName, getRelation, getJob and getBirthyear turn null or empty into "". The
 * education and living-fee getters return 0 when their stage flag is 0, parse a stored string into
 * a double, or fall back to a fixed amount when the string is empty.
 */
package com.quarovan.rfc.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 添加人物详情bean，需要序列化
 */
public class AddPersonBean implements Parcelable
{


    /**
     * 将里面的所以成员变量写入到 Parcel类型的dest 变量中
     *
     * @param out 需要写入的目的地
     * @param flags
     */
    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        // This order must match AddPersonBean(Parcel) field by field and type by type. One
        // mismatch shifts every later value.
        out.writeInt(record);
        // Strings are written as stored, not through their getters, so a null relation comes back
        // null and only becomes "" when read through getRelation.
        out.writeString(relation);
        out.writeInt(type);
        out.writeString(name);
        out.writeInt(id);
        out.writeInt(age);
        out.writeString(job);
        out.writeDouble(income);
        out.writeInt(retage);
        out.writeDouble(retexpense);
        out.writeDouble(ssincome);
        out.writeDouble(ssyears);
        // grad and undergrad are written raw, so the 0/1/2 stage flags survive the round trip and
        // the education and fee getters choose the same branch afterwards.
        out.writeInt(grad);
        out.writeInt(undergrad);
        out.writeDouble(medfee);
        out.writeInt(prepyears);
        out.writeString(birthyear);
        out.writeInt(gender);
        out.writeString(relationtype);
        out.writeString(status);
        out.writeString(education0);
        out.writeString(education1);
        out.writeString(education2);
        // Fee values travel as text, so an empty string, which makes the getter fall back to a
        // default, stays distinct from an entered "0", which parses to 0.0.
        out.writeString(livingFee1);
        out.writeString(livingFee2);
        // The two year fields are written raw; their getters apply the zeroing only on read, so a
        // stored year survives even while its stage flag is 0.
        out.writeInt(yearOfUndergraduate);
        out.writeInt(yearOfResearch);

    }

    /**
     * Android calls createFromParcel to rebuild the bean, for example when PolicyListModle reads
     * it back with readParcelable, and calls newArray for typed arrays.
     */
    public static final Parcelable.Creator<AddPersonBean> CREATOR = new Parcelable.Creator<AddPersonBean>()
    {
        // 重写接口的方法
        @Override
        public AddPersonBean createFromParcel(Parcel in)
        {
            return new AddPersonBean(in);
        }

        @Override
        public AddPersonBean[] newArray(int size)
        {
            return new AddPersonBean[size];
        }
    };

    @Override
    public int describeContents()
    {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }


    /**
     * Used when the bean is built through setters; every field starts at 0 or null until set.
     */
    public AddPersonBean()
    {
    }

    /**
     * 从 Parcel 中读取数据   读值 顺序要一直
     */
    protected AddPersonBean(Parcel in)
    {
        // Reads mirror writeToParcel exactly.
        record = in.readInt();
        relation = in.readString();
        type = in.readInt();
        name = in.readString();
        id = in.readInt();
        age = in.readInt();
        job = in.readString();
        income = in.readDouble();
        retage = in.readInt();
        retexpense = in.readDouble();
        ssincome = in.readDouble();
        ssyears = in.readDouble();
        grad = in.readInt();
        undergrad = in.readInt();
        medfee = in.readDouble();
        prepyears = in.readInt();
        birthyear = in.readString();
        gender = in.readInt();
        relationtype = in.readString();
        status = in.readString();
        education0 = in.readString();
        education1 = in.readString();
        education2 = in.readString();
        livingFee1 = in.readString();
        livingFee2 = in.readString();
        yearOfUndergraduate = in.readInt();
        yearOfResearch = in.readInt();

    }

    private int record;//#家庭id(1:本人;2:关联人1;3:关联人2)
    private String relation;//#关系
    private int type;//#人员类型
    private String name;//#人员姓名
    private int id;

    private int age;//#人员年龄
    private String job;//#人员职业
    private double income;//#当前收入
    private int retage;//#人员退休年龄
    private double retexpense;//#人员退休年后费用
    private double ssincome;//#人员社保工资基数
    private double ssyears;//#人员缴纳社保年份
    private int grad;//#研究生费用时间 0：还没上学；1：今年上；2.已经上
    private int undergrad;//#本科生费用时间 0：还没上学；1：今年上；2.已经上
    private double medfee;//#医疗费用年开支
    private int prepyears;//#寿命(未到年龄端)
    private String birthyear;
    private int gender;
    private String relationtype;
    private String status;
    private String education0;        //婴儿期费用开支
    private String education1;        //大学期费用开支
    private String education2;        //研究生期费用开支
    private String livingFee1;        //大学生活费
    private String livingFee2;        //研究生活费

    public int getRecord() {
        return record;
    }

    public void setRecord(int record) {
        this.record = record;
    }

    public String getRelation() {
        // Both null and empty become "", so callers can compare or concatenate without a null
        // check; the field itself may still hold null.
        return TextUtils.isEmpty(relation) ? "" : relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return TextUtils.isEmpty(name) ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getJob() {
        return  TextUtils.isEmpty(job) ? "" : job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public double getIncome() {
        return income;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    public int getRetage() {
        return retage;
    }

    public void setRetage(int retage) {
        this.retage = retage;
    }

    public double getRetexpense() {
        return retexpense;
    }

    public void setRetexpense(double retexpense) {
        this.retexpense = retexpense;
    }

    public double getSsincome() {
        return ssincome;
    }

    public void setSsincome(double ssincome) {
        this.ssincome = ssincome;
    }

    public double getSsyears() {
        return ssyears;
    }

    public void setSsyears(double ssyears) {
        this.ssyears = ssyears;
    }

    public int getGrad() {
        return grad;
    }

    public void setGrad(int grad) {
        this.grad = grad;
    }

    public int getUndergrad() {
        return undergrad;
    }

    public void setUndergrad(int undergrad) {
        this.undergrad = undergrad;
    }

    public double getMedfee() {
        return medfee;
    }

    public void setMedfee(double medfee) {
        this.medfee = medfee;
    }

    public int getPrepyears() {
        return prepyears;
    }

    public void setPrepyears(int prepyears) {
        this.prepyears = prepyears;
    }

    public String getBirthyear() {
        return TextUtils.isEmpty(birthyear) ? "" : birthyear ;
    }

    public void setBirthyear(String birthyear) {
        this.birthyear = birthyear;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getRelationtype() {
        // Returns the raw field, unlike getRelation, so it is null when never set or when it was
        // parcelled as null.
        return relationtype;
    }

    public void setRelationtype(String relationtype) {
        this.relationtype = relationtype;
    }

    public String getStatus() {
        // Like getRelationtype, this has no "" fallback and can return null.
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Parses the stored string as a double, or returns 25000.0 when it is null or empty. Unlike
     * the other fee getters it ignores the stage flags. A non-numeric string makes Double.valueOf
     * throw NumberFormatException.
     */
    public double getEducation0() {

        if(TextUtils.isEmpty(education0)){
            return 25000.0;
        }

        return Double.valueOf(education0);
    }

    public void setEducation0(String education0) {
        this.education0 = education0;
    }

    /**
     * Chooses by undergrad first. A flag of 0 returns 0 whatever education1 holds. Otherwise a
     * non-empty string wins and is parsed. When the string is empty, flag 1 gives 10000 and any
     * other value, 2 or an out-of-range flag such as 5, gives 300000. Example: undergrad 2 with
     * education1 "" returns 300000; undergrad 2 with "12000" returns 12000.0.
     */
    public double getEducation1() {
        if (0 == undergrad)//未上学，0
            return 0;

        if(TextUtils.isEmpty(education1)){
            if (1 == undergrad) {//今年上学
                return 10000;
            } else //已经上学
            {
                return 300000;
            }
        }
        return Double.valueOf(education1);
    }

    public void setEducation1(String education1) {
        this.education1 = education1;
    }

    /**
     * Same rule as getEducation1 but keyed on grad, falling back to 10000 for flag 1 and 480000
     * otherwise. For example, grad 0 with education2 "50000" still returns 0.
     */
    public double getEducation2() {
        if (0 == grad)
            return  0;
        if(TextUtils.isEmpty(education2)){
            if (1 == grad) {//今年上学
                return 10000;
            } else //已经上学
            {
                return 480000;
            }
        }



        return Double.valueOf(education2);
    }

    public void setEducation2(String education2) {
        this.education2 = education2;
    }

    /**
     * Follows undergrad like getEducation1, falling back to 20000 for flag 1 and 150000 for any
     * other non-zero flag.
     */
    public double getLivingFee1() {
        if (0 == undergrad)
            return  0;
        if(TextUtils.isEmpty(livingFee1)){
            if (1 == undergrad) {//今年上学
                return 20000;
            } else //已经上学
            {
                return 150000;
            }
        }
        return Double.valueOf(livingFee1);
    }

    public void setLivingFee1(String livingFee1) {
        this.livingFee1 = livingFee1;
    }

    /**
     * Follows grad, falling back to 20000 for flag 1 and 180000 for any other non-zero flag; a
     * non-empty string is parsed and returned as is.
     */
    public double getLivingFee2() {
        if (0 == grad)
            return  0;
        if(TextUtils.isEmpty(livingFee2)){
            if (1 == grad) {//今年上学
                return 20000;
            } else //已经上学
            {
                return 180000;
            }
        }

        return Double.valueOf(livingFee2);
    }

    public void setLivingFee2(String livingFee2) {
        this.livingFee2 = livingFee2;
    }

    /**
     * These fields are declared after the accessors but are still the last two values in the
     * parcel order.
     */
    private int yearOfUndergraduate;
    private int yearOfResearch;

    public void setYearOfUndergraduate(int yearOfUndergraduate) {
        this.yearOfUndergraduate = yearOfUndergraduate;
    }

    public int getYearOfUndergraduate() {
        // Reports 0 while undergrad is 0 and hides any year set earlier. For example, a stored 3
        // reads as 0 with undergrad 0 and reads as 3 again once undergrad becomes 1 or 2.
        return getUndergrad()==0?0:yearOfUndergraduate;
    }

    public void setYearOfResearch(int yearOfResearch) {
        this.yearOfResearch = yearOfResearch;
    }

    public int getYearOfResearch() {
        // Same masking as getYearOfUndergraduate, keyed on grad instead of undergrad.
        return getGrad()==0?0:yearOfResearch;
    }
}
