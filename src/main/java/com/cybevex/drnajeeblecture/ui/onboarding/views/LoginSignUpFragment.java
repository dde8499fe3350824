/*
 * Runs the onboarding screen, which switches one layout between login, sign-up, password recovery
 * and a country and medical-school step, and serves as the passive view for LoginSignUpPresenter.
 * Every text edit, dropdown pick and button click goes straight to the presenter, which decides
 * what happens and calls back into the show, set, clear and message methods to change the screen.
 * Each mode method works by toggling the visibility and labels of one shared set of bound views,
 * so any view a mode does not touch keeps the state the previous mode left. The presenter is built
 * from the fragment arguments, and its start call runs only after ButterKnife has bound the views
 * in onCreateView.
 */
package com.cybevex.drnajeeblecture.ui.onboarding.views;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cybevex.drnajeeblecture.data.api.ApiService;
import com.cybevex.drnajeeblecture.data.api.ServiceFactory;
import com.cybevex.drnajeeblecture.data.prefs.AppPreferences;
import com.cybevex.drnajeeblecture.neuroanatomy.R;
import com.cybevex.drnajeeblecture.ui.base.BaseFragment;
import com.cybevex.drnajeeblecture.ui.model.Country;
import com.cybevex.drnajeeblecture.ui.model.MedicalSchool;
import com.cybevex.drnajeeblecture.ui.model.User;
import com.cybevex.drnajeeblecture.ui.onboarding.presenters.LoginSignUpPresenter;
import com.cybevex.drnajeeblecture.utils.ServerUtils;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;

public class LoginSignUpFragment extends BaseFragment implements LoginSignUpView {

    /**
     * The view fields below are filled by ButterKnife.bind in onCreateView and set back to null by
     * the binding's unbind, so they can be used only between those two calls.
     */
    @BindView(R.id.name_rl)
    RelativeLayout nameRl;

    @BindView(R.id.name_et)
    AppCompatEditText nameEt;

    @BindView(R.id.email_rl)
    RelativeLayout emailRl;

    @BindView(R.id.email_et)
    AppCompatEditText emailEt;

    @BindView(R.id.password_rl)
    RelativeLayout passwordRl;

    @BindView(R.id.confirm_password_rl)
    RelativeLayout confirmPasswordRl;

    @BindView(R.id.password_et)
    AppCompatEditText passwordEt;

    @BindView(R.id.confirm_password_et)
    AppCompatEditText confirmPasswordEt;

    @BindView(R.id.select_country_rl)
    RelativeLayout selectCountryRl;

    /**
     * showCountries supplies its dropdown list, and both free typing and picks in this field are
     * reported to the presenter.
     */
    @BindView(R.id.select_country_actv)
    AppCompatAutoCompleteTextView selectCountryActv;

    @BindView(R.id.select_medical_school_rl)
    RelativeLayout selectMedicalSchoolRl;

    @BindView(R.id.select_medical_school_actv)
    AppCompatAutoCompleteTextView selectMedicalSchoolActv;

    @BindView(R.id.login_signup_btn)
    AppCompatButton loginSignupBtn;

    @BindView(R.id.skip_btn)
    AppCompatButton skipBtn;

    @BindView(R.id.send_email_btn)
    AppCompatButton sendEmailBtn;

    @BindView(R.id.next_btn)
    AppCompatButton nextBtn;

    @BindView(R.id.action_desc_tv)
    AppCompatTextView actionDescTv;

    @BindView(R.id.action_name_tv)
    AppCompatTextView actionNameTv;

    @BindView(R.id.action_ll)
    LinearLayout actionLayout;

    @BindView(R.id.action_forgot_desc_tv)
    AppCompatTextView actionForgotDescTv;

    @BindView(R.id.action_forgot_name_tv)
    AppCompatTextView actionForgotNameTv;

    @BindView(R.id.action_forgot)
    LinearLayout actionForgotLayout;

    /**
     * Only showProgress and hideProgress change this; inputs and buttons stay enabled while it is
     * visible.
     */
    @BindView(R.id.progress_wheel)
    ProgressWheel progressWheel;

    /**
     * Untyped hook that returns createPresenter's result, so each call builds a new presenter with
     * a new ApiService.
     */
    public Object buildPresenter() {
        return createPresenter();
    }

