package org.galradex.mobile.view.common;

/**
 * For pages of a pager: told when the page comes into view and when it leaves.
 */
public interface PageViewStateCallback {
    void onPageShow();

    void onPageDisappear();
}
