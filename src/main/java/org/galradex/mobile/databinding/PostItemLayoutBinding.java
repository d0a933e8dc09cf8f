/*
 * Holds typed references to the seventeen views of a post card layout whose root is a CardView,
 * including two WebViews, two CircleImageViews, several text views and buttons, and an
 * ActionCodeLayout. The constructor maps the tree once, using the id table built in the static
 * block, and keeps every view in a public final field for callers to fill in themselves. No
 * variables or observed fields exist, so mDirtyFlags only tracks whether the pending rebind has
 * run: invalidateAll sets it to 1 and executeBindings clears it to 0. Instances come from the
 * inflate and bind factories, which both end in the constructor.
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
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import org.galradex.mobile.R;
import org.galradex.mobile.discourse.views.ActionCodeLayout;

public class PostItemLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ActionCodeLayout actionCodeLayout;
    @NonNull
    public final RelativeLayout actionLayout;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final FrameLayout frame;
    @NonNull
    public final ImageButton likeButton;
    @NonNull
    public final TextView likeCountText;
    @NonNull
    public final ImageButton moreButton;
    @NonNull
    public final WebView postExpertWebView;
    @NonNull
    public final TextView posterNameText;
    @NonNull
    public final CircleImageView posterPic;
    @NonNull
    public final CircleImageView replyAvatar;
    @NonNull
    public final Button replyButton;
    @NonNull
    public final LinearLayout replyLayout;
    @NonNull
    public final WebView replyPostWebView;
    @NonNull
    public final TextView replyUserNameText;
    @NonNull
    public final RelativeLayout rlReplyLayout;
    @NonNull
    public final TextView timeText;
    private long mDirtyFlags;

    static {
        // This layout includes no other bound layouts.
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is kept for the root
        // CardView, found through its tag rather than an id, so the ids fill slots 1 to 16.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.poster_pic, 1);
        sViewsWithIds.put(R.id.poster_name_text, 2);
        sViewsWithIds.put(R.id.time_text, 3);
        sViewsWithIds.put(R.id.reply_layout, 4);
        sViewsWithIds.put(R.id.reply_avatar, 5);
        sViewsWithIds.put(R.id.rlReplyLayout, 6);
        sViewsWithIds.put(R.id.reply_user_name_text, 7);
        sViewsWithIds.put(R.id.frame, 8);
        sViewsWithIds.put(R.id.reply_post_web_view, 9);
        sViewsWithIds.put(R.id.post_expert_web_view, 10);
        sViewsWithIds.put(R.id.action_layout, 11);
        sViewsWithIds.put(R.id.like_button, 12);
        sViewsWithIds.put(R.id.like_count_text, 13);
        sViewsWithIds.put(R.id.reply_button, 14);
        sViewsWithIds.put(R.id.more_button, 15);
        sViewsWithIds.put(R.id.actionCodeLayout, 16);
    }

    public PostItemLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields, which is why onFieldChange never has anything to handle.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // 17 covers slot 0 for the root plus the sixteen id slots in sViewsWithIds.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        // Each cast depends on the view type the layout declares for that id; a mismatch fails
        // here with a ClassCastException.
        this.actionCodeLayout = (ActionCodeLayout) bindings[16];
        this.actionLayout = (RelativeLayout) bindings[11];
        this.cardView = (CardView) bindings[0];
        // Clears the root's layout tag now that mapping has read it.
        this.cardView.setTag(null);
        this.frame = (FrameLayout) bindings[8];
        this.likeButton = (ImageButton) bindings[12];
        this.likeCountText = (TextView) bindings[13];
        this.moreButton = (ImageButton) bindings[15];
        this.postExpertWebView = (WebView) bindings[10];
        this.posterNameText = (TextView) bindings[2];
        this.posterPic = (CircleImageView) bindings[1];
        this.replyAvatar = (CircleImageView) bindings[5];
        this.replyButton = (Button) bindings[14];
        this.replyLayout = (LinearLayout) bindings[4];
        this.replyPostWebView = (WebView) bindings[9];
        this.replyUserNameText = (TextView) bindings[7];
        this.rlReplyLayout = (RelativeLayout) bindings[6];
        this.timeText = (TextView) bindings[3];
        // Attaches this binding to the root view so it can be looked up from the view.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough here: 1 means a rebind is pending, 0 means none.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Stays true from construction or invalidateAll until executeBindings has run.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    /**
     * With no observed fields, no field change can require a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There are no bound expressions to push into the views, so clearing the flag is the whole
     * pass.
     */
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static PostItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PostItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The returned binding is the one DataBindingUtil builds for R.layout.post_item_layout,
        // which keeps the cast valid.
        return (PostItemLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.post_item_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PostItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PostItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the caller must add the returned root view to the
        // hierarchy.
        return bind(inflater.inflate(R.layout.post_item_layout, null, false), bindingComponent);
    }

    @NonNull
    public static PostItemLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PostItemLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without this exact tag, including one with a null tag, falls through to the
        // exception.
        if ("layout/post_item_layout_0".equals(view.getTag())) {
            return new PostItemLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
