package org.galradex.mobile.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A clickable part of a text (e.g. "More" / "Less"), drawn in the link colour and underlined only
 * when asked.
 */
public abstract class MySpannable extends ClickableSpan {
    private final boolean isUnderline;

    public MySpannable(boolean isUnderline) {
        this.isUnderline = isUnderline;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(isUnderline);
        ds.setColor(ds.linkColor);
    }
}
