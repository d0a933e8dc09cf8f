/*
 * A FrameLayout that inflates its own child views and shows a post's action code as a short
 * message with an icon. Every constructor calls init, so the child view references are set before
 * bindActionCode runs. bindActionCode hides the whole view when the post has no action code.
 */
package org.galradex.mobile.discourse.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.galradex.mobile.R;
import org.galradex.mobile.discourse.model.post.Post;

public class ActionCodeLayout extends FrameLayout {

    View codeLayout;
    TextView actionCodeText;
    ImageView codeImage;

    public ActionCodeLayout(Context context) {
        super(context);
        init(context);
    }

    public ActionCodeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ActionCodeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ActionCodeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // attachToRoot is true, so the inflated views become children of this layout and the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.action_code_layout, this, true);

        codeLayout = findViewById(R.id.code_layout);
        actionCodeText = (TextView) findViewById(R.id.action_code_text);
        codeImage = (ImageView) findViewById(R.id.action_code_image);
    }

    public void bindActionCode(Post post) {
        String code = post.getAction_code();

        if (TextUtils.isEmpty(code)) {
            // GONE rather than INVISIBLE, so posts without an action code take up no space in the
            // list.
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);

            // Matching is by substring and the first matching branch wins, so a code such as
            // "closed.enabled" shows "Topic closed."; a code that contains both "close" and
            // "archived" is also shown as closed.
            if (code.contains("close")) {
                actionCodeText.setText("Topic closed.");
                codeImage.setImageResource(R.drawable.ic_lock_grey_500_24dp);
            } else if (code.contains("archived")) {
                actionCodeText.setText("Topic archived.");
                codeImage.setImageResource(R.drawable.ic_archive_grey_500_24dp);
            } else if (code.contains("removed")) {
                // The actor's username is wrapped in bold HTML and parsed into styled text.
                actionCodeText.setText(Html.fromHtml("<b>@"+post.getAction_code_who()+"</b> removed."));
                codeImage.setImageResource(R.drawable.ic_remove_circle_outline_grey_500_24dp);
            } else if (code.contains("invited")) {
                actionCodeText.setText(Html.fromHtml("<b>@"+post.getAction_code_who()+"</b> invited."));
                codeImage.setImageResource(R.drawable.ic_bookmark_grey_500_24dp);
            }else {
                // An unrecognised code is shown as raw text and the icon is not set, so the image
                // keeps whatever drawable it already had.
                actionCodeText.setText(code);
            }
        }
    }
}
