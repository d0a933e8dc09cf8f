/*
 * Abstract list adapter for closed-caption language rows, where each item is a map whose first key
 * is a language code and whose first value is the label shown. render highlights the row whose key
 * matches selectedLanguage, ignoring case. A click hands the item's map to the subclass through
 * onItemClicked.
 */
package org.galradex.mobile.view.adapters;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.HashMap;

import org.galradex.mobile.R;
import org.galradex.mobile.core.IEdxEnvironment;

public abstract class ClosedCaptionAdapter extends BaseListAdapter<HashMap<String,String>> {
    /**
     * Compared case-insensitively with each item's first key; null means no row is highlighted.
     */
    public String selectedLanguage;

    public ClosedCaptionAdapter(Context context, IEdxEnvironment environment) {
        super(context, R.layout.row_cc_list, environment);
    }

    @Override
    public BaseViewHolder getTag(View v) {
        ViewHolder holder = new ViewHolder();
        holder.tv_ccLang  = (TextView)v.findViewById(R.id.row_cc_lang);
        return holder;
    }

    @Override
    public void render(BaseViewHolder tag, HashMap<String,String> data) {
        ViewHolder holder = (ViewHolder) tag;
        if(data != null) {
            // Shows the map's first value in HashMap iteration order, which is only predictable
            // when the map holds one entry.
            holder.tv_ccLang.setText(data.values().toArray()[0].toString());
        }
        if(selectedLanguage != null && data != null) {
            // "EN" matches a key of "en", so that row gets the highlight colour.
            if(selectedLanguage.equalsIgnoreCase(data.keySet().toArray()[0].toString())) {
                holder.tv_ccLang.setBackgroundResource(R.color.cyan_text_navigation_20);
            }
            else {
                // Set on every path so each row's background reflects the current
                // selectedLanguage.
                holder.tv_ccLang.setBackgroundResource(
                        R.drawable.list_item_overlay_selector);
            }
        }
        else {
            holder.tv_ccLang.setBackgroundResource(
                    R.drawable.list_item_overlay_selector);
        }
    }
    private static class ViewHolder extends BaseViewHolder{
        TextView tv_ccLang;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long rowId) {
        HashMap<String,String> vidContent = getItem(position);
        // Null items are ignored, so the subclass only ever receives a non-null map.
        if(vidContent!=null){
            onItemClicked(vidContent);
        }
    }
    /**
     * Subclass hook that receives the map of the tapped language row.
     */
    public abstract void onItemClicked(HashMap<String,String> model);
}
