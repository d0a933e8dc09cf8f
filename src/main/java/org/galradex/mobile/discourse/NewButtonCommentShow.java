/*
 * Pairs a count of new comments with a show flag. The constructor takes the count first, and
 * getNewCommentCout returns it.
 */
package org.galradex.mobile.discourse;

public class NewButtonCommentShow {
    private int newCommentCount;
    private boolean show;

    public NewButtonCommentShow(int count, boolean show) {
        this.show = show;
        this.newCommentCount = count;
    }

    public boolean getShow() {
        return show;
    }

    public int getNewCommentCout() {
        return newCommentCount;
    }
}
