/*
 * Shows a grid of fixed string values, each drawn with a selected or default background. Two maps
 * track selection. valueStates is the caller's map, with a flag for each value, and getView reads
 * it. selectedValues is built from the true entries at construction and afterwards holds only
 * selected keys. toggleSelection flips both maps for a position and redraws, while isSelected,
 * getSelectedCount and getSelectedValues read only selectedValues.
 */
package com.mivira.skysay.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mivira.skysay.R;

import java.util.HashMap;
import java.util.Map;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.ButterKnife;
import butterknife.InjectView;

public class LikeGridAdapter extends BaseAdapter {
    /**
     * Needs an entry for every string in values, because getView and toggleSelection unbox its
     * Boolean, which throws NullPointerException for a missing key. It is the caller's map and is
     * changed in place.
     */
    private Map<String, Boolean> valueStates;
    /**
     * Holds only selected keys, each mapped to true; a missing key means the value is unselected.
     */
    private Map<String, Boolean> selectedValues = new HashMap<>();

    private String[] values;
    private Context mContext;

    public LikeGridAdapter(Context mContext, String[] values, Map<String, Boolean> valueStates) {
        this.valueStates = valueStates;
        this.values = values;
        this.mContext = mContext;

        // Copies only the true entries, so {a=true, b=false} yields {a=true}.
        for (Object key : valueStates.keySet()) {
            if (valueStates.get(key)) {
                selectedValues.put(key.toString(), valueStates.get(key));
            }
        }
    }

    @Override
    public int getCount() {
        return values.length;
    }

    @Override
    public Object getItem(int position) {
        return values[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LikeGridAdapter.ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_like_grid, parent, false);

            holder = new LikeGridAdapter.ViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (LikeGridAdapter.ViewHolder) convertView.getTag();
        }

        if (valueStates.get(values[position])) {
            holder.likeLayout.setBackgroundResource(R.drawable.edit_like_bg_selected);
            // Both branches use white text, so only the background tells selected from default.
            holder.valueView.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.likeLayout.setBackgroundResource(R.drawable.edit_like_bg_default);
            holder.valueView.setTextColor(mContext.getResources().getColor(R.color.white));
        }
        holder.valueView.setText(values[position]);
        return convertView;
    }

    public void toggleSelection(int position) {
        String selectedValue = getItem(position).toString();
        // Flips the flag in the caller's map; the two maps agree after the call only if they
        // agreed before it.
        valueStates.put(selectedValue, !valueStates.get(selectedValue));

        // Removes the key when it is present and adds it otherwise, so toggling the same position
        // twice undoes the first toggle.
        if (selectedValues.get(selectedValue) != null) {
            selectedValues.remove(selectedValue);
        } else {
            selectedValues.put(selectedValue, true);
        }
        notifyDataSetChanged();
    }

    public Map<String, Boolean> getSelectedValues() {
        // Returns the field itself, not a copy, so later toggles show through.
        return selectedValues;
    }

    public boolean isSelected(int position) {
        String selectedValue = getItem(position).toString();
        return selectedValues.get(selectedValue) != null;
    }

    public int getSelectedCount() {
        return selectedValues.size();
    }

    static class ViewHolder {
        @InjectView(R.id.item_like_layout)
        LinearLayout likeLayout;
        @InjectView(R.id.item_like_value)
        TextView valueView;
        final LikeGridAdapter adapter;

        public ViewHolder(LikeGridAdapter adapter, View parent) {
            this.adapter = adapter;
            ButterKnife.inject(this, parent);
        }
    }
}
