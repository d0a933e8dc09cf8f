// A small stand-in for IconImageView of the Iconify build the app was written against (android-iconify 2.2.2
// on Maven Central has no such class), written from the app's callers: an ImageView showing an Iconify icon.
package com.joanzapata.iconify.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.internal.Animation;

public class IconImageView extends AppCompatImageView {
    private String iconKey;
    private int iconColor = Color.GRAY;
    private ObjectAnimator animator;

    public IconImageView(Context context) {
        super(context);
    }

    public IconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the icon of the given key, e.g. "fa-user". */
    public void setIcon(String key) {
        iconKey = key;
        showIcon();
    }

    public void setIconColor(int color) {
        iconColor = color;
        showIcon();
    }

    public void setIconColorResource(int colorRes) {
        setIconColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setIconAnimation(Animation animation) {
        if (animator == null) {
            animator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
            animator.setDuration(1000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(input -> (float) Math.floor(input * 8) / 8);
        }
        if (isAttachedToWindow()) {
            animator.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animator != null) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    private void showIcon() {
        if (iconKey != null) {
            setImageDrawable(new IconDrawable(getContext(), iconKey).color(iconColor).actionBarSize());
        }
    }
}
