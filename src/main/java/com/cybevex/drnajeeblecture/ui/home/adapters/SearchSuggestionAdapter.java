/*
 * Feeds the search box's dropdown from a plain list of titles, using a filter that never narrows
 * the list. performFiltering only reports how many titles the adapter holds. publishResults then
 * redraws the list when there are titles and invalidates it when there are none, so the dropdown
 * shows whatever list was last added, whatever the typed text.
 */
package com.cybevex.drnajeeblecture.ui.home.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ArrayAdapter;
import android.widget.Filter;

/**
 * The search box's suggestions: the titles the server matched, shown as they came. Its filter
 * passes every title, so a row's position is the position in HomePresenter's search result; a
 * picked title leaves the box empty.
 */
public class SearchSuggestionAdapter extends ArrayAdapter<String> {

    public SearchSuggestionAdapter(Context context) {
        super(context, android.R.layout.simple_dropdown_item_1line);
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // No titles are copied or matched. The count only decides between a redraw and an
                // invalidation, for example 0 leads to notifyDataSetInvalidated.
                results.count = getCount();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // The empty text that replaces the box's contents also reaches HomeActivity's text
                // watcher, which passes it on as a new, empty query.
                return "";
            }
        };
    }
}
