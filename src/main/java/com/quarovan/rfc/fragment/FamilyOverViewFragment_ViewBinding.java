/*
 * Binds a FamilyOverViewFragment to its layout by finding thirty-two EditText views and one
 * ScrollView by id and writing each into the matching field of the fragment. The fields cover
 * income, spending, assets, debts, education and rate inputs, but the binding only stores
 * references and reads no values. Unlike a binding with click handlers, it keeps no views of its
 * own, so unbind only nulls the fragment's fields and drops its reference to the fragment.
 * Construct it once on the UI thread with a source view that contains every id, then call unbind
 * at most once.
 */
package com.quarovan.rfc.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarovan.rfc.R;

/**
 * target is the only state: it is set from construction until unbind, and a null value is how a
 * repeated unbind is detected.
 */
public class FamilyOverViewFragment_ViewBinding<T extends FamilyOverViewFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FamilyOverViewFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException when the id is absent from source or the view is
    // not an EditText; the quoted field name appears in that message.
    target.etFinancialScore = Utils.findRequiredViewAsType(source, R.id.et_financial_score, "field 'etFinancialScore'", EditText.class);
    target.etAverageWage = Utils.findRequiredViewAsType(source, R.id.et_average_wage, "field 'etAverageWage'", EditText.class);
    target.rentIncomeEt = Utils.findRequiredViewAsType(source, R.id.rent_income_et, "field 'rentIncomeEt'", EditText.class);
    target.otherfixIncomeEt = Utils.findRequiredViewAsType(source, R.id.otherfix_income_et, "field 'otherfixIncomeEt'", EditText.class);
    target.othernofixIncomeEt = Utils.findRequiredViewAsType(source, R.id.othernofix_income_et, "field 'othernofixIncomeEt'", EditText.class);
    target.etBasicNecessities = Utils.findRequiredViewAsType(source, R.id.et_basic_necessities, "field 'etBasicNecessities'", EditText.class);
    target.etEducationExpense = Utils.findRequiredViewAsType(source, R.id.et_education_expense, "field 'etEducationExpense'", EditText.class);
    target.parentSpendEt = Utils.findRequiredViewAsType(source, R.id.parent_spend_et, "field 'parentSpendEt'", EditText.class);
    target.houseSpendEt = Utils.findRequiredViewAsType(source, R.id.house_spend_et, "field 'houseSpendEt'", EditText.class);
    target.carSpendEt = Utils.findRequiredViewAsType(source, R.id.car_spend_et, "field 'carSpendEt'", EditText.class);
    target.financialSpendEt = Utils.findRequiredViewAsType(source, R.id.financial_spend_et, "field 'financialSpendEt'", EditText.class);
    target.investmentSpendEt = Utils.findRequiredViewAsType(source, R.id.investment_spend_et, "field 'investmentSpendEt'", EditText.class);
    target.protectionSpendEt = Utils.findRequiredViewAsType(source, R.id.protection_spend_et, "field 'protectionSpendEt'", EditText.class);
    target.otherSpendEt = Utils.findRequiredViewAsType(source, R.id.other_spend_et, "field 'otherSpendEt'", EditText.class);
    // Each lookup is independent, so the order of these lines has no effect on the result, but a
    // failing lookup stops the constructor there, leaving the fields above already assigned and
    // the ones below untouched.
    target.etAssetsRealisable = Utils.findRequiredViewAsType(source, R.id.et_assets_realisable, "field 'etAssetsRealisable'", EditText.class);
    target.etAssetsOwnerOccupied = Utils.findRequiredViewAsType(source, R.id.et_assets_owner_occupied, "field 'etAssetsOwnerOccupied'", EditText.class);
    target.etAssetsInvestmentHouse = Utils.findRequiredViewAsType(source, R.id.et_assets_investment_house, "field 'etAssetsInvestmentHouse'", EditText.class);
    target.etAssetsFinancial = Utils.findRequiredViewAsType(source, R.id.et_assets_financial, "field 'etAssetsFinancial'", EditText.class);
    target.etAssetsInvestment = Utils.findRequiredViewAsType(source, R.id.et_assets_investment, "field 'etAssetsInvestment'", EditText.class);
    target.etAssetsOther = Utils.findRequiredViewAsType(source, R.id.et_assets_other, "field 'etAssetsOther'", EditText.class);
    target.etOverdraftCreditCard = Utils.findRequiredViewAsType(source, R.id.et_overdraft_credit_card, "field 'etOverdraftCreditCard'", EditText.class);
    target.etOverdraftConsumer = Utils.findRequiredViewAsType(source, R.id.et_overdraft_consumer, "field 'etOverdraftConsumer'", EditText.class);
    target.etOverdraftPolicy = Utils.findRequiredViewAsType(source, R.id.et_overdraft_policy, "field 'etOverdraftPolicy'", EditText.class);
    target.etOverdraftOtherShortTerm = Utils.findRequiredViewAsType(source, R.id.et_overdraft_other_short_term, "field 'etOverdraftOtherShortTerm'", EditText.class);
    target.etOverdraftHouse = Utils.findRequiredViewAsType(source, R.id.et_overdraft_house, "field 'etOverdraftHouse'", EditText.class);
    target.etOverdraftOtherMediumTerm = Utils.findRequiredViewAsType(source, R.id.et_overdraft_other_medium_term, "field 'etOverdraftOtherMediumTerm'", EditText.class);
    target.etUndergraduate = Utils.findRequiredViewAsType(source, R.id.et_undergraduate, "field 'etUndergraduate'", EditText.class);
    target.etGraduate = Utils.findRequiredViewAsType(source, R.id.et_graduate, "field 'etGraduate'", EditText.class);
    // These rate and assumption fields are plain EditText views like the rest; any parsing of
    // their text happens elsewhere, not in the binding.
    target.etInflationRate = Utils.findRequiredViewAsType(source, R.id.et_inflation_rate, "field 'etInflationRate'", EditText.class);
    target.etSalaryGrowth = Utils.findRequiredViewAsType(source, R.id.et_salary_growth, "field 'etSalaryGrowth'", EditText.class);
    target.etLifetime = Utils.findRequiredViewAsType(source, R.id.et_lifetime, "field 'etLifetime'", EditText.class);
    target.etReturnOnInvestment = Utils.findRequiredViewAsType(source, R.id.et_return_on_investment, "field 'etReturnOnInvestment'", EditText.class);
    // If the sv view in the layout is changed to a type that is not a ScrollView, this line fails
    // at runtime with an IllegalStateException.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, so whatever releases the fragment's views must call unbind exactly
    // once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field lets the old views be garbage collected while the fragment object lives
    // on; fragment code that reads these fields after unbind will see null.
    target.etFinancialScore = null;
    target.etAverageWage = null;
    target.rentIncomeEt = null;
    target.otherfixIncomeEt = null;
    target.othernofixIncomeEt = null;
    target.etBasicNecessities = null;
    target.etEducationExpense = null;
    target.parentSpendEt = null;
    target.houseSpendEt = null;
    target.carSpendEt = null;
    target.financialSpendEt = null;
    target.investmentSpendEt = null;
    target.protectionSpendEt = null;
    target.otherSpendEt = null;
    target.etAssetsRealisable = null;
    target.etAssetsOwnerOccupied = null;
    target.etAssetsInvestmentHouse = null;
    target.etAssetsFinancial = null;
    target.etAssetsInvestment = null;
    target.etAssetsOther = null;
    target.etOverdraftCreditCard = null;
    target.etOverdraftConsumer = null;
    target.etOverdraftPolicy = null;
    target.etOverdraftOtherShortTerm = null;
    target.etOverdraftHouse = null;
    target.etOverdraftOtherMediumTerm = null;
    target.etUndergraduate = null;
    target.etGraduate = null;
    target.etInflationRate = null;
    target.etSalaryGrowth = null;
    target.etLifetime = null;
    target.etReturnOnInvestment = null;
    target.scrollView = null;

    // Clearing target last is what makes the null check above reject any later call.
    this.target = null;
  }
}
