/*
 * Gives adapters one callback type for row taps, moves, swipes, selection and section events. The
 * position values are whatever indices the calling adapter passes.
 */
package com.cybevex.drnajeeblecture.ui.custom;

/**
 * Taps and gestures on list rows. Every method has an empty body, so a screen overrides only
 * those its adapter calls.
 */
public interface ItemActionListener {

    default void onItemClick(int position) {
    }

    default void onItemDelete(int position) {
    }

    default void onItemAction(int position) {
    }

    default void onItemMoved(int fromPosition, int toPosition) {
    }

    default void onItemMove(int fromPosition, int toPosition) {
    }

    default void onItemDismissed(int position) {
    }

    default void onItemSwipe(int position) {
    }

    default void onItemSelected(int position) {
    }

    default void onSectionClicked(int position) {
    }

    default void onSectionLongClicked(int position) {
    }

    default void onVideoClicked(int position, int sectionAdapterPosition) {
    }
}
