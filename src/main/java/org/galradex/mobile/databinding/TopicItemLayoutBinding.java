/*
 * Wraps the topic item layout: it finds the avatar, icon and four text views once and exposes them
 * as fields. No data variables are declared, so the dirty-flag cycle only tracks whether a rebind
 * is pending. Callers get an instance through an inflate overload or bind, and every route ends in
 * the tag check inside bind or in DataBindingUtil. The constructor maps the views, sets the flag,
 * and requests the first rebind.
 */
package org.galradex.mobile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import org.galradex.mobile.R;

public class TopicItemLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each view ID gets a slot in the bindings array. Slot 0 is kept for the root CardView, so
        // the slots run from 1 to 6 and the array needs 7 entries.
        sViewsWithIds.put(R.id.publisher_pic, 1);
        sViewsWithIds.put(R.id.topic_icon, 2);
        sViewsWithIds.put(R.id.topic_name_text, 3);
        sViewsWithIds.put(R.id.post_count_text, 4);
        sViewsWithIds.put(R.id.reply_count_text, 5);
        sViewsWithIds.put(R.id.last_posted_text, 6);
    }
    // views
    @NonNull
    public final TextView lastPostedText;
    @NonNull
    private final CardView mboundView0;
    @NonNull
    public final TextView postCountText;
    @NonNull
    public final CircleImageView publisherPic;
    @NonNull
    public final TextView replyCountText;
    @NonNull
    public final ImageView topicIcon;
    @NonNull
    public final TextView topicNameText;

    /**
     * Starts at -1L with every bit set, so the binding counts as pending from the moment it
     * exists. invalidateAll then narrows this to bit 0, the only flag defined.
     */
    private long mDirtyFlags = -1L;
    public TopicItemLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the tree under root and fills 7 slots: the root goes in slot 0 and
        // each ID'd view goes in its slot from sViewsWithIds. The casts below depend on those
        // slots holding the matching view types.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.lastPostedText = (TextView) bindings[6];
        this.mboundView0 = (CardView) bindings[0];
        // Clears the root's layout tag once it has served for the check in bind and for mapping.
        this.mboundView0.setTag(null);
        this.postCountText = (TextView) bindings[4];
        this.publisherPic = (CircleImageView) bindings[1];
        this.replyCountText = (TextView) bindings[5];
        this.topicIcon = (ImageView) bindings[2];
        this.topicNameText = (TextView) bindings[3];
        // Stores this binding on the root view so that it can be found again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, because executeBindings reads and clears it and may run
        // later, after requestRebind.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from invalidateAll until the next executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // The layout declares no variables, so every id is accepted and nothing is stored.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is no id to match and no change is ever
        // reported.
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and zeroes them in one locked step, so an invalidateAll that arrives
        // afterwards is kept for the next pass. With no variables, nothing is then written to the
        // views.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // batch finished
    }
    @NonNull
    public static TopicItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TopicItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<TopicItemLayoutBinding>inflate(inflater, R.layout.topic_item_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TopicItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TopicItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout params are not resolved against a
        // container. The view then goes through bind for the tag check.
        return bind(inflater.inflate(R.layout.topic_item_layout, null, false), bindingComponent);
    }
    @NonNull
    public static TopicItemLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TopicItemLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or one with no tag, throws a RuntimeException here, before
        // any casts in the constructor run.
        if (!"layout/topic_item_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TopicItemLayoutBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
