package org.galradex.mobile.model;

import java.util.List;

/**
 * One page of a paged platform list: the items and the page count.
 */
public class Page<T> {
    private int num_pages;
    private List<T> results;
}
