package org.galradex.mobile.view;

import android.support.annotation.NonNull;

/**
 * For classes that want to use an MVP style of programming.
 *
 * @param <V> The type of view the presenter works with
 */
public interface Presenter<V> {
    /**
     * Binds this presenter to a view.
     *
     * @param v The view to bind to.
     */
    void attachView(@NonNull V v);

    /**
     * Detaches this presenter from its view.
     */
    void detachView();

    /**
     * Called when the owning component is being destroyed.
     */
    void destroy();
}
