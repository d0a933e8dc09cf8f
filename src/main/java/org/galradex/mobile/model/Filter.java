package org.galradex.mobile.model;

/**
 * A simple filter interface for filtering items.
 * Users can declare which items apply to the rules and which do not
 */
public interface Filter<T> {

    /**
     * @return true if the filter applies to an object
     */
    boolean apply(T obj);
}
