package org.galradex.mobile.view.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.joanzapata.iconify.internal.Animation;
import com.joanzapata.iconify.widget.IconImageView;

/**
 * A loading indicator: the spinner icon turning while it is on screen.
 */
public class IconProgressBar extends IconImageView {

    public IconProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIcon("fa-spinner");
        setIconAnimation(Animation.PULSE);
    }
}
