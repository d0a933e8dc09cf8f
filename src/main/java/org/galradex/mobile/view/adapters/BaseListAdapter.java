package org.galradex.mobile.view.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import org.galradex.mobile.core.IEdxEnvironment;

/**
 * A list adapter whose rows are the given layout: a new row gets its holder from
 * {@link #getTag(View)}, and every row is filled by {@link #render}. Row clicks go to
 * onItemClick once the adapter is set as the list's item click listener.
 */
public abstract class BaseListAdapter<T> extends ArrayAdapter<T> implements AdapterView.OnItemClickListener {
    private final int layoutRes;
    protected IEdxEnvironment environment;

    public BaseListAdapter(Context context, int layoutRes, IEdxEnvironment environment) {
        super(context, layoutRes);
        this.layoutRes = layoutRes;
        this.environment = environment;
    }

    public abstract void render(BaseViewHolder tag, T model);

    public abstract BaseViewHolder getTag(View convertView);

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layoutRes, parent, false);
            convertView.setTag(getTag(convertView));
        }
        render((BaseViewHolder) convertView.getTag(), getItem(position));
        return convertView;
    }
}
