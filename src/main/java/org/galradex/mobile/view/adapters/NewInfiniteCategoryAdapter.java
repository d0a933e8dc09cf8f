/*
 * Lists discussion categories as rows showing each category name, and opens a category's detail
 * screen when its row is tapped. The list is filled through addCategory, addCategories and
 * setCategories and emptied by clear, none of which notify the adapter. A tap first records an
 * analytics event with the logged-in username and the category name, then asks the router from the
 * environment to show the detail screen.
 */
package org.galradex.mobile.view.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.maurya.mx.mxlib.core.OnRecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.galradex.mobile.core.EdxEnvironment;
import org.galradex.mobile.databinding.MxRowCircleBinding;
import org.galradex.mobile.discourse.model.category.Category;
import org.galradex.mobile.mx_analytic.Analytic;
import org.galradex.mobile.mx_analytic.analytics_Enums.Action;
import org.galradex.mobile.mx_analytic.analytics_Enums.Source;

public class NewInfiniteCategoryAdapter extends
        RecyclerView.Adapter<NewInfiniteCategoryAdapter.CategoryViewHolder> {

    /**
     * setCategories stores the caller's list itself, and getAllCategory returns that same
     * reference.
     */
    private List<Category> categories = new ArrayList<>();
    private Context context;
    EdxEnvironment mEnv;
    private Analytic aHelper;
    private OnRecyclerItemClickListener<Category> listener;


    public NewInfiniteCategoryAdapter(Context context, EdxEnvironment mEnv, Analytic analytic) {
        this.context = context;
        this.mEnv = mEnv;
        this.aHelper = analytic;
        this.listener = listener;

    }

    @NonNull
    @Override
    public NewInfiniteCategoryAdapter.CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NewInfiniteCategoryAdapter.CategoryViewHolder(
                MxRowCircleBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
        );
    }

    @Override
    public void onBindViewHolder(@NonNull NewInfiniteCategoryAdapter.CategoryViewHolder holder, final int position) {
        final Category model = categories.get(position);

        holder.itemBinding.msgUserNameText.setText(model.getName());
        // The message text is hidden on every bind, so only the name shows.
        holder.itemBinding.msgText.setVisibility(View.GONE);


        if (model.getBackground_url() != null) {
            model.getBackground_url().isEmpty();
        }

        holder.itemBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event name is a fixed prefix plus the category name; for example, a category
                // "Math" gives "DiscourseCircleOpen_Math". It is logged before navigation starts.
                aHelper.addMxAnalytics_db(mEnv.getLoginPrefs().getUsername(),
                        "DiscourseCircleOpen_" + model.getName(),
                        Action.DC_OpenCircle,
                        "DiscourseSummaryScreen",
                        Source.Mobile);
                // The stored context is cast to Activity here, so the adapter must be built with
                // an Activity context. Any other Context type throws ClassCastException when a row
                // is tapped.
                mEnv.getRouter().showCategoryDetail((Activity) context, view, model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public void addCategory(Category model) {
        categories.add(model);
    }

    public void addCategories(List<Category> list) {
        categories.addAll(list);
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public List<Category> getAllCategory() {
        return categories;
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        private MxRowCircleBinding itemBinding;

        public CategoryViewHolder(MxRowCircleBinding binding) {
            super(binding.getRoot());
            itemBinding = binding;
        }
    }

    /**
     * Empties the current list in place, which also empties a list that was handed in through
     * setCategories.
     */
    public void clear() {
        categories.clear();
    }

}