    /**
     * Builds the presenter's collaborators from the context: the server root URI, the shared
     * preferences instance, and an ApiService on the factory's HTTP client. It requires
     * getArguments() to be non-null, which newInstance ensures; a missing "is-on-login-flow" key
     * reads as true, meaning the login flow, and a missing "user" key passes null.
     */
    public LoginSignUpPresenter createPresenter() {
        String serverRootUri = ServerUtils.getServerRootUri(getContext());
        AppPreferences preferencesManager = AppPreferences.getInstance(getContext());
        ApiService apiService = ServiceFactory.createService(ApiService.class,
                ServiceFactory.getClient(getContext()));
        return new LoginSignUpPresenter(apiService, preferencesManager, getArguments().getBoolean("is-on-login-flow", true),
                getArguments().getParcelable("user"), serverRootUri);
    }

    /**
     * Each TextWatcher reports only the final text in afterTextChanged, so the presenter sees
     * every edit, including edits the code makes itself, such as clearInputs emptying the fields.
     */
    @Override
    public void setupListeners() {
        nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                ((LoginSignUpPresenter) getPresenter()).onNameChanged(editable.toString());
            }
        });

        emailEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                ((LoginSignUpPresenter) getPresenter()).onEmailChanged(editable.toString());
            }
        });

        passwordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                ((LoginSignUpPresenter) getPresenter()).onPasswordChanged(editable.toString());
            }
        });

        confirmPasswordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                ((LoginSignUpPresenter) getPresenter()).onConfirmPasswordChanged(editable.toString());
            }
        });

        // Before calling this listener, AutoCompleteTextView has already replaced the field text
        // with the chosen item's string form, so reading the text gives the picked country's name.
        // That replacement also fires the country TextWatcher below, which runs before this
        // callback.
        selectCountryActv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ((LoginSignUpPresenter) getPresenter()).onCountrySelected(selectCountryActv.getText().toString());
            }
        });

        // Reports free typing as well as picks, so the presenter also sees partial or cleared
        // country text; setCountryText and clearInputs reach the presenter through this watcher
        // too.
        selectCountryActv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                ((LoginSignUpPresenter) getPresenter()).onCountryTextChanged(editable.toString());
            }
        });

        // Uses the same text-based lookup as the country pick. The school field has no
        // TextWatcher, so school text reaches the presenter only through a dropdown pick.
        selectMedicalSchoolActv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ((LoginSignUpPresenter) getPresenter()).onMedicalSchoolSelected(selectMedicalSchoolActv.getText().toString());
            }
        });
    }

    @Override
    public void showCountries(List<Country> countries) {
        // An ArrayAdapter given only a layout id needs that layout's root to be a TextView; each
        // row, and the text put into the field on a pick, is the Country's toString().
        ArrayAdapter<Country> adapter = new ArrayAdapter<>(getContext(),
                R.layout.item_selected_autocomplete_text_view, countries);
        selectCountryActv.setAdapter(adapter);
    }

    @Override
    public void setCountryText(final String countryName) {
        // The Handler is bound to the calling thread's looper, so setText runs after the current
        // call returns. That setText then fires the country TextWatcher, and the presenter
        // receives onCountryTextChanged with this same name.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                selectCountryActv.setText(countryName);
            }
        });
    }

    @Override
    public void showMedicalSchools(List<MedicalSchool> medicalSchools) {
        // Replaces the previous school list but keeps any text already in the field;
        // clearMedicalSchoolInput empties it separately.
        ArrayAdapter<MedicalSchool> adapter = new ArrayAdapter<MedicalSchool>(getContext(),
                R.layout.item_selected_autocomplete_text_view, medicalSchools);
        selectMedicalSchoolActv.setAdapter(adapter);
    }

    @OnClick(R.id.login_signup_btn)
    public void onClickLoginSignUpBtn() {
        ((LoginSignUpPresenter) getPresenter()).onLoginSignUpClicked();
    }

    /**
     * Sends the same presenter call as the main button, and the presenter receives nothing that
     * says which of the two buttons was pressed.
     */
    @OnClick(R.id.skip_btn)
    public void onClickSkipBtn() {
        ((LoginSignUpPresenter) getPresenter()).onLoginSignUpClicked();
    }

    @OnClick(R.id.next_btn)
    public void onClickNextBtn() {
        ((LoginSignUpPresenter) getPresenter()).onNextClicked();
    }

    @OnClick(R.id.send_email_btn)
    public void onClickSendEmailBtn() {
        ((LoginSignUpPresenter) getPresenter()).onSendEmailClicked();
    }

    @OnClick(R.id.action_ll)
    public void onClickActionLayout() {
        ((LoginSignUpPresenter) getPresenter()).onActionClicked();
    }

    @OnClick(R.id.action_forgot)
    public void onClickForgotActionLayout() {
        ((LoginSignUpPresenter) getPresenter()).onForgotClicked();
    }

    /**
     * Starts with an empty argument bundle, so createPresenter reads the login-flow flag as true
     * and the user as null.
     */
    public static LoginSignUpFragment newInstance() {
        Bundle args = new Bundle();
        LoginSignUpFragment fragment = new LoginSignUpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Acts on the fragment passed in, not on this one, and replaces that fragment's whole argument
     * bundle. A later putUserArgument call therefore drops this flag, and the reverse is also
     * true.
     */
    public void putLoginFlowFlag(LoginSignUpFragment fragment, boolean isOnLoginFlow) {
        Bundle args = new Bundle();
        args.putBoolean("is-on-login-flow", isOnLoginFlow);
        fragment.setArguments(args);
    }

    /**
     * Follows the same replacement rule as putLoginFlowFlag: the new bundle holds only the user,
     * so createPresenter falls back to true for the login-flow flag.
     */
    public void putUserArgument(LoginSignUpFragment fragment, User user) {
        Bundle args = new Bundle();
        args.putParcelable("user", user);
        fragment.setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_login_signup, container, false);
        // Binding must happen here, before onViewCreated starts the presenter, because every view
        // field is null until this call.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((LoginSignUpPresenter) getPresenter()).start();
    }

    /**
     * emailRl is shown again, since the country step hides it. The position
     * of actionLayout stays wherever an earlier mode placed it.
     */
    @Override
    public void showLoginView() {
        nameRl.setVisibility(View.GONE);
        emailRl.setVisibility(View.VISIBLE);
        selectCountryRl.setVisibility(View.GONE);
        selectMedicalSchoolRl.setVisibility(View.GONE);
        passwordRl.setVisibility(View.VISIBLE);
        confirmPasswordRl.setVisibility(View.GONE);
        loginSignupBtn.setVisibility(View.VISIBLE);
        sendEmailBtn.setVisibility(View.GONE);
        // The country step's Next and showUserInfo's Start use this same button, and only its
        // label changes between modes.
        loginSignupBtn.setText(R.string.login);
        actionDescTv.setText(R.string.dont_have_an_account);
        actionNameTv.setText(R.string.create_one);
        actionLayout.setVisibility(View.VISIBLE);
        actionForgotDescTv.setText(R.string.forgot_username_password);
        actionForgotNameTv.setText(R.string.recover);
        actionForgotLayout.setVisibility(View.VISIBLE);
        skipBtn.setVisibility(View.GONE);
        nextBtn.setVisibility(View.GONE);
    }

    /**
     * In the country step only the two pickers show; the main button is relabelled Next and Skip
     * becomes visible.
     */
    @Override
    public void showSelectCountryStep() {
        nameRl.setVisibility(View.GONE);
        emailRl.setVisibility(View.GONE);
        selectCountryRl.setVisibility(View.VISIBLE);
        selectMedicalSchoolRl.setVisibility(View.VISIBLE);
        passwordRl.setVisibility(View.GONE);
        confirmPasswordRl.setVisibility(View.GONE);
        sendEmailBtn.setVisibility(View.GONE);
        actionDescTv.setText(R.string.have_an_account);
        actionNameTv.setText(R.string.login);
        actionLayout.setVisibility(View.VISIBLE);
        loginSignupBtn.setVisibility(View.VISIBLE);
        loginSignupBtn.setText(R.string.next);
        actionForgotDescTv.setText(R.string.forgot_username_password);
        actionForgotNameTv.setText(R.string.recover);
        actionForgotLayout.setVisibility(View.VISIBLE);
        skipBtn.setVisibility(View.VISIBLE);
        nextBtn.setVisibility(View.GONE);
        // A new LayoutParams discards the rules and margins the layout file gave actionLayout,
        // leaving only BELOW skip_btn and horizontal centring. That position carries over into
        // later modes that do not set their own.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.skip_btn);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        actionLayout.setLayoutParams(layoutParams);
    }

    /**
     * Sign-up hides the main button and submits through nextBtn, labelled Sign up, which sends
     * onNextClicked rather than onLoginSignUpClicked.
     */
    @Override
    public void showSignUpView() {
        nameRl.setVisibility(View.VISIBLE);
        emailRl.setVisibility(View.VISIBLE);
        selectCountryRl.setVisibility(View.GONE);
        selectMedicalSchoolRl.setVisibility(View.GONE);
        passwordRl.setVisibility(View.VISIBLE);
        confirmPasswordRl.setVisibility(View.VISIBLE);
        loginSignupBtn.setVisibility(View.GONE);
        sendEmailBtn.setVisibility(View.GONE);
        actionDescTv.setText(R.string.have_an_account);
        actionNameTv.setText(R.string.login);
        actionLayout.setVisibility(View.VISIBLE);
        actionForgotDescTv.setText(R.string.forgot_username_password);
        actionForgotNameTv.setText(R.string.recover);
        actionForgotLayout.setVisibility(View.VISIBLE);
        skipBtn.setVisibility(View.GONE);
        nextBtn.setVisibility(View.VISIBLE);
        nextBtn.setText(R.string.signup);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // actionLayout is anchored under nextBtn here because loginSignupBtn is hidden in this
        // mode.
        layoutParams.addRule(RelativeLayout.BELOW, R.id.next_btn);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        actionLayout.setLayoutParams(layoutParams);
    }

    /**
     * Recovery shows only the email field and the send button; both action rows are hidden, so
     * neither the create-account link nor the recover link can be tapped in this mode.
     */
    @Override
    public void showForgotPasswordView() {
        nameRl.setVisibility(View.GONE);
        emailRl.setVisibility(View.VISIBLE);
        selectCountryRl.setVisibility(View.GONE);
        selectMedicalSchoolRl.setVisibility(View.GONE);
        passwordRl.setVisibility(View.GONE);
        confirmPasswordRl.setVisibility(View.GONE);
        sendEmailBtn.setVisibility(View.VISIBLE);
        loginSignupBtn.setVisibility(View.GONE);
        loginSignupBtn.setText(R.string.login);
        actionDescTv.setText(R.string.dont_have_an_account);
        actionNameTv.setText(R.string.create_one);
        actionLayout.setVisibility(View.GONE);
        sendEmailBtn.setText(R.string.send_email);
        actionForgotLayout.setVisibility(View.GONE);
        skipBtn.setVisibility(View.GONE);
        nextBtn.setVisibility(View.GONE);
    }

    /**
     * The user must be non-null. The email row shows only when the user has no email, so the
     * address can be entered, and the country and school pickers are shown. loginSignupBtn keeps
     * whatever visibility the previous mode gave it; only its label changes to Start.
     */
    @Override
    public void showUserInfo(User user) {
        nameRl.setVisibility(View.GONE);
        if (TextUtils.isEmpty(user.getEmail())) {
            emailRl.setVisibility(View.VISIBLE);
        } else {
            emailRl.setVisibility(View.GONE);
        }
        passwordRl.setVisibility(View.GONE);
        confirmPasswordRl.setVisibility(View.GONE);
        selectCountryRl.setVisibility(View.VISIBLE);
        selectMedicalSchoolRl.setVisibility(View.VISIBLE);
        loginSignupBtn.setText(R.string.start);
        actionLayout.setVisibility(View.GONE);
        actionForgotLayout.setVisibility(View.GONE);
        sendEmailBtn.setVisibility(View.GONE);
        skipBtn.setVisibility(View.VISIBLE);
        nextBtn.setVisibility(View.GONE);
    }

    @Override
    public void clearInputs() {
        // Deferred in the same way as setCountryText. Clearing each watched field fires its
        // TextWatcher with an empty string, so the presenter gets empty name, email, password,
        // confirmation and country text through the usual callbacks, while clearing the school
        // field fires no callback.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                nameEt.getText().clear();
                emailEt.getText().clear();
                passwordEt.getText().clear();
                confirmPasswordEt.getText().clear();
                selectCountryActv.getText().clear();
                selectMedicalSchoolActv.getText().clear();
            }
        });
    }

    @Override
    public void clearMedicalSchoolInput() {
        // Posted on the same looper, so it runs after a setCountryText posted earlier from the
        // same thread; it sends nothing to the presenter.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                selectMedicalSchoolActv.getText().clear();
            }
        });
    }

    @Override
    public void showMessage(int id) {
        // Takes a string resource id, while the String overload below shows text as given; both
        // show a short toast.
        Toast.makeText(getContext(), id, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgress() {
        progressWheel.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressWheel.setVisibility(View.GONE);
    }

    @Override
    public void ignoreItems(List<String> logs) {
    }

    @Override
    public void ignoreText(String text) {
    }

    /**
     * The host activity must be an OnBoardingActivity; any other host makes this cast throw
     * ClassCastException.
     */
    @Override
    public void finishOnboarding() {
        ((OnBoardingActivity) getActivity()).completeOnboarding();
    }
}
