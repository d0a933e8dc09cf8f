/*
 * Serves a list of strings to an auto-complete style view, inflating a simple text row per entry.
 * The count, item and row lookups all read mediaList, which is replaced either by setData or by
 * the filter's results. On its first run the filter snapshots mediaList into dataListAllItems.
 * After that, an empty prefix publishes the snapshot, while a non-empty prefix republishes the
 * current list without matching against it.
 */
package org.galradex.mobile.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.galradex.mobile.R;

public class AutoMemberListAdapter extends ArrayAdapter {
    /**
     * Captured once, on the first filtering pass, and never refreshed, so an empty prefix restores
     * that first list even after later setData calls.
     */
    private List<String> dataListAllItems;
    private Context mContext;
    private List<String> mediaList;
    private ListFilter listFilter = new ListFilter();

    public AutoMemberListAdapter(Context context, int resourceId,
                                 List<String> categoryNameList) {
        super(context, resourceId, categoryNameList);
        this.mContext = context;
        this.mediaList = categoryNameList;
    }

    public void setData(List<String> categoryNameList) {
        this.mediaList = categoryNameList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Counts mediaList instead of the superclass's list, so the count follows setData and
        // filter results.
        return mediaList.size();
    }

    @Override
    public String getItem(int position) {
        // An out-of-range position yields an empty string instead of throwing, e.g. position 5 on
        // a 3-item list returns "".
        try {
            return mediaList.get(position);
        } catch (IndexOutOfBoundsException e) {
            return "";
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        try {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A fresh row is inflated on every call; convertView is only returned when inflation
            // throws.
            v = inflater.inflate(R.layout.item_auto_member_list, parent, false);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            String categoryName = mediaList.get(position);
            TextView totalValue = (TextView) v.findViewById(R.id.totalValue);
            totalValue.setText(categoryName);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    @Override
    public Filter getFilter() {
        return listFilter;
    }

    public class ListFilter extends Filter {
        private Object lock = new Object();

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // Lazy snapshot taken under the lock, so later filtering passes compare against the
            // same saved list.
            if (dataListAllItems == null) {
                synchronized (lock) {
                    dataListAllItems = new ArrayList<String>(mediaList);
                }
            }

            // A null or "" prefix restores the saved full list, e.g. clearing typed text brings
            // back every original entry.
            if (prefix == null || prefix.length() == 0) {
                synchronized (lock) {
                    results.values = dataListAllItems;
                    results.count = dataListAllItems.size();
                }
            } else {
                // Any typed prefix leaves the list as it is; nothing is matched against the
                // prefix.
                results.values = mediaList;
                results.count = mediaList.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            if (results.values != null) {
                // Swaps the adapter's backing list for the filter output, which getCount, getItem
                // and getView then read.
                mediaList = (ArrayList<String>) results.values;
            } else {
                mediaList = null;
            }

            // A non-empty result refreshes the rows; a zero count marks the data as invalidated
            // instead.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

    }
}
