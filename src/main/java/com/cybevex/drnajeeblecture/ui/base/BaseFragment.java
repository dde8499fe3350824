/*
 * Builds a fragment's presenter on demand and drops it with the view. It also passes changes of
 * the user-visible hint on to subclasses.
 */
package com.cybevex.drnajeeblecture.ui.base;

import android.support.v4.app.Fragment;

/**
 * A screen fragment with a presenter. The presenter is built on first use once the view exists,
 * attached to this fragment, and dropped with the view.
 */
public abstract class BaseFragment extends Fragment {

    private BasePresenter presenter;

    public abstract Object createPresenter();

    @SuppressWarnings("unchecked")
    public Object getPresenter() {
        if (presenter == null) {
            presenter = (BasePresenter) createPresenter();
            presenter.attachView(this);
        }
        return presenter;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can arrive before the view exists. Those calls only record the hint
        // and are not passed on.
        if (getView() != null) {
            onVisibilityChanged(isVisibleToUser);
        }
    }

    /**
     * Called only while a view exists, and does nothing unless overridden.
     */
    public void onVisibilityChanged(boolean visible) {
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
