/*
 * Connects ProfileFragment to its inflated layout: the constructor looks up each annotated view in
 * the source view and assigns it to the matching fragment field, then attaches debounced click
 * listeners that call the fragment's four click handlers. It keeps the clicked views so unbind can
 * later remove their listeners, and it clears the target so unbind works only once; a second call
 * throws IllegalStateException. A missing or wrongly typed view makes the lookup throw, with the
 * field or method named in the message.
 */
package com.cybevex.drnajeeblecture.ui.profile.views;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beardedhen.androidbootstrap.BootstrapProgressBar;
import com.beardedhen.androidbootstrap.BootstrapProgressBarGroup;
import com.cybevex.drnajeeblecture.neuroanatomy.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class ProfileFragment_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind; a null target marks the bindings as already cleared.
	 */
	private ProfileFragment target;

	/**
	 * These view references are kept only so unbind can detach the click listeners from them.
	 */
	private View changePwdLayoutView;

	private View logoutLayoutView;

	private View closeIvView;

	private View editProfileTvView;

	/**
	 * source is the root view of the inflated layout; lookups run in order and stop at the first
	 * missing id, leaving later fields unset.
	 */
	public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
		this.target = target;

		View view;
		// The description string is used in ButterKnife's error if the id is absent or the view
		// has a different type.
		target.userIv = Utils.findRequiredViewAsType(source, R.id.user_iv, "field 'userIv'", AppCompatImageView.class);
		target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", AppCompatTextView.class);
		target.medicalSchoolTv = Utils.findRequiredViewAsType(source, R.id.medical_school_tv, "field 'medicalSchoolTv'", AppCompatTextView.class);
		target.progressInfoTv = Utils.findRequiredViewAsType(source, R.id.progress_info_tv, "field 'progressInfoTv'", AppCompatTextView.class);
		target.beginLevelTv = Utils.findRequiredViewAsType(source, R.id.begin_level_tv, "field 'beginLevelTv'", AppCompatTextView.class);
		target.destinationLevelTv = Utils.findRequiredViewAsType(source, R.id.destination_level_tv, "field 'destinationLevelTv'", AppCompatTextView.class);
		target.bootstrapProgressBar = Utils.findRequiredViewAsType(source, R.id.bootstrap_progress_bar, "field 'bootstrapProgressBar'", BootstrapProgressBar.class);
		target.bootstrapProgressBarGroup = Utils.findRequiredViewAsType(source, R.id.bootstrap_progress_group, "field 'bootstrapProgressBarGroup'", BootstrapProgressBarGroup.class);
		target.stats1Tv = Utils.findRequiredViewAsType(source, R.id.stats1_tv, "field 'stats1Tv'", AppCompatTextView.class);
		target.type1Tv = Utils.findRequiredViewAsType(source, R.id.type1_tv, "field 'type1Tv'", AppCompatTextView.class);
		target.stats2Tv = Utils.findRequiredViewAsType(source, R.id.stats2_tv, "field 'stats2Tv'", AppCompatTextView.class);
		target.type2Tv = Utils.findRequiredViewAsType(source, R.id.type2_tv, "field 'type2Tv'", AppCompatTextView.class);
		target.stats3Tv = Utils.findRequiredViewAsType(source, R.id.stats3_tv, "field 'stats3Tv'", AppCompatTextView.class);
		target.type3Tv = Utils.findRequiredViewAsType(source, R.id.type3_tv, "field 'type3Tv'", AppCompatTextView.class);
		target.stats4Tv = Utils.findRequiredViewAsType(source, R.id.stats4_tv, "field 'stats4Tv'", AppCompatTextView.class);
		target.type4Tv = Utils.findRequiredViewAsType(source, R.id.type4_tv, "field 'type4Tv'", AppCompatTextView.class);
		target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progress_wheel, "field 'progressWheel'", ProgressWheel.class);
		target.nightModeSwitch = Utils.findRequiredViewAsType(source, R.id.night_mode_switch, "field 'nightModeSwitch'", SwitchCompat.class);
		// The local view is reused for each clickable id, and each one is also stored in its own
		// field before its listener is set.
		view = Utils.findRequiredView(source, R.id.change_pwd_layout, "method 'onClickChangePwdLayout'");
		changePwdLayoutView = view;
		// DebouncingOnClickListener drops repeat taps that arrive before it re-enables itself, so
		// a fast double tap calls the handler once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickChangePwdLayout();
			}
		});
		view = Utils.findRequiredView(source, R.id.logout_layout, "method 'onClickLogoutLayout'");
		logoutLayoutView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickLogoutLayout();
			}
		});
		view = Utils.findRequiredView(source, R.id.close_iv, "method 'onClickCloseIv'");
		closeIvView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickCloseIv();
			}
		});
		view = Utils.findRequiredView(source, R.id.edit_profile_tv, "method 'onClickEditProfileTv'");
		editProfileTvView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickEditProfileTv();
			}
		});
	}

	@Override
	public void unbind() {
		ProfileFragment target = this.target;
		// The target is read into a local before the field is nulled, so the fields below can
		// still be cleared while a repeated call is caught by this check.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling the fragment's fields lets the old view tree be released while the fragment
		// object lives on.
		target.userIv = null;
		target.userNameTv = null;
		target.medicalSchoolTv = null;
		target.progressInfoTv = null;
		target.beginLevelTv = null;
		target.destinationLevelTv = null;
		target.bootstrapProgressBar = null;
		target.bootstrapProgressBarGroup = null;
		target.stats1Tv = null;
		target.type1Tv = null;
		target.stats2Tv = null;
		target.type2Tv = null;
		target.stats3Tv = null;
		target.type3Tv = null;
		target.stats4Tv = null;
		target.type4Tv = null;
		target.progressWheel = null;
		target.nightModeSwitch = null;

		// Listeners are removed before the view references are dropped, so the views no longer
		// hold the fragment through the anonymous listeners.
		changePwdLayoutView.setOnClickListener(null);
		changePwdLayoutView = null;
		logoutLayoutView.setOnClickListener(null);
		logoutLayoutView = null;
		closeIvView.setOnClickListener(null);
		closeIvView = null;
		editProfileTvView.setOnClickListener(null);
		editProfileTvView = null;
	}
}
