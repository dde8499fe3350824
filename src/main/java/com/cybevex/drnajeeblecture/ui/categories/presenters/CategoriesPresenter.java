/*
 * Drives the categories screen. initialize() asks the view to set itself up and then starts a
 * fetch, and retry() and network changes start later fetches. Each fetch shows loading and sends
 * the stored auth token to getCategories. On reply it hides loading and then either shows the list
 * or reports an error. The last successful list is kept so that a clicked index can be turned back
 * into a Category.
 */
package com.cybevex.drnajeeblecture.ui.categories.presenters;

import com.cybevex.drnajeeblecture.data.api.ApiService;
import com.cybevex.drnajeeblecture.data.prefs.AppPreferences;
import com.cybevex.drnajeeblecture.neuroanatomy.R;
import com.cybevex.drnajeeblecture.ui.base.BasePresenter;
import com.cybevex.drnajeeblecture.ui.categories.models.Category;
import com.cybevex.drnajeeblecture.ui.categories.views.CategoriesView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class CategoriesPresenter extends BasePresenter<CategoriesView> {

    /**
     * Null until the first successful response. onCategoryClicked indexes into this list, so it
     * relies on the view showing this same list.
     */
    private List<Category> categories;

    private ApiService categoryApi;

    private AppPreferences userSession;

    public CategoriesPresenter(ApiService categoryApi, AppPreferences userSession) {
        this.categoryApi = categoryApi;
        this.userSession = userSession;
    }

    public void initialize() {

        getView().setupViews();
        fetchCategories();
    }

    public void retry() {

        fetchCategories();
    }

    private void fetchCategories() {

        getView().showLoading();

        String authToken = userSession.getAuthToken();
        categoryApi.getCategories(authToken).enqueue(new Callback<List<Category>>() {
            @Override
            public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {

                // The reply can arrive after the view has detached, and returning here keeps
                // getView() from being used then.
                if (!isViewAttached()) return;

                getView().hideLoading();

                // Only a success with a non-null body replaces the stored list. Any other reply
                // passes showDescription false, so the fragment shows its generic message.
                if (response.isSuccessful() && response.body() != null) {
                    categories = response.body();
                    getView().showCategories(categories);
                } else {

                    getView().showError(false, response.message());
                }

            }

            @Override
            public void onFailure(Call<List<Category>> call, Throwable t) {

                if (!isViewAttached()) return;

                getView().hideLoading();

                // Failures are sorted by the throwable's text. A timeout gives the poor-connection
                // message, an unknown host gives the check-connection message, and anything else
                // gives the generic one, all with showDescription true.
                if (t.toString() != null) {
                    if (t.toString().contains("SocketTimeoutException")) {
                        getView().showError(true, R.string.poor_internet_connection);
                    } else if (t.toString().contains("UnknownHostException")) {
                        getView().showError(true, R.string.please_check_your_internet_connection);
                    } else {
                        getView().showError(true, R.string.something_went_wrong);
                    }
                }
            }
        });
    }

    public void onCategoryClicked(int index) {

        getView().openCategory(categories.get(index));
    }

    public void onNetworkStateChanged(boolean isActive) {

        // Coming back online clears the error and fetches again. Going offline hides the list and
        // shows the check-connection error, but the stored list stays as it was.
        if (isActive) {
            getView().hideError();
            retry();
        } else{

            getView().hideCategories();
            getView().showError(true, R.string.please_check_your_internet_connection);
        }
    }
}
