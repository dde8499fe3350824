/*
 * Lists the calls the categories presenter makes on its screen: loading, the list, errors and
 * opening a category. Each state has its own show and hide calls.
 */
package com.cybevex.drnajeeblecture.ui.categories.views;

import com.cybevex.drnajeeblecture.ui.categories.models.Category;

import java.util.List;

/**
 * What CategoriesPresenter asks of the category list screen.
 */
public interface CategoriesView {

    void setupViews();

    void showLoading();

    void hideLoading();

    void showCategories(List<Category> categories);

    void hideCategories();

    /**
     * showDescription true: error is the message to show (a string resource id or a text); false:
     * the screen shows its generic message.
     */
    void showError(boolean showDescription, Object error);

    void hideError();

    void openCategory(Category category);
}
