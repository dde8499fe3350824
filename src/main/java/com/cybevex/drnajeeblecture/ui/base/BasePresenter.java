/*
 * Stores the single view reference a presenter works with. Attaching again replaces it, and
 * detaching sets it to null.
 */
package com.cybevex.drnajeeblecture.ui.base;

/**
 * Holds the view a presenter talks to. The base screens attach it when the presenter is built and
 * detach it when their view goes, so a late server answer finds no view.
 */
public class BasePresenter<V> {

    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public V getView() {
        return view;
    }

    public boolean isViewAttached() {
        return view != null;
    }
}
