package org.galradex.mobile.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import com.joanzapata.iconify.widget.IconImageView;

import org.galradex.mobile.R;

/**
 * An Iconify icon declared in a layout: iconify_name picks the icon and iconify_color its colour.
 * Without a name a plain dot is shown.
 */
public class IconImageViewXml extends IconImageView {

    public IconImageViewXml(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IconImageView);
        String name = a.getString(R.styleable.IconImageView_iconify_name);
        setIconColor(a.getColor(R.styleable.IconImageView_iconify_color, Color.GRAY));
        a.recycle();
        setIcon(name != null ? name : "fa-circle");
    }
}
