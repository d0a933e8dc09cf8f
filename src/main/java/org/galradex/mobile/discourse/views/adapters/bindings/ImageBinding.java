/*
 * Loads a user image from a URI into a circular image view through Glide, with the fade animation
 * turned off, using one static helper.
 */
package org.galradex.mobile.discourse.views.adapters.bindings;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

public class ImageBinding {
    public static void bindUserImage(Context con, Uri userImage, CircleImageView userImageView){
        Glide.with(con).load(userImage).dontAnimate().into(userImageView);
    }
}
