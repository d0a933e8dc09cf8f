package org.galradex.mobile.module.db;

/**
 * Result of a database operation.
 */
public interface DataCallback<T> {
    void onResult(T result);

    void onFail(Exception ex);
}
