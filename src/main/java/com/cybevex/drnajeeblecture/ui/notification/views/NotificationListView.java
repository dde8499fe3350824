/*
 * Declares the screen calls the notification presenter makes. Loading, list and error each have a
 * show and a hide method, so the presenter can switch the screen between those states.
 */
package com.cybevex.drnajeeblecture.ui.notification.views;

import com.cybevex.drnajeeblecture.ui.notification.models.NotificationItem;

import java.util.List;

/**
 * What NotificationListPresenter asks of the notification list screen.
 */
public interface NotificationListView {

    void setupViews();

    void showLoading();

    void hideLoading();

    void showNotifications(List<NotificationItem> notificationItems);

    void hideList();

    /**
     * isSpecificError true: error is the message to show (a string resource id or a text); false:
     * the screen shows its generic message.
     */
    void showError(boolean isSpecificError, Object error);

    void hideError();
}
