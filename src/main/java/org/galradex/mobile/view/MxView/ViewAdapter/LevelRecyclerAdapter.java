/*
 * Displays a set of level names as toggle chips and tracks which ones are selected. Tapping a chip
 * adds the level to the selection or removes it, redraws that chip, and passes the whole selection
 * to the registered listener. refreshLevels swaps in new levels and clears the selection.
 * Selection works on the raw strings, while the chips show them with a capitalised first letter.
 */
package org.galradex.mobile.view.MxView.ViewAdapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.galradex.mobile.R;

public class LevelRecyclerAdapter extends RecyclerView.Adapter<LevelRecyclerAdapter.LevelViewHolder> {

    /**
     * May be null until refreshLevels is called, in which case getItemCount returns zero.
     */
    private List<String> mLevels;
    private LevelFilterListener mListener;
    /**
     * Holds the raw, uncapitalised level strings, so contains() compares them against mLevels
     * entries directly.
     */
    private ArrayList<String> selectedLevels = new ArrayList<String>();


    @Override
    public LevelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.level_item_layout, parent, false);

        LevelViewHolder vh = new LevelViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(LevelViewHolder holder, int position) {
        holder.levelText.setText(capitaliseFirstChar(mLevels.get(position)));

        // The chip background reflects selection, and the background is set on each bind so a
        // recycled chip never keeps a stale selected look.
        if( selectedLevels.contains(mLevels.get(position)) ) {
            holder.levelText.setBackgroundResource(R.drawable.level_filter_selected_item_shape);
        }else{
            holder.levelText.setBackgroundResource(R.drawable.level_filter_item_shape);
        }
    }

    public void setLevelSelectionListener(LevelFilterListener listener)
    {
        mListener = listener;
    }


    /**
     * Upper-cases only the first character and leaves the rest as is: "beginner" becomes
     * "Beginner" and "mIXed" becomes "MIXed"; null or empty gives "".
     */
    private String capitaliseFirstChar( String input)
    {
        String res = "";
        if( TextUtils.isEmpty(input) )
            res = "";
        else
            res = input.substring(0,1).toUpperCase()+input.substring(1);
        return res;
    }
    public interface LevelFilterListener{
        void onLevelSelected(ArrayList<String> selectedLevels);
    }
    public interface LevelSelectionListener{
        void onLevelItemSelected(List<String> selectedLevels);
    }
    public void setLevelSelectionListener(LevelSelectionListener listener)
    {
        // The method reference fits both listener types, so the cast is needed to pick the
        // LevelFilterListener overload; without it the call is ambiguous. The wrapper passes the
        // ArrayList selection through as a List.
        setLevelSelectionListener((LevelFilterListener) listener::onLevelItemSelected);
    }

    /**
     * Returns the adapter's own list, not a copy, so later toggles show up in it and changes a
     * caller makes alter the selection.
     */
    public ArrayList<String> getSelectedLevels(){
        return selectedLevels;
    }

    @Override
    public int getItemCount() {
        if( mLevels == null )
            return 0;
        return mLevels.size();
    }


    public void refreshLevels(ArrayList<String> list )
    {
        mLevels = list;
        // The selection is cleared along with the levels, so levels that were selected before
        // never stay selected after a refresh.
        selectedLevels.clear();
        notifyDataSetChanged();
    }

    class LevelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        TextView levelText;

        public LevelViewHolder(View itemView) {
            super(itemView);
           levelText = (TextView) itemView.findViewById(R.id.level_text_view);
            levelText.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps do nothing until a listener is set: the selection does not change and the chip
            // is not redrawn.
            if( mListener != null )
            {
                String level  = mLevels.get(getAdapterPosition());
                if( selectedLevels.contains(level) )
                    selectedLevels.remove(level);
                else            selectedLevels.add(level);

                // Only the tapped chip is redrawn, and that happens before the listener is told
                // about the selection, which is passed as the live list.
                notifyItemChanged(getAdapterPosition());
                mListener.onLevelSelected(selectedLevels);

            }
        }
    }
}
