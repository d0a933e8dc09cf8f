/*
 * Binds each chat message into a row that holds two cards but shows only one. A message counts as
 * the user's own when its username equals the signed-in username from LoginPrefs. Its HTML is
 * turned into trimmed plain text before display. Rows whose binding is not an
 * ItemPersonalChatBinding are left untouched.
 */
package org.galradex.mobile.view.adapters;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;

import com.maurya.mx.mxlib.core.MxInfiniteAdapter;
import com.maurya.mx.mxlib.core.OnRecyclerItemClickListener;

import org.galradex.mobile.core.EdxEnvironment;
import org.galradex.mobile.databinding.ItemPersonalChatBinding;
import org.galradex.mobile.model.personal_chat.PersonalChatData;

/**
 * Chat bubbles: the user's own messages on the right (cardTo), the other person's on the left
 * (cardFrom).
 */
public class PersonalChatAdapter extends MxInfiniteAdapter<PersonalChatData> {
    /**
     * Read on every bind, so a change to the stored username applies to rows bound later.
     */
    private EdxEnvironment mEnv;

    public PersonalChatAdapter(Context context, EdxEnvironment environment) {
        super(context);
        mEnv = environment;
    }

    @Override
    public void onBind(@NonNull ViewDataBinding binding, @NonNull PersonalChatData message, @Nullable OnRecyclerItemClickListener<PersonalChatData> listener) {
        if (binding instanceof ItemPersonalChatBinding) {
            ItemPersonalChatBinding item = (ItemPersonalChatBinding) binding;
            // An exact, case-sensitive match: "User1" and "user1" count as different people.
            boolean mine = mEnv.getLoginPrefs().getUsername().equals(message.getUsername());
            // Both cards get a visibility on every bind, so a reused row keeps no card from an
            // earlier message.
            item.cardTo.setVisibility(mine ? View.VISIBLE : View.GONE);
            item.cardFrom.setVisibility(mine ? View.GONE : View.VISIBLE);
            (mine ? item.tvTo : item.tvFrom).setText(Html.fromHtml(message.getCooked()).toString().trim());
        }
    }
}
