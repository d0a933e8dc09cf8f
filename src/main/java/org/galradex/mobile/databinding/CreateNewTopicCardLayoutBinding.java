/*
 * Gives typed access to the views of the create_new_topic_card_layout tree: the CardView root, a
 * CircleImageView and a TextView. It declares no variables or expressions to bind. The static ID
 * table tells mapBindings which array slot each child view lands in, and the constructor copies
 * those slots into fields. It then marks the binding dirty and requests a rebind. The inflate
 * overloads either go through DataBindingUtil, or inflate without a parent and hand the view to
 * bind, which checks the root tag before constructing.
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
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import org.galradex.mobile.R;

public class CreateNewTopicCardLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each child view ID to its slot in the array returned by mapBindings. Slot 0 is reserved
     * for the root, so the mapped indices start at 1.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final CircleImageView publisherPic;
    @NonNull
    private final CardView rootCardView;

    @NonNull
    public final TextView topicNameText;

    /**
     * Starts at -1, with every bit set, so hasPendingBindings reports true even before the
     * constructor calls invalidateAll. invalidateAll sets it to 1 and executeBindings clears it to
     * 0, both under the instance lock.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.publisher_pic, 1);
        sViewsWithIds.put(R.id.topic_name_text, 2);
    }

    public CreateNewTopicCardLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Length 3 is the root in slot 0 plus the two mapped IDs. It must exceed the largest index
        // in sViewsWithIds, which is 2 here, so every mapped view has a slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        rootCardView = (CardView) bindings[0];
        // Clears the layout tag that bind checked, so the bound root no longer carries the layout
        // marker.
        rootCardView.setTag(null);
        publisherPic = (CircleImageView) bindings[1];
        topicNameText = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
    public static CreateNewTopicCardLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CreateNewTopicCardLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (CreateNewTopicCardLayoutBinding)DataBindingUtil.<CreateNewTopicCardLayoutBinding>inflate(inflater, org.galradex.mobile.R.layout.create_new_topic_card_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CreateNewTopicCardLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CreateNewTopicCardLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent and attachToRoot false, so the root gets no layout params
        // from a container. bind then checks the tag before building the binding.
        return bind(inflater.inflate(org.galradex.mobile.R.layout.create_new_topic_card_layout, null, false), bindingComponent);
    }
    @NonNull
    public static CreateNewTopicCardLayoutBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CreateNewTopicCardLayoutBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Example: a root inflated from this layout carries
        // "layout/create_new_topic_card_layout_0" and passes. A view from another layout, or one
        // with a null tag, throws, and the message includes that tag.
        if (!"layout/create_new_topic_card_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CreateNewTopicCardLayoutBinding(bindingComponent, view);
    }
}
