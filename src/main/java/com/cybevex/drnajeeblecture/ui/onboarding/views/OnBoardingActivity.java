/*
 * Decides at launch whether onboarding is needed and, when it is, builds the fragment with
 * arguments taken from the Intent extras. launchLogin and launchForUser set those extras, and
 * completeOnboarding is the exit to Home.
 */
package com.cybevex.drnajeeblecture.ui.onboarding.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cybevex.drnajeeblecture.data.prefs.AppPreferences;
import com.cybevex.drnajeeblecture.neuroanatomy.R;
import com.cybevex.drnajeeblecture.ui.home.views.HomeActivity;
import com.cybevex.drnajeeblecture.ui.model.User;

/**
 * The launcher. With a signed-in user stored it goes straight on to Home; otherwise it hosts
 * LoginSignUpFragment: in login mode after a logout, or with a user whose details are to be
 * completed or edited.
 */
public class OnBoardingActivity extends AppCompatActivity {

    private static final String EXTRA_LOGIN_FLOW = "is-on-login-flow";
    private static final String EXTRA_USER = "user";

    public static void launchLogin(Context context) {
        context.startActivity(new Intent(context, OnBoardingActivity.class).putExtra(EXTRA_LOGIN_FLOW, true));
    }

    public static void launchForUser(Context context, User user) {
        context.startActivity(new Intent(context, OnBoardingActivity.class).putExtra(EXTRA_USER, user));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        AppPreferences preferences = AppPreferences.getInstance(this);
        // A stored token and user skip onboarding, unless a user extra was passed; that extra
        // always opens the details step instead.
        if (!intent.hasExtra(EXTRA_USER) && preferences.getAuthToken() != null && preferences.getUser() != null) {
            completeOnboarding();
            return;
        }
        setContentView(R.layout.activity_onboarding);
        // This runs only on a fresh start. After a re-creation the fragment manager restores the
        // fragment itself, and adding it again would stack a second one.
        if (savedInstanceState == null) {
            LoginSignUpFragment fragment = LoginSignUpFragment.newInstance();
            // A user extra takes precedence over the login flag. With neither extra, the fragment
            // gets no argument.
            if (intent.hasExtra(EXTRA_USER)) {
                fragment.putUserArgument(fragment, intent.getParcelableExtra(EXTRA_USER));
            } else if (intent.hasExtra(EXTRA_LOGIN_FLOW)) {
                fragment.putLoginFlowFlag(fragment, intent.getBooleanExtra(EXTRA_LOGIN_FLOW, true));
            }
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }

    /** Goes on to Home and leaves onboarding; a Home already open under it (details edited from
     * the profile) is replaced, so it shows the saved details. */
    public void completeOnboarding() {
        // finish() follows, so going back from Home does not return to onboarding.
        startActivity(new Intent(this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
