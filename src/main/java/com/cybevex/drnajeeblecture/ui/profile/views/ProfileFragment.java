/*
 * Shows a user's profile screen and hands most user actions to a ProfilePresenter, which calls
 * back through the ProfileView methods below to fill or change the screen. ButterKnife binds the
 * layout's views in onCreateView, and only after that does onViewCreated ask the presenter to load
 * the profile, so presenter callbacks find their fields already set. The click handlers, the
 * night-mode switch and the logout dialog all reach the presenter rather than acting on their own,
 * except the close icon, which goes straight to the activity. Navigation callbacks cast the host
 * to HomeActivity, so the fragment expects to live inside it.
 */
package com.cybevex.drnajeeblecture.ui.profile.views;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beardedhen.androidbootstrap.BootstrapProgressBar;
import com.beardedhen.androidbootstrap.BootstrapProgressBarGroup;
import com.bumptech.glide.Glide;
import com.cybevex.drnajeeblecture.MyApplication;
import com.cybevex.drnajeeblecture.data.prefs.AppPreferences;
import com.cybevex.drnajeeblecture.data.api.ApiService;
import com.cybevex.drnajeeblecture.data.api.ServiceFactory;
import com.cybevex.drnajeeblecture.neuroanatomy.R;
import com.cybevex.drnajeeblecture.ui.base.BaseFragment;
import com.cybevex.drnajeeblecture.ui.model.User;
import com.cybevex.drnajeeblecture.ui.custom.CircleCropTransform;
import com.cybevex.drnajeeblecture.ui.home.views.HomeActivity;
import com.cybevex.drnajeeblecture.ui.onboarding.views.OnBoardingActivity;
import com.cybevex.drnajeeblecture.ui.profile.presenter.ProfilePresenter;
import com.pnikosis.materialishprogress.ProgressWheel;

public class ProfileFragment extends BaseFragment implements ProfileView {

    /**
     * These view fields are filled by ProfileFragment_ViewBinding when onCreateView binds the
     * layout and are set back to null on unbind, so they are usable only between those two points.
     */
    @BindView(R.id.user_iv)
    AppCompatImageView userIv;
    @BindView(R.id.user_name_tv)
    AppCompatTextView userNameTv;
    @BindView(R.id.medical_school_tv)
    AppCompatTextView medicalSchoolTv;
    @BindView(R.id.progress_info_tv)
    AppCompatTextView progressInfoTv;
    @BindView(R.id.begin_level_tv)
    AppCompatTextView beginLevelTv;
    @BindView(R.id.destination_level_tv)
    AppCompatTextView destinationLevelTv;
    @BindView(R.id.bootstrap_progress_bar)
    BootstrapProgressBar bootstrapProgressBar;
    @BindView(R.id.bootstrap_progress_group)
    BootstrapProgressBarGroup bootstrapProgressBarGroup;
    @BindView(R.id.stats1_tv)
    AppCompatTextView stats1Tv;
    @BindView(R.id.type1_tv)
    AppCompatTextView type1Tv;
    @BindView(R.id.stats2_tv)
    AppCompatTextView stats2Tv;
    @BindView(R.id.type2_tv)
    AppCompatTextView type2Tv;
    @BindView(R.id.stats3_tv)
    AppCompatTextView stats3Tv;
    @BindView(R.id.type3_tv)
    AppCompatTextView type3Tv;
    @BindView(R.id.stats4_tv)
    AppCompatTextView stats4Tv;
    @BindView(R.id.type4_tv)
    AppCompatTextView type4Tv;
    @BindView(R.id.progress_wheel)
    ProgressWheel progressWheel;
    /**
     * This switch gets its change listener in setNightMode, not through a binding annotation.
     */
    @BindView(R.id.night_mode_switch)
    SwitchCompat nightModeSwitch;


    /**
     * The return type is Object to fit BaseFragment; the ProfilePresenter built here is what the
     * casts of getPresenter() throughout this class expect.
     */
    @Override
    public Object createPresenter() {
        return buildPresenter();
    }

