/*
 * Holds the keys and allowed ranges of the planning assumptions: inflation, tuition growth,
 * investment return, life expectancy and wage growth. It also gives a fallback for each assumption
 * when the stored value is zero. Each getter returns its argument unchanged unless that argument
 * equals zero.
 */
package com.quarovan.rfc.data.sp;

public class PreferenceConfig {
    private static final String CONFIG = "secury_box";
    public static final String IS_FIRST_INSTALL = "isFirstInstall";
    public static final String PRIVACY_POLICY = "privacy_policy";

    /**
     * Each assumption has a key plus a min/max bound pair; for example, inflation runs from 0.02
     * to 0.06.
     */
    public static final String INFLATION = "inflation";
    public static final double INFLATION_MIN =0.02;
    public static final double INFLATION_MAX =0.06;

    public static final String G_TUITION = "g_tuition";
    public static final double G_TUITION_MIN =0.02;
    public static final double G_TUITION_MAX =0.05;

    public static final String U_TUITION = "u_tuition";
    public static final double U_TUITION_MIN =0.02;
    public static final double U_TUITION_MAX =0.05;

    public static final String INVEST_RETURN = "invest_return";
    public static final double INVEST_RETURN_MIN =0.03;
    public static final double INVEST_RETURN_MAX =0.06;

    public static final String LIFE_EXP = "life_exp";
    public static final double LIFE_EXP_MIN =85.0;
    public static final double LIFE_EXP_MAX =95.0;

    public static final String WAGE_GROW = "wage_grow";
    public static final double WAGE_GROW_MIN =0.025;
    public static final double WAGE_GROW_MAX =0.06;

    /**
     * Score bounds, with no key of their own.
     */
    public static final double SCORE_MIN =7.0;
    public static final double SCORE_MAX =21.0;

    /**
     * The boxed argument is unboxed for the comparison, so it must not be null. Zero falls back to
     * 0.02, the same as U_TUITION_MIN; for example, 0.03 is returned as is.
     */
    public static double getUTuition(Double uTuition){
        if (uTuition != 0f){
            return uTuition;
        }else {
            return 0.02;
        }
    }

    /**
     * Same rule as getUTuition: zero falls back to 0.02, equal to G_TUITION_MIN.
     */
    public static double getGTuition(Double gTuition){
        if (gTuition != 0f){
            return gTuition;
        }else {
            return 0.02;
        }
    }

    /**
     * Zero falls back to 0.025, which lies inside the 0.02 to 0.06 range.
     */
    public static double getInflation(Double inflation){
        if (inflation != 0f){
            return inflation;
        }else {
            return 0.025;
        }
    }

    /**
     * Zero falls back to 0.025, which equals WAGE_GROW_MIN.
     */
    public static double getWageGrow(Double wageGrow){
        if (wageGrow != 0f){
            return wageGrow;
        }else {
            return 0.025;
        }
    }

    /**
     * Takes a primitive, so unlike the boxed getters it cannot receive null. Zero gives 0.04,
     * inside the 0.03 to 0.06 range.
     */
    public static double getInvestReturn(double investReturn){
        if (investReturn != 0f){
            return investReturn;
        }else {
            return 0.04;
        }
    }

    /**
     * Zero gives 85, matching LIFE_EXP_MIN.
     */
    public static int getLifeExp(int lifeExp){
        if (lifeExp != 0){
            return lifeExp;
        }else {
            return 85;
        }
    }
}
