package com.cybevex.drnajeeblecture.ui.home.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * The search box's suggestions: the titles the server matched, shown as they came. Its filter
 * passes every title, so a row's position is the position in HomePresenter's search result; a
 * picked title leaves the box empty.
 */
public class SearchSuggestionAdapter extends ArrayAdapter<String> {

    private final List<String> titles = new ArrayList<>();

    public SearchSuggestionAdapter(Context context) {
        super(context, android.R.layout.simple_dropdown_item_1line);
    }

    public void setTitles(List<String> newTitles) {
        titles.clear();
        titles.addAll(newTitles);
        clear();
        addAll(newTitles);
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                results.values = new ArrayList<>(titles);
                results.count = titles.size();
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
                return "";
            }
        };
    }
}
