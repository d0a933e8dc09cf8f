/*
 * Fills one notification row in one of two ways, chosen by the model's alert flag. Alerts show a
 * fixed bullhorn icon, a relative time and the trimmed title. Normal notifications take their icon
 * and colour from their NotificationType, show a read marker and build HTML text from the model's
 * data. The click listener is attached, cleared or left off according to the type.
 */
package org.galradex.mobile.new_dashboard.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.maurya.mx.mxlib.core.OnRecyclerItemClickListener;

import org.galradex.mobile.databinding.NotificationItemLayoutBinding;
import org.galradex.mobile.discourse.model.common.NotificationType;
import org.galradex.mobile.new_dashboard.MergedNotificationModel;
import org.galradex.mobile.util.DateUtil;

public class CombinedNotificationBinding {

    private final NotificationItemLayoutBinding mBinding;
    /**
     * Set only in the non-alert branch of bind; it keeps the type of the last normal notification
     * bound.
     */
    NotificationType notificationType;

    public CombinedNotificationBinding(NotificationItemLayoutBinding binding){
        mBinding = binding;
    }

    public void bind(final Context context, @NonNull final MergedNotificationModel notificationModel, @Nullable final OnRecyclerItemClickListener<MergedNotificationModel> listener){


        // The alert flag alone picks the branch; everything below it depends on this choice.
        if(notificationModel.isIs_Alert()){
            mBinding.notificationIcon.setText("{fa-bullhorn}", TextView.BufferType.SPANNABLE);
            mBinding.notificationIcon.setTextColor(Color.parseColor("#000000"));
            // Alerts format their time with getRelativeTime, while normal notifications use
            // covertTimeToText.
            mBinding.notificationItemTime.setText(DateUtil.getRelativeTime(notificationModel.getCreated()));
            // The title must be non-null here, since trim is called on it directly.
            mBinding.notificationItemContent.setText(notificationModel.getTitle().trim());
            // The listener is checked at click time, so a null listener makes the row inert
            // without failing.
            mBinding.getRoot().setOnClickListener(v -> {
                if (listener != null)
                    listener.onItemClick(v, notificationModel);
            });

        }else{
             notificationType = notificationModel.getNotificationType();
            mBinding.notificationIcon.setText(notificationType.getIcon(), TextView.BufferType.SPANNABLE);
            mBinding.notificationIcon.setTextColor(notificationType.getColor());
            mBinding.notificationItemTime.setText(DateUtil.covertTimeToText(notificationModel.getCreated()));
            mBinding.readIcon.setVisibility(notificationModel.getRead() ? View.GONE: View.VISIBLE);
            // Clears any click listener left on this view by an earlier bind, so that only the
            // types handled below become clickable again.
            mBinding.getRoot().setOnClickListener(null);
            // A granted badge shows only the badge name and gets no click listener.
            if(notificationType==NotificationType.granted_badge){
                mBinding.notificationItemContent.setText(getBadgeString(notificationModel.getData().getBadge_name()));
            }else{
                // With userName u, type text t and title T, the row reads u in teal, then t in
                // bold and quotes, then T.
                mBinding.notificationItemContent.setText(getNotificationContent(notificationModel.getData().getOriginal_username(),notificationType.toString(), notificationModel.getFancy_title()));
                // accepted invitations and group message summaries are not clickable
                if(!(notificationType==NotificationType.invitee_accepted || notificationType==NotificationType.group_message_summary)) {
                    mBinding.getRoot().setOnClickListener(v -> {
                        if (listener != null)
                            listener.onItemClick(v, notificationModel);
                    });
                }

            }
        }

    }

    /**
     * Builds the HTML for a normal notification's content, then parses it into styled text with
     * Html.fromHtml.
     */
    private Spanned getNotificationContent(String userName, String notificationType, String title){
        String str = "<font color='#00B4CA'>"+ nullSafe(userName) +"</font>" + " " +  "<b>\'" + nullSafe(notificationType) + "\'</b>" +  " " + nullSafe(title);
        return  Html.fromHtml(str);
    }
    /**
     * Example: badge name B gives "Earned" followed by B in bold and single quotes.
     */
    private Spanned getBadgeString(String badge){
        String str = "Earned " + "<b>\'" + nullSafe(badge) + "\'</b> " ;
        return  Html.fromHtml(str);
    }
    /**
     * Turns null into an empty string so that missing fields add nothing to the HTML text instead
     * of the word null.
     */
    private String nullSafe(String str){
        return str==null ?  "" : str;
    }
}