    /**
     * Each call builds a new presenter with its own ApiService and AppPreferences.
     */
    public ProfilePresenter buildPresenter() {
        // The presenter receives its data sources here instead of creating them, so changing the
        // API client or the preferences only touches this method.
        AppPreferences appPreferences = AppPreferences.getInstance(getContext());

        ApiService apiService = ServiceFactory.createService(
                ApiService.class,
                ServiceFactory.getClient(getContext())
        );

        return new ProfilePresenter(
                apiService,
                appPreferences
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        // Binding has to happen here, before any presenter callback writes to the view fields.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((ProfilePresenter) getPresenter()).loadProfile();
    }

    @Override
    public void setNightMode(boolean isNightMode) {
        // The switch is checked before the listener is attached, so on the first call this
        // setChecked does not report back to onNightModeChanged; on later calls the listener from
        // the earlier call is still attached until the next line replaces it.
        nightModeSwitch.setChecked(isNightMode);
        nightModeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ((ProfilePresenter) getPresenter()).onNightModeChanged(isChecked);
            }
        });
    }

    @Override
    public void showProfile(User user) {
        // Glide loads the image URL into the avatar, showing the same circular person drawable
        // while loading and on failure; dontAnimate turns off the fade-in and CircleCropTransform
        // shapes the result.
        Glide.with(getContext())
                .load(user.getImageUrl())
                .placeholder(ContextCompat.getDrawable(getContext(), R.drawable.ic_circular_person))
                .error(ContextCompat.getDrawable(getContext(), R.drawable.ic_circular_person))
                .dontAnimate()
                .transform(new CircleCropTransform(getContext()))
                .into(userIv);
        userNameTv.setText(user.getName());
    }

    @Override
    public void showMedicalSchool(String medicalSchoolName) {
        // Visibility is restored here because hideMedicalSchool sets it to GONE, which also
        // removes its space from the layout.
        medicalSchoolTv.setVisibility(View.VISIBLE);
        medicalSchoolTv.setText(medicalSchoolName);
    }

    @Override
    public void hideMedicalSchool() {
        medicalSchoolTv.setVisibility(View.GONE);
    }

    @Override
    public void showStats(User user) {
        // Each label is chosen by count > 1, so 0 and 1 use the singular string and 2 or more the
        // plural; for example a comment count of 3 shows "3" with the comments string.
        stats1Tv.setText(String.valueOf(user.getCommentCount()));
        type1Tv.setText(user.getCommentCount() > 1 ? R.string.comments : R.string.comment);

        stats2Tv.setText(String.valueOf(user.getWatchLaterCount()));
        type2Tv.setText(user.getWatchLaterCount() > 1 ? R.string.videos_to_watch_later : R.string.video_to_watch_later);

        stats3Tv.setText(String.valueOf(user.getPlaylistCount()));
        type3Tv.setText(user.getPlaylistCount() > 1 ? R.string.playlists : R.string.playlist);

        stats4Tv.setText(String.valueOf(user.getPoints()));
        type4Tv.setText(user.getPoints() > 1 ? R.string.points : R.string.point);
    }

    @Override
    public void showLevelProgress(String beginLevelName, String destinationLevelName, long userPoints, long levelUpPoint) {
        beginLevelTv.setText(beginLevelName);
        destinationLevelTv.setText(destinationLevelName);

        // The maximum is set on the group before the bar's progress, both narrowed from long to
        // int; with levelUpPoint 500 and userPoints 320 the bar fills 320 of 500.
        bootstrapProgressBarGroup.setMaxProgress((int) levelUpPoint);
        bootstrapProgressBar.setProgress((int) userPoints);

        // The format string receives the remaining points as a long; with the numbers above it
        // gets 180.
        String progressInfoText = String.format(
                getString(R.string.points_required_to_level_up),
                levelUpPoint - userPoints
        );
        progressInfoTv.setText(progressInfoText);
    }

    /**
     * The presenter decides what this click does; the listener is attached by
     * ProfileFragment_ViewBinding.
     */
    @OnClick(R.id.change_pwd_layout)
    public void onClickChangePwdLayout() {
        ((ProfilePresenter) getPresenter()).onChangePasswordClicked();
    }

    /**
     * The click does not log out directly; the presenter handles it, and showLogoutDialog is the
     * confirmation path that reaches logout().
     */
    @OnClick(R.id.logout_layout)
    public void onClickLogoutLayout() {
        ((ProfilePresenter) getPresenter()).onLogoutClicked();
    }

    /**
     * Only the Yes button reaches the presenter's logout(), after dismissing the dialog; No only
     * dismisses and changes nothing else.
     */
    @Override
    public void showLogoutDialog() {
        //new AlertDialog instance
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.logout) //set dialog title
                .setMessage(R.string.are_you_sure_you_want_to_logout) //set dialog message
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ((ProfilePresenter) getPresenter()).logout();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {dialog.dismiss();}
                })
                .setIcon(R.drawable.ic_power_settings_new_black_24dp)
                .show();
    }

    /**
     * The host activity must be a HomeActivity; any other host throws ClassCastException here and
     * in launchLoginScreen and refreshHome.
     */
    @Override
    public void navigateHome() {
        ((HomeActivity) getActivity()).navigateHome();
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
    public void showMessage(int messageId) {
        // messageId is a string resource id, not the message text.
        Toast.makeText(getContext(), messageId, Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.close_iv)
    public void onClickCloseIv() {
        // Closing uses the activity's back handling directly and does not involve the presenter.
        getActivity().onBackPressed();
    }

    @OnClick(R.id.edit_profile_tv)
    public void onClickEditProfileTv() {
        ((ProfilePresenter) getPresenter()).onEditProfileClicked();
    }

    @Override
    public void openEditProfile(User user) {
        // Editing runs through OnBoardingActivity with the current user passed along.
        OnBoardingActivity.launchForUser(getContext(), user);
    }

    @Override
    public void resetApplication() {
        ((MyApplication) getContext().getApplicationContext()).resetApplication();
    }

    @Override
    public void launchLoginScreen() {
        ((HomeActivity) getActivity()).launchLoginScreen(getContext());
    }

    @Override
    public void refreshHome() {
        ((HomeActivity) getActivity()).refreshHome();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);

        // The profile is refreshed each time the fragment is shown again.
        if (visible) {
            ((ProfilePresenter) getPresenter()).refreshProfile();
        }
    }

}
