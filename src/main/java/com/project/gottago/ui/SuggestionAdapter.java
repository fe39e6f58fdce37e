/*
 * Lists the owner's search suggestions in a BaseAdapter. It reads owner.suggestionResult on every
 * call and keeps no copy, so a new result shows once the adapter is refreshed. getCount and
 * getItem treat a null result, or a null suggestion list, as empty.
 */
package com.project.gottago.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.project.gottago.R;

/**
 * Adapter to show search suggestion.
 */
public class SuggestionAdapter extends BaseAdapter {
    private Context context;
    GoSportsMode owner;

    @Override
    public int getCount() {
        return owner.suggestionResult != null && owner.suggestionResult.getAllSuggestions() != null
                ? owner.suggestionResult.getAllSuggestions().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return owner.suggestionResult != null && owner.suggestionResult.getAllSuggestions() != null
                ? owner.suggestionResult.getAllSuggestions().get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A line is inflated only when no recycled view is offered.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.suggest_line, null);
        }
        TextView name = (TextView) convertView.findViewById(R.id.poi_line_name);
        TextView address = (TextView) convertView.findViewById(R.id.poi_line_address);
        // getView runs only for positions below getCount, which is 0 when the result or its list
        // is missing.
        name.setText(owner.suggestionResult.getAllSuggestions().get(position).key);
        // The address text is the city followed directly by the district, with no separator.
        address.setText(owner.suggestionResult.getAllSuggestions().get(position).city
                + owner.suggestionResult.getAllSuggestions().get(position).district);
        return convertView;
    }
}
