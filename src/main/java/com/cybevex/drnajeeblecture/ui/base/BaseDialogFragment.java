/*
 * Builds a dialog fragment's presenter on demand and ties its lifetime to the fragment's view.
 */
package com.cybevex.drnajeeblecture.ui.base;

import android.support.v4.app.DialogFragment;

/**
 * A dialog fragment with a presenter. The presenter is built on first use once the view exists,
 * attached to this fragment, and dropped with the view.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    private BasePresenter presenter;

    public abstract Object createPresenter();

    @SuppressWarnings("unchecked")
    public Object getPresenter() {
        // The presenter is built on the first call and then reused. After onDestroyView clears it,
        // the next call builds a fresh one.
        if (presenter == null) {
            presenter = (BasePresenter) createPresenter();
            presenter.attachView(this);
        }
        return presenter;
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        super.onDestroyView();
    }
}
