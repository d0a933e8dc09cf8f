/*
 * Fills one notification row with an icon and color taken from the notification type, a relative
 * time, an unread marker and a text line built as HTML. The click listener is cleared first. It is
 * set again only for types other than granted badges, accepted invitations and group message
 * summaries, so the same layout binding can be bound again for a different notification.
 */
package org.galradex.mobile.discourse.views.adapters.bindings;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.maurya.mx.mxlib.core.OnRecyclerItemClickListener;

import org.galradex.mobile.databinding.NotificationItemLayoutBinding;
import org.galradex.mobile.discourse.model.common.Notification;
import org.galradex.mobile.discourse.model.common.NotificationType;
import org.galradex.mobile.util.DateUtil;

public class NotificationBinding {
    private final NotificationItemLayoutBinding mBinding;

    public NotificationBinding(NotificationItemLayoutBinding binding) {
        mBinding = binding;
    }

    public void bind(Context context, @NonNull final Notification model, @Nullable final OnRecyclerItemClickListener<Notification> listener) {
        NotificationType type = model.getNotificationType();
        // The icon is text stored as a Spannable, and it is colored from the same type.
        mBinding.notificationIcon.setText(type.getIcon(), TextView.BufferType.SPANNABLE);
        mBinding.notificationIcon.setTextColor(type.getColor());
        mBinding.notificationItemTime.setText(DateUtil.getRelativeTime(model.getCreated_at()));
        // The marker shows only while the notification is unread.
        mBinding.readIcon.setVisibility(model.getRead() ? View.GONE : View.VISIBLE);
        // Clearing first keeps a listener from an earlier bind off rows whose type gets none.
        mBinding.getRoot().setOnClickListener(null);
        // A granted badge shows only the badge name, and its row never gets a click listener.
        if (type == NotificationType.granted_badge) {
            mBinding.notificationItemContent.setText(getBadgeString(model.getData().getBadge_name()));
        } else {
            mBinding.notificationItemContent.setText(getNotificationContent(model.getData().getDisplay_username(), type.toString(), model.getFancy_title()));
            // Accepted invitations and group message summaries show the normal text but also get no
            // click listener.
            if (type != NotificationType.invitee_accepted && type != NotificationType.group_message_summary) {
                mBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(v, model);
                        }
                    }
                });
            }
        }

    }

    private Spanned getNotificationContent(String user, String action, String title) {
        // For user "user1", action "replied" and title "Hi", this yields a colored "user1", then
        // 'replied' in bold, then "Hi". The action is the type's toString text.
        return Html.fromHtml("<font color='#00B4CA'>" + nullSafe(user) + "</font> <b>'" + nullSafe(action) + "'</b> " + nullSafe(title));
    }

    private Spanned getBadgeString(String badgeName) {

        return Html.fromHtml("Earned <b>'" + nullSafe(badgeName) + "'</b> ");

    }

    /**
     * Every HTML helper passes its parts through here, so a null field prints nothing instead of
     * "null".
     */
    private String nullSafe(String t) {
        return t == null ? "" : t;
    }

}
