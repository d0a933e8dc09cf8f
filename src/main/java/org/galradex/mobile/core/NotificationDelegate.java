package org.galradex.mobile.core;

import com.google.inject.Singleton;

/**
 * Push notification subscriptions. The app has no push service, so a log-out has no subscription
 * to drop; the type is what the log-out calls hand over.
 */
@Singleton
public class NotificationDelegate {
}
