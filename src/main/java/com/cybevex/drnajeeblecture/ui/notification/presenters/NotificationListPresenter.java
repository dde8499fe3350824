/*
 * Loads the notification list from ApiService with an asynchronous Retrofit call and drives
 * NotificationListView from the result. init sets up the views and then loads. loadNotifications
 * shows the loading wheel, and its callbacks hide it and then show either an error or the list.
 * Failures are mapped to connection messages by looking for text in the exception. Network-state
 * changes either reload or hide the list and show a connection error.
 */
package com.cybevex.drnajeeblecture.ui.notification.presenters;

import com.cybevex.drnajeeblecture.data.api.ApiService;
import com.cybevex.drnajeeblecture.neuroanatomy.R;
import com.cybevex.drnajeeblecture.ui.base.BasePresenter;
import com.cybevex.drnajeeblecture.ui.notification.models.NotificationItem;
import com.cybevex.drnajeeblecture.ui.notification.views.NotificationListView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class NotificationListPresenter extends BasePresenter<NotificationListView> {

    private ApiService repository;
    /**
     * Created on the first non-empty response and reused afterward; the same object is handed to
     * the adapter.
     */
    private List<NotificationItem> notifications;

    public NotificationListPresenter(ApiService repository)
    {
        this.repository = repository;
    }

    public void init()
    {
        // setupViews must run first, because showNotifications relies on the adapter created
        // there.
        getView().setupViews();
        loadNotifications();
    }

    public void loadNotifications()
    {
        getView().showLoading();

        // enqueue returns at once; the callbacks run later, when the view may already be gone.
        repository.getNotifications().enqueue(new Callback<List<NotificationItem>>()
        {
            @Override
            public void onResponse(Call<List<NotificationItem>> call, Response<List<NotificationItem>> response)
            {
                // Returning here keeps a late response from calling into a detached view.
                if (!isViewAttached()) return;
                getView().hideLoading();
                // When isSuccessful() is false or body() is null, message() is passed with isSpecificError false, so
                // the view shows its generic message.
                if (!response.isSuccessful() || response.body() == null)
                {
                    getView().showError(false, response.message());
                    return;
                }
                List<NotificationItem> items = response.body();
                // An empty list hides the wheel but shows neither list nor error, so any list
                // shown earlier stays as it was.
                if (items != null && items.size() != 0)
                {
                    // The held list is replaced by the new items, and that whole list is then handed
                    // to the view.
                    if (notifications == null) notifications = new ArrayList<>();
                    notifications.clear();
                    notifications.addAll(items);
                    getView().showNotifications(notifications);
                }
            }

            @Override
            public void onFailure(Call<List<NotificationItem>> call, Throwable t)
            {
                handleError(t);
            }
        });
    }
    private void handleError(Throwable t)
    {
        // Same detached-view guard as in onResponse.
        if (!isViewAttached()) return;
        getView().hideLoading();
        if (t.toString() == null) return;
        // A Throwable's toString starts with its class name, so "java.net.SocketTimeoutException:
        // timeout" matches this branch.
        if (t.toString().contains("SocketTimeoutException"))
            getView().showError(true, R.string.poor_internet_connection);
        else if (t.toString().contains("UnknownHostException"))
            getView().showError(true, R.string.please_check_your_internet_connection);
        else
            getView().showError(true, t.getMessage());
    }

    public void onNetworkStateChanged(boolean isConnected)
    {
        // On reconnect, any error is hidden and a fresh load is started.
        if (isConnected)
        {
            getView().hideError();
            loadNotifications();
        } else
        {
            // On disconnect, an already loaded list is hidden as well.
            getView().hideList();
            getView().showError(true, R.string.please_check_your_internet_connection);
        }
    }
}
