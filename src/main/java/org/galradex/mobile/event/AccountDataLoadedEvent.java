package org.galradex.mobile.event;

import android.support.annotation.NonNull;

import org.galradex.mobile.user.Account;

/**
 * Posted on the EventBus when a user's account has been loaded.
 */
public class AccountDataLoadedEvent {
    @NonNull
    private final Account account;

    public AccountDataLoadedEvent(@NonNull Account account) {
        this.account = account;
    }

    @NonNull
    public Account getAccount() {
        return account;
    }
}
