/*
 * Holds typed references to the views of the discourse_post_item_layout tree: a CardView root plus
 * seventeen child views, including image views, text views, buttons, inner LinearLayouts and a
 * WebView. The static table assigns each child ID a slot from 1 to 17. The constructor reads those
 * slots from mapBindings and casts each to the view type of its field. The binding has no
 * variables or observed fields. Its only state is the dirty flag, which invalidateAll sets and
 * executeBindings clears. Construction goes through the inflate overloads or bind, and bind
 * rejects a view whose root tag does not name this layout.
 */
package org.galradex.mobile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import org.galradex.mobile.R;

public class DiscoursePostItemLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Example: R.id.poster_pic maps to 1, so bindings[1] becomes posterPic, and R.id.reply_button
     * maps to 17, the highest slot.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView actionCodeImage;
    @NonNull
    public final TextView actionCodeText;
    @NonNull
    public final LinearLayout actionLayout;
    @NonNull
    public final ImageButton bookmarkButton;
    @NonNull
    public final LinearLayout codeLayout;
    @NonNull
    public final ImageButton likeButton;
    @NonNull
    public final TextView likeCountText;
    @NonNull
    private final CardView rootCardView;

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
    public final TextView replyUserNameText;

    @NonNull
    public final ImageButton shareLinkButton;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView usernameText;

    /**
     * Begins as -1, so the binding counts as pending from the start. Every access is synchronized
     * on this instance.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.poster_pic, 1);
        sViewsWithIds.put(R.id.poster_name_text, 2);
        sViewsWithIds.put(R.id.username_text, 3);
        sViewsWithIds.put(R.id.time_text, 4);
        sViewsWithIds.put(R.id.reply_layout, 5);
        sViewsWithIds.put(R.id.reply_avatar, 6);
        sViewsWithIds.put(R.id.reply_user_name_text, 7);
        sViewsWithIds.put(R.id.code_layout, 8);
        sViewsWithIds.put(R.id.action_code_image, 9);
        sViewsWithIds.put(R.id.action_code_text, 10);
        sViewsWithIds.put(R.id.post_expert_web_view, 11);
        sViewsWithIds.put(R.id.action_layout, 12);
        sViewsWithIds.put(R.id.like_count_text, 13);
        sViewsWithIds.put(R.id.like_button, 14);
        sViewsWithIds.put(R.id.share_link_button, 15);
        sViewsWithIds.put(R.id.bookmark_button, 16);
        sViewsWithIds.put(R.id.reply_button, 17);
    }

    public DiscoursePostItemLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the count of observed local fields. This is why onFieldChange never has a field
        // to react to and returns false.
        super(bindingComponent, root, 0);
        // 18 slots cover the root at index 0 and the seventeen IDs numbered 1 to 17. Adding a
        // mapped ID means raising this count past its new index.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        // Fields are filled in name order, not slot order. Each cast must match the class of the
        // view in the layout, or construction fails with a ClassCastException.
        this.actionCodeImage = (ImageView) bindings[9];
        this.actionCodeText = (TextView) bindings[10];
        this.actionLayout = (LinearLayout) bindings[12];
        this.bookmarkButton = (ImageButton) bindings[16];
        this.codeLayout = (LinearLayout) bindings[8];
        this.likeButton = (ImageButton) bindings[14];
        this.likeCountText = (TextView) bindings[13];
        this.rootCardView = (CardView) bindings[0];
        // Removes the layout marker tag from the root once it has been mapped. Any later bind call
        // on this same root will therefore fail the tag check.
        this.rootCardView.setTag(null);
        this.postExpertWebView = (android.webkit.WebView) bindings[11];
        this.posterNameText = (TextView) bindings[2];
        this.posterPic = (CircleImageView) bindings[1];
        this.replyAvatar = (CircleImageView) bindings[6];
        this.replyButton = (Button) bindings[17];
        this.replyLayout = (LinearLayout) bindings[5];
        this.replyUserNameText = (TextView) bindings[7];
        this.shareLinkButton = (ImageButton) bindings[15];
        this.timeText = (TextView) bindings[4];
        this.usernameText = (TextView) bindings[3];
        // Attaches this binding to the root view so DataBindingUtil can look it up from that view.
        setRootTag(root);
        // Runs last, after every field is assigned, so the rebind it requests is for a complete
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Called outside the synchronized block, so scheduling the rebind does not hold the
        // instance lock.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including the initial -1, means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static DiscoursePostItemLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DiscoursePostItemLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Passes the parent so the root gets its layout params and is attached when attachToRoot
        // is true. The cast assumes DataBindingUtil resolves this layout ID to this class.
        return (DiscoursePostItemLayoutBinding)DataBindingUtil.<DiscoursePostItemLayoutBinding>inflate(inflater, org.galradex.mobile.R.layout.discourse_post_item_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DiscoursePostItemLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DiscoursePostItemLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then routes through bind so the same tag check applies as for
        // an existing view.
        return bind(inflater.inflate(org.galradex.mobile.R.layout.discourse_post_item_layout, null, false), bindingComponent);
    }
    @NonNull
    public static DiscoursePostItemLayoutBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DiscoursePostItemLayoutBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must equal "layout/discourse_post_item_layout_0" exactly. A view from any other
        // layout throws a RuntimeException that shows the tag it found.
        if (!"layout/discourse_post_item_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DiscoursePostItemLayoutBinding(bindingComponent, view);
    }
}
