package org.galradex.mobile.http;

/**
 * What started a request; passed to {@link ErrorHandlingCallback}.
 */
public enum CallTrigger {
    LOADING_UNCACHED
}
