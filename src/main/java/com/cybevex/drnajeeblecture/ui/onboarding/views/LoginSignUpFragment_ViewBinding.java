/*
 * Connects LoginSignUpFragment's annotated fields and click handlers to the inflated layout. The
 * constructor looks up each id in the source view and assigns it to the matching fragment field.
 * For the six clickable views it also keeps its own reference and installs a listener that
 * forwards to the fragment's handler method. unbind reverses this by nulling the fragment's fields
 * and removing those listeners, so after unbind the fragment holds no views from the old layout.
 */
package com.cybevex.drnajeeblecture.ui.onboarding.views;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevex.drnajeeblecture.neuroanatomy.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class LoginSignUpFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which makes any later unbind call return
   * early.
   */
  private LoginSignUpFragment target;

  /**
   * This field and the five after it keep the clickable views, so unbind can remove their
   * listeners after the fragment's own fields are already cleared.
   */
  private View loginSignupBtnView;

  private View skipBtnView;

  private View sendEmailBtnView;

  private View nextBtnView;

  private View actionLayoutView;

  private View actionForgotLayoutView;

  @UiThread
  public LoginSignUpFragment_ViewBinding(final LoginSignUpFragment target, View source) {
    this.target = target;

    View view;
    // If an id is absent from the layout, findRequiredViewAsType throws an IllegalStateException,
    // and it throws the same exception when the view is of the wrong type. The quoted description
    // appears only in those messages, naming the field that failed.
    target.nameRl = Utils.findRequiredViewAsType(source, R.id.name_rl, "field 'nameRl'", RelativeLayout.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", AppCompatEditText.class);
    target.emailRl = Utils.findRequiredViewAsType(source, R.id.email_rl, "field 'emailRl'", RelativeLayout.class);
    target.emailEt = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'emailEt'", AppCompatEditText.class);
    target.passwordRl = Utils.findRequiredViewAsType(source, R.id.password_rl, "field 'passwordRl'", RelativeLayout.class);
    target.confirmPasswordRl = Utils.findRequiredViewAsType(source, R.id.confirm_password_rl, "field 'confirmPasswordRl'", RelativeLayout.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", AppCompatEditText.class);
    target.confirmPasswordEt = Utils.findRequiredViewAsType(source, R.id.confirm_password_et, "field 'confirmPasswordEt'", AppCompatEditText.class);
    target.selectCountryRl = Utils.findRequiredViewAsType(source, R.id.select_country_rl, "field 'selectCountryRl'", RelativeLayout.class);
    target.selectCountryActv = Utils.findRequiredViewAsType(source, R.id.select_country_actv, "field 'selectCountryActv'", AppCompatAutoCompleteTextView.class);
    target.selectMedicalSchoolRl = Utils.findRequiredViewAsType(source, R.id.select_medical_school_rl, "field 'selectMedicalSchoolRl'", RelativeLayout.class);
    target.selectMedicalSchoolActv = Utils.findRequiredViewAsType(source, R.id.select_medical_school_actv, "field 'selectMedicalSchoolActv'", AppCompatAutoCompleteTextView.class);
    // Clickable views are fetched untyped first so the same View can be cast into the fragment
    // field, stored for unbind and given its listener.
    view = Utils.findRequiredView(source, R.id.login_signup_btn, "field 'loginSignupBtn' and method 'onClickLoginSignUpBtn'");
    target.loginSignupBtn = Utils.castView(view, R.id.login_signup_btn, "field 'loginSignupBtn'", AppCompatButton.class);
    loginSignupBtnView = view;
    // DebouncingOnClickListener shares one enabled flag across all debounced views and drops any
    // click that arrives before the main looper runs the re-enable step the previous click posted.
    // A rapid double tap on any of these six views therefore reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLoginSignUpBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.skip_btn, "field 'skipBtn' and method 'onClickSkipBtn'");
    target.skipBtn = Utils.castView(view, R.id.skip_btn, "field 'skipBtn'", AppCompatButton.class);
    skipBtnView = view;
    // Goes to onClickSkipBtn, which sends the presenter the same call as the main button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSkipBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.send_email_btn, "field 'sendEmailBtn' and method 'onClickSendEmailBtn'");
    target.sendEmailBtn = Utils.castView(view, R.id.send_email_btn, "field 'sendEmailBtn'", AppCompatButton.class);
    sendEmailBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSendEmailBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onClickNextBtn'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", AppCompatButton.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNextBtn();
      }
    });
    target.actionDescTv = Utils.findRequiredViewAsType(source, R.id.action_desc_tv, "field 'actionDescTv'", AppCompatTextView.class);
    target.actionNameTv = Utils.findRequiredViewAsType(source, R.id.action_name_tv, "field 'actionNameTv'", AppCompatTextView.class);
    // The whole actionLayout row is the click target, not only the text views inside it.
    view = Utils.findRequiredView(source, R.id.action_ll, "field 'actionLayout' and method 'onClickActionLayout'");
    target.actionLayout = Utils.castView(view, R.id.action_ll, "field 'actionLayout'", LinearLayout.class);
    actionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickActionLayout();
      }
    });
    target.actionForgotDescTv = Utils.findRequiredViewAsType(source, R.id.action_forgot_desc_tv, "field 'actionForgotDescTv'", AppCompatTextView.class);
    target.actionForgotNameTv = Utils.findRequiredViewAsType(source, R.id.action_forgot_name_tv, "field 'actionForgotNameTv'", AppCompatTextView.class);
    // Binds the recover row the same way; it goes to onClickForgotActionLayout, which sends
    // onForgotClicked.
    view = Utils.findRequiredView(source, R.id.action_forgot, "field 'actionForgotLayout' and method 'onClickForgotActionLayout'");
    target.actionForgotLayout = Utils.castView(view, R.id.action_forgot, "field 'actionForgotLayout'", LinearLayout.class);
    actionForgotLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickForgotActionLayout();
      }
    });
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progress_wheel, "field 'progressWheel'", ProgressWheel.class);
  }

  // Releases the bound views and detaches the click listeners.
  @Override
  public void unbind() {
    // The field is copied into a local and cleared before any other work, so a second unbind call
    // finds null and does nothing.
    LoginSignUpFragment target = this.target;
    if (target == null) {
      return;
    }
    this.target = null;

    // Nulling these drops the fragment's references to the old view tree, so fragment code that
    // touches a view field after this point finds null.
    target.nameRl = null;
    target.nameEt = null;
    target.emailRl = null;
    target.emailEt = null;
    target.passwordRl = null;
    target.confirmPasswordRl = null;
    target.passwordEt = null;
    target.confirmPasswordEt = null;
    target.selectCountryRl = null;
    target.selectCountryActv = null;
    target.selectMedicalSchoolRl = null;
    target.selectMedicalSchoolActv = null;
    target.loginSignupBtn = null;
    target.skipBtn = null;
    target.sendEmailBtn = null;
    target.nextBtn = null;
    target.actionDescTv = null;
    target.actionNameTv = null;
    target.actionLayout = null;
    target.actionForgotDescTv = null;
    target.actionForgotNameTv = null;
    target.actionForgotLayout = null;
    target.progressWheel = null;

    // Listeners are removed through the stored views because by this point the fragment's fields
    // are already null.
    loginSignupBtnView.setOnClickListener(null);
    loginSignupBtnView = null;
    skipBtnView.setOnClickListener(null);
    skipBtnView = null;
    sendEmailBtnView.setOnClickListener(null);
    sendEmailBtnView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    actionLayoutView.setOnClickListener(null);
    actionLayoutView = null;
    actionForgotLayoutView.setOnClickListener(null);
    actionForgotLayoutView = null;
  }
}
