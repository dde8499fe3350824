/*
 * Declares the one call that shows the payment success message.
 */
package com.cybevex.drnajeeblecture.ui.subscription.views;

/**
 * What PaymentSuccessPresenter asks of the payment success screen.
 */
public interface PaymentSuccessView {

    void showSuccessMessage(String message);
}
