/*
 * Gives every screen activity a presenter whose view is the activity itself, attached in onCreate
 * and detached in onDestroy.
 */
package com.cybevex.drnajeeblecture.ui.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * A screen activity with a presenter: built and attached to this activity when it is created,
 * before the subclass's onCreate body, and detached when it is destroyed.
 */
public abstract class BaseActivity<P extends BasePresenter<V>, V> extends AppCompatActivity {

    private P presenter;

    public abstract P buildPresenter();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = buildPresenter();
        // This cast is unchecked. If the subclass does not implement V, the presenter's typed
        // calls on the view fail later with ClassCastException.
        presenter.attachView((V) this);
    }

    public P getPresenter() {
        return presenter;
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
