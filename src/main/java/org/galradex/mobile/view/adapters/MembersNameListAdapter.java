/*
 * Holds an ordered list of name strings for a RecyclerView, each row showing one name with a close
 * button that removes it. addname acts as a toggle: a name not yet present is appended, a present
 * one is removed. getItems serialises the list as comma-terminated text. addNames and clear change
 * the list without notifying the adapter, so a caller needs a separate refresh for the rows to
 * update.
 */
package org.galradex.mobile.view.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.galradex.mobile.databinding.ItemMemberNameListBinding;

public class MembersNameListAdapter extends RecyclerView.Adapter<MembersNameListAdapter.MemberNameListHolder>{


    private Context context;
    private List<String> names;
    private static final String SEPARATOR = ",";

    public MembersNameListAdapter(Context context) {

        this.context = context;
        this.names = new ArrayList<>();
    }

    @NonNull
    @Override
    public MemberNameListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemMemberNameListBinding itemMemberNameListBinding = ItemMemberNameListBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false);
        return new MembersNameListAdapter.MemberNameListHolder(itemMemberNameListBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull MemberNameListHolder holder, int position) {

        // The listener captures the string rather than the position, so close removes the first
        // equal entry wherever it sits now.
        String model = names.get(position);
        holder.itemBinding.memberName.setText(model);

        holder.itemBinding.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove(model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    /**
     * Toggle example: with ["a","b"], addname("b") leaves ["a"], then addname("c") gives
     * ["a","c"]; an empty list just receives the name.
     */
    public void addname(String email) {

        if (names != null && names.size() > 0) {

            if (!names.contains(email)) {
                names.add(email);
            } else {
                remove(email);
            }

        } else {
            names.add(email);
        }
        notifyDataSetChanged();


    }

    /**
     * Appends the separator after every name, so ["a","b"] yields "a,b," and an empty list yields
     * "".
     */
    public String getItems(){
        StringBuilder stringBuilder = new StringBuilder();
        for (String name: names
             ) {
            stringBuilder.append(name);
            stringBuilder.append(SEPARATOR);
        }
        return stringBuilder.toString();
    }

    /**
     * Appends without the duplicate check addname applies, and without notifying the adapter.
     */
    public void addNames(List<String> names) {

        this.names.addAll(names);
    }

    public void remove( String name) {
        names.remove(name);
        notifyDataSetChanged();
    }

    /**
     * Empties the list but does not notify the adapter.
     */
    public void clear() {
        names.clear();
    }


    public class MemberNameListHolder extends RecyclerView.ViewHolder {

        private ItemMemberNameListBinding itemBinding;

        public MemberNameListHolder( ItemMemberNameListBinding binding) {
            super(binding.getRoot());
            this.itemBinding = binding;
        }
    }
}
