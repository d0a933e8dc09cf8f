/*
 * Gives callers direct access to the nine child views of a topic row through public fields: the
 * publisher CircleImageView, the topic icon and seven TextViews. The root CardView stays private.
 * A static table assigns each child id a slot from 1 to 9, and the constructor reads each slot
 * back into its field. After inflation or bind, the binding is marked dirty and rebound. That
 * rebind only clears the flag, because the views are filled by callers rather than by expressions.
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

/**
 * Binding for R.layout.layout_my_topics: one row of "my topics" (MyTopicBinding): the publisher's
 * picture, title, counts of users, new posts and replies, and the last-posted time.
 */
public class LayoutMyTopicsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps every child view id to its slot in the bindings array; slot 0 belongs to the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots run from 1 to 9 in the order listed, and each must match a cast below. For
        // example, R.id.last_posted_text is put at 9 and read from bindings[9] into
        // lastPostedText.
        sViewsWithIds.put(R.id.publisher_pic, 1);
        sViewsWithIds.put(R.id.topic_icon, 2);
        sViewsWithIds.put(R.id.topic_name_text, 3);
        sViewsWithIds.put(R.id.post_count_text, 4);
        sViewsWithIds.put(R.id.users, 5);
        sViewsWithIds.put(R.id.new_posts, 6);
        sViewsWithIds.put(R.id.reply_count, 7);
        sViewsWithIds.put(R.id.reply_count_text, 8);
        sViewsWithIds.put(R.id.last_posted_text, 9);
    }
    @NonNull
    public final TextView lastPostedText;
    @NonNull
    private final CardView mboundView0;
    @NonNull
    public final TextView newPosts;
    @NonNull
    public final TextView postCountText;
    @NonNull
    public final CircleImageView publisherPic;
    @NonNull
    public final TextView replyCount;
    @NonNull
    public final TextView replyCountText;
    @NonNull
    public final ImageView topicIcon;
    @NonNull
    public final TextView topicNameText;
    @NonNull
    public final TextView users;

    /**
     * Begins with every bit set, so the binding is already pending during construction.
     */
    private long mDirtyFlags = -1L;

    public LayoutMyTopicsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The base class is told that 0 observable fields are watched.
        super(bindingComponent, root, 0);
        // The count 10 is the root plus the nine mapped ids, giving valid indices 0 through 9.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.lastPostedText = (TextView) bindings[9];
        // The root is a CardView, and its marker tag is cleared right after the cast, once bind
        // has checked it.
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.newPosts = (TextView) bindings[6];
        this.postCountText = (TextView) bindings[4];
        this.publisherPic = (CircleImageView) bindings[1];
        this.replyCount = (TextView) bindings[7];
        this.replyCountText = (TextView) bindings[8];
        // topicIcon is a plain ImageView, while publisherPic at slot 1 is a CircleImageView; each
        // cast must match the layout or construction throws ClassCastException.
        this.topicIcon = (ImageView) bindings[2];
        this.topicNameText = (TextView) bindings[3];
        this.users = (TextView) bindings[5];
        setRootTag(root);
        // Narrows the flags to 0x1 and requests a rebind, so hasPendingBindings stays true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that writers use.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LayoutMyTopicsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean isAttachToParent) {
        return inflate(inflater, root, isAttachToParent, DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates R.layout.layout_my_topics into the given parent, or attaches to it
     * when asked, and returns the typed binding.
     */
    @NonNull
    public static LayoutMyTopicsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean isAttachToParent, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutMyTopicsBinding>inflate(inflater, R.layout.layout_my_topics, root, isAttachToParent, bindingComponent);
    }
    @NonNull
    public static LayoutMyTopicsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with a null parent and without attaching, then validates through bind.
     */
    @NonNull
    public static LayoutMyTopicsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_my_topics, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutMyTopicsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Accepts only a view tagged "layout/layout_my_topics_0"; any other tag, including none,
     * throws RuntimeException naming the tag found.
     */
    @NonNull
    public static LayoutMyTopicsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/layout_my_topics_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutMyTopicsBinding(bindingComponent, view);
    }
}
