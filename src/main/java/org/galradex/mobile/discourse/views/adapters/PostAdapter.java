/*
 * Binds discussion posts into card rows of an infinite-scrolling list. Each row shows the poster,
 * a relative time, an avatar, a like count and the post body rendered as HTML in a WebView, plus
 * an optional preview of the post it answers. onBind wraps the post's cooked HTML in a styled page
 * chosen by keyword checks on the markup: cookedHtml does this for the body, and replyCookedHtml
 * does it for the preview, where it also hides leading paragraphs through CSS. Clicks on the row's
 * buttons and areas pass through onClicked, which stores the row position as the view's tag before
 * calling the shared listener. highlight stores a position and rebinds it; onBind then fades that
 * card in and schedules afterASecond to clear the highlight 2500 ms later.
 */
package org.galradex.mobile.discourse.views.adapters;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.maurya.mx.mxlib.core.MxInfiniteAdapter;
import com.maurya.mx.mxlib.core.OnRecyclerItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.galradex.mobile.R;
import org.galradex.mobile.core.EdxEnvironment;
import org.galradex.mobile.databinding.PostItemLayoutBinding;
import org.galradex.mobile.discourse.model.post.Post;
import org.galradex.mobile.util.DateUtil;

/**
 * Row state lives in fields that onBind reads on every bind, so changing a field has no visible
 * effect until that row is rebound through a notify call. Items come from the base adapter's
 * getItems() list, which every lookup by post number scans.
 */
public class PostAdapter extends MxInfiniteAdapter<Post> {

    private String src, href;
    private Context mContext;
    /**
     * Adapter position of the card to fade in on its next bind; -1 means no card is highlighted.
     */
    private int highlightingPosition=-1;
    /**
     * Supplies the configured base URLs used for avatars and WebView pages, and the logged-in
     * username used to block likes on one's own posts.
     */
    private EdxEnvironment mEnv;
    private int unHighLightingPosition =-1;
    private boolean isTopicClosed;
    private HashMap<Integer, List<Post>> hashMap = new HashMap<>();
    private List<Post> posts = new ArrayList<>();

    /**
     * The context is kept for loading the fade animations and showing the toast; the environment
     * is read during every bind, so it must be non-null.
     */
    public PostAdapter(Context context, EdxEnvironment env) {
        super(context);
        this.mEnv = env;
        this.mContext = context;
    }


    /**
     * Stores the row position in the clicked view's tag so the listener can recover the row from
     * the view alone. The same Post and position are captured when the row is bound, so a click
     * reports the state as of that bind. A null listener turns the click into a no-op.
     */
    private void onClicked(View v, Post anyObject, OnRecyclerItemClickListener<Post> listener, int position) {
        v.setTag(position);
        if (listener != null)
            listener.onItemClick(v, anyObject);
    }

    /**
     * Replaces one item in place and redraws only that row. Indices outside 0..count-1 are ignored
     * silently: with 5 items, positions -1 and 5 both return without change.
     */
    public void updateAt(int position, Post post) {
        if (position < 0 || position >= getItemCount()) return;
        getItems().set(position, post);
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
            return super.getItemCount();
    }

    /**
     * Pairs with onBind: after this rebind the card plays fade_in and onBind schedules
     * afterASecond, which resets the field and redraws the row. The argument is used both as the
     * stored position and as the row to notify.
     */
    public void highlight(int highlightingPosition) {
        this.highlightingPosition = highlightingPosition;
        notifyItemChanged(highlightingPosition);
    }

            /**
             * Clears the highlight field whatever position it held, but redraws only the row
             * given. The caller must pass the position that was highlighted, or that card keeps
             * its old look until it is next rebound.
             */
            public void unHighlight(int position) {
                highlightingPosition = -1;
                notifyItemChanged(position);
    }

    /**
     * Rebuilds the whole row on every call, because RecyclerView reuses views across posts.
     * Visibility, WebView settings, loaded pages, images and click listeners are all reassigned
     * here rather than left over from the previous post.
     */
    @Override
    public void onBind(@NonNull ViewDataBinding viewDataBinding,
                       @NonNull Post post,
                       @Nullable OnRecyclerItemClickListener<Post> listener) {
        // The root view's tag must already hold the Integer adapter position; the click handlers
        // below capture this value.
        int position = (Integer) viewDataBinding.getRoot().getTag();

        // Bindings of any other type are left untouched.
        if (viewDataBinding instanceof PostItemLayoutBinding) {
            PostItemLayoutBinding binding = (PostItemLayoutBinding) viewDataBinding;
            cookedHtml(nullToEmpty(post.getCooked()));

            if (position == unHighLightingPosition) {
                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.fade_out);
                binding.cardView.startAnimation(animation);
            }
            // The fade-in only plays on the bind where the position matches. afterASecond later
            // resets the field and rebinds the row, and that second bind skips this block, so the
            // animation does not repeat.
            if (position == highlightingPosition) {
                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.fade_in);
                binding.cardView.startAnimation(animation);
                afterASecond(position);
            }

            //cooked html
            WebSettings webSettings = binding.postExpertWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
            webSettings.setSupportZoom(false);


            //poster name
            if (post.getUsername() != null && !TextUtils.isEmpty(post.getUsername())) {
                binding.posterNameText.setText(post.getUsername() + " · " +
                        DateUtil.covertTimeToText(post.getCreated_at()));
            } else {
                binding.posterNameText.setVisibility(View.GONE);
            }

            // The separate time view stays hidden; the time is already shown in the name line
            // above.
            binding.timeText.setVisibility(View.GONE);
            // The avatar is requested at size 100 and resolved against the forum base URL; Glide
            // loads it asynchronously into the image view.
            Glide.with(getContext()).load(post.getAvatarUrl(100,
                    mEnv.getConfig().getDiscourseBaseUrl())).into(binding.posterPic);


            // A post with a non-empty action code is a topic event rather than a message. Its like
            // and reply controls, reply box and body WebView are hidden, and actionCodeLayout,
            // bound after this branch, shows the event instead. Regular posts show the action bar
            // and body; the reply box starts hidden here and is decided again further down.
            if (!TextUtils.isEmpty(post.getAction_code())) {
                binding.actionLayout.setVisibility(View.GONE);
                binding.replyLayout.setVisibility(View.GONE);
                binding.postExpertWebView.setVisibility(View.GONE);
            } else {
                binding.replyLayout.setVisibility(View.GONE);
                binding.actionLayout.setVisibility(View.VISIBLE);
                binding.postExpertWebView.setVisibility(View.VISIBLE);

                // The heart icon is red when the current user has liked the post and grey
                // otherwise.
                binding.likeButton.setImageResource(post.isPostLiked() ?
                        R.drawable.ic_favorite_red_24dp : R.drawable.ic_favorite_grey_500_24dp);
                // The wrapped HTML is loaded with the API host as the base URL, so relative image
                // and link paths inside the cooked markup resolve against that host.
                binding.postExpertWebView.loadDataWithBaseURL(mEnv.getConfig().getApiHostURL(),
                        cookedHtml(nullToEmpty(post.getCooked())), "text/html", "utf-8", null);
            }
            // Called for every post, action code or not, so the layout can show or hide its own
            // content.
            binding.actionCodeLayout.bindActionCode(post);

            // A reply preview needs both a replied-to user and a positive post number. The quoted
            // text is taken from the replied-to post among the items already loaded. If that post
            // is not loaded, getPostByPostNumber returns a new Post, and its cooked text passes
            // through nullToEmpty before wrapping.
            if (post.getReply_to_user() != null && post.getReply_to_post_number() > 0) {
                binding.replyLayout.setVisibility(View.VISIBLE);
                // The transparent background lets the card color show through the preview page.
                binding.replyPostWebView.setBackgroundColor(Color.TRANSPARENT);
                binding.replyUserNameText.setText(post.getReply_to_user().getUsername());
                binding.replyPostWebView.getSettings().setJavaScriptEnabled(true);
                binding.replyPostWebView.loadDataWithBaseURL(mEnv.getConfig().getApiHostURL(),
                        replyCookedHtml(nullToEmpty(getPostByPostNumber(post.getReply_to_post_number())
                                .getCooked())), "text/html", "utf-8", null);
                // The preview avatar uses the full avatar URL of the replied-to user, resolved
                // against the forum base URL.
                Glide.with(getContext()).load(post.getReply_to_user().getAvatarFullUrl(
                        mEnv.getConfig().getDiscourseBaseUrl())
                ).into(binding.replyAvatar);
            } else {
                binding.replyLayout.setVisibility(View.GONE);
            }

            // like count
            if (post.getLikeCount() != null && !TextUtils.isEmpty(post.getLikeCount())) {
                binding.likeCountText.setText(post.getLikeCount());
            } else {
                binding.likeCountText.setText("0");
            }

            // Likes are forwarded only when the post's author differs from the logged-in username;
            // for one's own post a toast is shown and the listener is not called.
            binding.likeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!post.isMyPost(mEnv.getLoginPrefs().getUsername())) {
                        onClicked(view, post, listener, position);
                    } else {
                        Toast.makeText(mContext,"you can not like your own post", Toast.LENGTH_LONG).show();
                    }
                }
            });

            (binding.replyButton).setOnClickListener(v -> {
                onClicked(v, post, listener, position);
            });

            (binding.moreButton).setOnClickListener(v -> {
                onClicked(v, post, listener, position);
            });

            (binding.replyLayout).setOnClickListener(v -> {
                onClicked(v, post, listener, position);
            });

            (binding.rlReplyLayout).setOnClickListener(v -> {
                onClicked(v, post, listener, position);
            });

            binding.replyUserNameText.setOnClickListener(v -> {
                onClicked(v, post, listener, position);
            });


            binding.frame.setOnClickListener(v -> {
                onClicked(v, post, listener, position);
            });

            binding.replyPostWebView.setOnClickListener(v -> {
                onClicked(v, post, listener, position);
            });


        }
    }


    /**
     * Returns the adapter index of the first item with the given post number, or -1 when none
     * matches. For items numbered [1, 2, 4], a request for 4 gives 2 and a request for 3 gives -1.
     * Post numbers can skip values, so they cannot stand in for indices directly.
     */
    public int getPostPositionByPostNumber(int postNumber) {
        int position = 0;
        for (Post post : getItems()) {
            if (post.getPost_number() == postNumber) {
                return position;
            }
            position++;
        }
        return -1;
    }

    /**
     * Replacing the map rebinds every row through notifyDataSetChanged.
     */
    public void setHashmap(HashMap<Integer, List<Post>> hashmap) {
        this.hashMap = hashmap;
        notifyDataSetChanged();
    }


    /**
     * Stores the list without notifying, so no rows are redrawn by this call.
     */
    public void setPosts(List<Post> posts) {
        this.posts = posts;
    }

    /**
     * Scans every item without stopping early, so if several items share a post number the last
     * one is returned. When none matches, the result is a fresh Post instead of null, and onBind
     * can read its cooked text without a null check.
     */
    private Post getPostByPostNumber(int postNumber) {
        Post p = new Post();
        for (Post post : getItems()) {
            if (post.getPost_number() == postNumber) {
                p = post;
            }
        }
        return p;
    }

    /**
     * Posts the reset on a Handler bound to the calling thread's looper; onBind runs on the main
     * thread, so the reset also runs there. After 2500 ms it clears highlightingPosition and
     * redraws the row, so the card returns to its normal look. A highlight set again within that
     * delay is still cleared when this earlier reset fires.
     */
    private void afterASecond(final int position) {

        new Handler().postDelayed(new Runnable() {
            public void run() {

                highlightingPosition=-1;
                notifyItemChanged(position);

            }
        }, 2500);
    }


    /**
     * Wraps post HTML in a full page whose CSS depends on which group of keywords appears anywhere
     * in the markup. The groups are checked in a fixed order: document extensions, then video,
     * then image, then a default page. Link previews are styled as grey rounded blocks that stay
     * on one line and end in an ellipsis, and images are scaled to fit the card width.
     */
    private String cookedHtml(String rawHtml) {

            String newString = new String();
            if(rawHtml==null){
                newString = rawHtml;
                return newString;

            }
            // The keywords match as plain substrings anywhere in the markup, including URLs and
            // visible text, and the first matching group wins. For example, a post holding a .png
            // image and a link to a .pdf file takes this document page, not the image page,
            // because this check runs first.
            if(rawHtml.contains("pdf") || rawHtml.contains("docx") || rawHtml.contains("txt") || rawHtml.contains("dot") || rawHtml.contains("doc") || rawHtml.contains("dotx"))
            {
                // The document page nests the markup inside an extra paragraph and makes link
                // blocks 60% wide with a 32px line height.
                newString = "<!DOCTYPE html>\n" +
                        "<html lang=\"en\">\n" +
                        "<head>\n" +
                        "<style type=\"text/css\">\n" +
                        "  .post-message{text-decoration: none;padding-left: 0px; width: 100%; height: 30%;}\n" +
                        "  .post-message p {text-decoration: none;font-size: 16px; font-weight: normal; margin-top: 5px; line-height: 18px;}\n" +
                        ".post-message p a {text-decoration: none;background: #efefef; display: block; padding: 5px 10px; font-size: 16px;line-height:32px; width: 60%; border-radius: 3px; border: 1px solid #d6d6d6; margin-top: 5px; white-space: nowrap; overflow: hidden; text-overflow: ellipsis; word-break: break-word; text-align: left; color: #2f2f2f;}\n" +
                        ".post-message img {max-width: 100%; height: auto;}\n" +
                        ".post-message p a img {width: auto!important; margin-right: 10px; float: left;}\n" +
                        ".post-message p a.post_image{background: transparent; border:none; margin:0px; padding: 0px; border-radius: 0px;}\n" +
                        ".post-message video {width: 30%;}\n" +
                        "</style>\n" +
                        "</head>\n" +
                        "<body>\n" +
                        "<div class=\"post-message\">\n" +
                        "  <p>\n"+ rawHtml+
                        "</p>\n" +
                        "</div>\n" +
                        "</body>\n" +
                        "</html>";

            }

                else {
            // Reached only when no document keyword matched. Video markup is placed directly in
            // the div without an extra paragraph, and videos are shown at 60% width.
            if(rawHtml.contains("mp4")||rawHtml.contains("webm")||rawHtml.contains("mkv"))
            {
                newString = "<!DOCTYPE html>\n" +
                        "<html lang=\"en\">\n" +
                        "<head>\n" +
                        "<style type=\"text/css\">\n" +
                        "  .post-message{padding-left: 0px; width: 100%; height: 30%;}\n" +
                        "  .post-message p {font-size: 16px; font-weight: normal; margin-top: 5px; line-height: 18px;}\n" +
                        ".post-message p a {background: #efefef; display: block; padding: 5px 10px; font-size: 16px;line-height: 22px; width: 30%; border-radius: 3px; border: 1px solid #d6d6d6; margin-top: 5px; white-space: nowrap; overflow: hidden; text-overflow: ellipsis; word-break: break-word; text-align: left; color: #2f2f2f;}\n" +
                        ".post-message img {max-width: 100%; height: auto;}\n" +
                        ".post-message p a img {width: auto!important; margin-right: 10px;}\n" +
                        ".post_image p a{background: transparent; border:none; margin:0px; padding: 0px; border-radius: 0px;}\n" +
                        ".post_image{padding-left: 0px; width: 100%; height: 30%;}\n" +
                        ".post_image p {font-size: 16px; font-weight: 500; margin-top: 5px; line-height: 18px;}\n" +
                        ".post_image img {max-width: 60%; height: 30%;}\n" +
                        ".post-message video {width: 60%;}\n" +
                        "</style>\n" +
                        "</head>\n" +
                        "<body>\n" +
                        "<div class=\"post-message\">\n" + rawHtml +
                        "</div>\n" +
                        "\n" +
                        "</body>\n" +
                        "</html>";
            }
            else {

                // Reached only when no document or video keyword matched. The markup goes into a
                // div of class post_image, where images are set to 60% width and 30% height.
                if(rawHtml.contains("png")||rawHtml.contains("jpg")||rawHtml.contains("gif")||rawHtml.contains("jpeg"))
                {
                    newString = "<!DOCTYPE html>\n" +
                            "<html lang=\"en\">\n" +
                            "<head>\n" +
                            "<style type=\"text/css\">\n" +
                            "  .post-message{padding-left: 0px; width: 100%; height: 30%;}\n" +
                            "  .post-message p {font-size: 16px; font-weight: normal; margin-top: 5px; line-height: 18px;}\n" +
                            ".post-message p a {background: #efefef; display: block; padding: 5px 10px; font-size: 16px;line-height: 22px; width: 30%; border-radius: 3px; border: 1px solid #d6d6d6; margin-top: 5px; white-space: nowrap; overflow: hidden; text-overflow: ellipsis; word-break: break-word; text-align: left; color: #2f2f2f;}\n" +
                            ".post-message img {max-width: 100%; height: auto;}\n" +
                            ".post-message p a img {width: auto!important; margin-right: 10px;}\n" +
                            ".post-message p a.post_image{background: transparent; border:none; margin:0px; padding: 0px; border-radius: 0px;}\n" +
                            ".post_image p a{background: transparent; border:none; margin:0px; padding: 0px; border-radius: 0px;}\n" +
                            ".post_image{padding-left: 0px; width: 100%; height: 30%;}\n" +
                            ".post_image p {font-size: 16px; font-weight: 500; margin-top: 5px; line-height: 18px;}\n" +
                            ".post_image p a img {width: 60%!important; margin-right: 10px;}\n" +
                            ".post_image img {max-width: 100%; width: 60%; height: 30%;}\n" +
                            ".post-message video {width: 30%;}\n" +
                            "</style>\n" +
                            "</head>\n" +
                            "<body>\n" +
                            "<div class=\"post_image\">\n" + rawHtml +
                            "</div>\n" +
                            "\n" +
                            "</body>\n" +
                            "</html>";
                }
                else
                {
                    // The fallback page loads an external icon stylesheet and draws a glyph from
                    // that icon font in the left padding of each .onebox preview inside the
                    // paragraph. The padding of 30px leaves room for the glyph, which is placed
                    // 7px from the left.
                    newString = "<!DOCTYPE html>\n" +
                            "<html lang=\"en\">\n" +
                            "<head>\n" +
                            "<link href=\"https://cdnjs.cloudflare.com/ajax/libs/font-awesome/5.11.2/css/all.css\" rel=\"stylesheet\" crossorigin=\"anonymous\"><style type=\"text/css\">\n" +
                            "  .post-message{text-decoration: none;padding-left: 0px; width: 100%; height: 30%;}\n" +
                            "  .post-message p {text-decoration: none;font-size: 16px; font-weight: normal; margin-top: 5px; line-height: 18px;}\n" +
                            ".post-message p a {text-decoration: none;background: #efefef; display: block; padding: 5px 10px; font-size: 16px;line-height:32px; width: 60%; border-radius: 3px; border: 1px solid #d6d6d6; margin-top: 5px; white-space: nowrap; overflow: hidden; text-overflow: ellipsis; word-break: break-word; text-align: left; color: #2f2f2f;}\n" +
                            ".post-message img {max-width: 100%; height: auto;}\n" +
                            ".post-message p a img {width: auto!important; margin-right: 10px; float: left;}\n" +
                            ".post-message p a.post_image{background: transparent; border:none; margin:0px; padding: 0px; border-radius: 0px;}\n" +
                            ".post-message video {width: 30%;}\n" +
                            ".post-message p .onebox {position: relative;padding: 5px 10px 5px 30px;}.onebox:after {content:'\\f15b'; position: absolute;font-family: \"Font Awesome 5 Free\";font-weight: 600; font-size: 18px; top: 8px; left: 7px; color: #5dc09e;}"+
                            "</style>\n" +
                            "</head>\n" +
                            "<body>\n" +
                            "<div class=\"post-message\">\n" +
                            "  <p>\n"+ rawHtml+
                            "</p>\n" +
                            "</div>\n" +
                            "</body>\n" +
                            "</html>";
                }

            }

        }
        // Writes the entire generated page to the debug log under the tag "rawHtml".
        Log.d("rawHtml",newString);
        return newString;
    }

    /**
     * Builds the page for the reply preview. It sorts the markup into the same keyword groups as
     * cookedHtml, but the document check here looks only for pdf, docx and txt. The paragraph
     * count from findNthIndexOfBool then picks CSS that hides leading paragraphs. The count is
     * taken on the raw markup, before any wrapping paragraph is added. The nth-child selectors
     * count every child of a paragraph's parent, not only paragraphs.
     */
    private String replyCookedHtml(String rawHtml) {
        String newString = new String();
        if(rawHtml==null){
            newString = rawHtml;
            return newString;
        }

        // When a document keyword is present, the last pair is chosen: with two or more paragraphs
        // the first and second children are hidden, otherwise only the first. Otherwise, video
        // markup hides videos and the second child when there are two or more paragraphs, or the
        // third child when there are fewer. Image markup uses the post_image div: it hides the
        // second child and even children when there are three or more paragraphs, or the first
        // child when there are fewer. Any other markup gets an extra wrapping paragraph and hides
        // the first and second children, or only the first.
        newString = !(rawHtml.contains("pdf") || rawHtml.contains("docx") || rawHtml.contains("txt")) ?
                (
                        rawHtml.contains("mp4") || rawHtml.contains("webm") || rawHtml.contains("mkv") ?

                                (findNthIndexOfBool(rawHtml,"<p>",2) ?
                                        "<!DOCTYPE html>\n" +
                                                "<html lang=\"en\">\n" +
                                                "<head>\n" +
                                                "<style type=\"text/css\">\n" +
                                                "  .post-message{padding-left: 0px; width: 100%; height: 30%;}\n" +
                                                "  .post-message p {font-size: 16px; font-weight: normal; margin-top: 5px; line-height: 18px;}\n" +
                                                ".post-message p a {background: #efefef; display: block; padding: 5px 10px; font-size: 16px;line-height: 22px; width: 30%; border-radius: 3px; border: 1px solid #d6d6d6; margin-top: 5px; white-space: nowrap; overflow: hidden; text-overflow: ellipsis; word-break: break-word; text-align: left; color: #2f2f2f;}\n" +
                                                ".post-message img {max-width: 100%; height: auto;}\n" +
                                                ".post-message p a img {width: auto!important; margin-right: 10px;}\n" +
                                                ".post_image p a{background: transparent; border:none; margin:0px; padding: 0px; border-radius: 0px;}\n" +
                                                ".post_image{padding-left: 0px; width: 100%; height: 30%;}\n" +
                                                ".post_image p {font-size: 16px; font-weight: 500; margin-top: 5px; line-height: 18px;}\n" +
                                                ".post_image img {max-width: 60%; height: 30%;}\n" +
                                                ".post-message video {display:none;  width: 60%;}\n" +
                                                ".post-message p:nth-child(2) {display:none;}\n" +
                                                "</style>\n" +
                                                "</head>\n" +
                                                "<body>\n" +
                                                "<div class=\"post-message\">\n" + rawHtml +
                                                "</div>\n" +
                                                "\n" +
                                                "</body>\n" +
                                                "</html>"
                                        :
                                        "<!DOCTYPE html>\n" +
                                                "<html lang=\"en\">\n" +
                                                "<head>\n" +
                                                "<style type=\"text/css\">\n" +
                                                "  .post-message{padding-left: 0px; width: 100%; height: 30%;}\n" +
                                                "  .post-message p {font-size: 16px; font-weight: normal; margin-top: 5px; line-height: 18px;}\n" +
                                                ".post-message p a {background: #efefef; display: block; padding: 5px 10px; font-size: 16px;line-height: 22px; width: 30%; border-radius: 3px; border: 1px solid #d6d6d6; margin-top: 5px; white-space: nowrap; overflow: hidden; text-overflow: ellipsis; word-break: break-word; text-align: left; color: #2f2f2f;}\n" +
                                                ".post-message img {max-width: 100%; height: auto;}\n" +
                                                ".post-message p a img {width: auto!important; margin-right: 10px;}\n" +
                                                ".post_image p a{background: transparent; border:none; margin:0px; padding: 0px; border-radius: 0px;}\n" +
                                                ".post_image{padding-left: 0px; width: 100%; height: 30%;}\n" +
                                                ".post_image p {font-size: 16px; font-weight: 500; margin-top: 5px; line-height: 18px;}\n" +
                                                ".post_image img {max-width: 60%; height: 30%;}\n" +
                                                ".post-message video {display:none;  width: 60%;}\n" +
                                                ".post-message p:nth-child(3) {display:none;}\n" +
                                                "</style>\n" +
                                                "</head>\n" +
                                                "<body>\n" +
                                                "<div class=\"post-message\">\n" + rawHtml +
                                                "</div>\n" +
                                                "\n" +
                                                "</body>\n" +
                                                "</html>"
                                )

                                :
                                !(rawHtml.contains("png") || rawHtml.contains("jpg") || rawHtml.contains("gif") || rawHtml.contains("jpeg")) ?
                                        (findNthIndexOfBool(rawHtml,"<p>",2) ?
                                                "<!DOCTYPE html>\n" +
                                                        "<html lang=\"en\">\n" +
                                                        "<head>\n" +
                                                        "<style type=\"text/css\">\n" +
                                                        "  .post-message{text-decoration: none;padding-left: 0px; width: 100%; height: 30%;}\n" +
                                                        "  .post-message p {text-decoration: none;font-size: 16px; font-weight: normal; margin-top: 5px; line-height: 18px;}\n" +
                                                        ".post-message p a {text-decoration: none;background: #efefef; display: block; padding: 5px 10px; font-size: 16px;line-height:32px; width: 60%; border-radius: 3px; border: 1px solid #d6d6d6; margin-top: 5px; white-space: nowrap; overflow: hidden; text-overflow: ellipsis; word-break: break-word; text-align: left; color: #2f2f2f;}\n" +
                                                        ".post-message img {max-width: 100%; height: auto;}\n" +
                                                        ".post-message p a img {width: auto!important; margin-right: 10px; float: left;}\n" +
                                                        ".post-message p a.post_image{background: transparent; border:none; margin:0px; padding: 0px; border-radius: 0px;}\n" +
                                                        ".post-message video {width: 30%;}\n" +
                                                        ".post-message p:nth-child(1) {display:none;}\n" +
                                                        ".post-message p:nth-child(2) {display:none;}\n" +
                                                        "</style>\n" +
                                                        "</head>\n" +
                                                        "<body>\n" +
                                                        "<div class=\"post-message\">\n" +
                                                        "  <p>\n" + rawHtml +
                                                        "</p>\n" +
                                                        "</div>\n" +
                                                        "</body>\n" +
                                                        "</html>"
                                                :
                                                "<!DOCTYPE html>\n" +
                                                        "<html lang=\"en\">\n" +
                                                        "<head>\n" +
                                                        "<style type=\"text/css\">\n" +
                                                        "  .post-message{padding-left: 0px; width: 100%; height: 30%;}\n" +
                                                        "  .post-message p {font-size: 16px; font-weight: normal; margin-top: 5px; line-height: 18px;}\n" +
                                                        ".post-message p a {background: #efefef; display: block; padding: 5px 10px; font-size: 16px;line-height:32px; width: 60%; border-radius: 3px; border: 1px solid #d6d6d6; margin-top: 5px; white-space: nowrap; overflow: hidden; text-overflow: ellipsis; word-break: break-word; text-align: left; color: #2f2f2f;}\n" +
                                                        ".post-message img {max-width: 100%; height: auto;}\n" +
                                                        ".post-message p a img {width: auto!important; margin-right: 10px; float: left;}\n" +
                                                        ".post-message p a.post_image{background: transparent; border:none; margin:0px; padding: 0px; border-radius: 0px;}\n" +
                                                        ".post-message video {width: 30%;}\n" +
                                                        ".post-message p:nth-child(1) {display:none;}\n" +
                                                        "</style>\n" +
                                                        "</head>\n" +
                                                        "<body>\n" +
                                                        "<div class=\"post-message\">\n" +
                                                        "  <p>\n" + rawHtml +
                                                        "</p>\n" +
                                                        "</div>\n" +
                                                        "</body>\n" +
                                                        "</html>"


                                        )
                                        :
                                        (findNthIndexOfBool(rawHtml,"<p>",3) ?
                                                "<!DOCTYPE html>\n" +
                                                        "<html lang=\"en\">\n" +
                                                        "<head>\n" +
                                                        "<style type=\"text/css\">\n" +
                                                        "  .post-message{padding-left: 0px; width: 100%; height: 30%;}\n" +
                                                        "  .post-message p {font-size: 16px; font-weight: normal; margin-top: 5px; line-height: 18px;}\n" +
                                                        ".post-message p a {display:none;background: #efefef; display: block; padding: 5px 10px; font-size: 16px;line-height: 22px; width: 30%; border-radius: 3px; border: 1px solid #d6d6d6; margin-top: 5px; white-space: nowrap; overflow: hidden; text-overflow: ellipsis; word-break: break-word; text-align: left; color: #2f2f2f;}\n" +
                                                        ".post-message img {display:none;max-width: 100%; height: auto;}\n" +
                                                        ".post-message p a img {display:none;width: auto!important; margin-right: 10px;}\n" +
                                                        ".post-message p a.post_image{display:none;background: transparent; border:none; margin:0px; padding: 0px; border-radius: 0px;}\n" +
                                                        ".post_image p a{background: transparent; border:none; margin:0px; padding: 0px; border-radius: 0px;}\n" +
                                                        ".post_image{padding-left: 0px; width: 100%; height: 20%;}\n" +
                                                        ".post_image p {font-size: 16px; font-weight: 500; margin-top: 5px; line-height: 18px;}\n" +
                                                        ".post_image p a img {display:none;width: 60%!important; margin-right: 10px;}\n" +
                                                        ".post-message img {display:none;}\n" +
                                                        ".post-message video {width: 30%;}\n" +
                                                        ".post-message  p:nth-child(2) {display:none;}\n" +
                                                        ".post_image p:nth-child(1) {display:none;}\n" +
                                                        ".post_image p:nth-child(2n) {display:none;}\n" +
                                                        ".post-image img {display:none;}\n" +
                                                        "</style>\n" +
                                                        "</head>\n" +
                                                        "<body>\n" +
                                                        "<div class=\"post_image\">\n" + rawHtml +
                                                        "</div>\n" +
                                                        "\n" +
                                                        "</body>\n" +
                                                        "</html>"
                                                :

                                                "<!DOCTYPE html>\n" +
                                                        "<html lang=\"en\">\n" +
                                                        "<head>\n" +
                                                        "<style type=\"text/css\">\n" +
                                                        "  .post-message{padding-left: 0px; width: 100%; height: 30%;}\n" +
                                                        "  .post-message p {font-size: 16px; font-weight: normal; margin-top: 5px; line-height: 18px;}\n" +
                                                        ".post-message p a {display:none;background: #efefef; display: block; padding: 5px 10px; font-size: 16px;line-height: 22px; width: 30%; border-radius: 3px; border: 1px solid #d6d6d6; margin-top: 5px; white-space: nowrap; overflow: hidden; text-overflow: ellipsis; word-break: break-word; text-align: left; color: #2f2f2f;}\n" +
                                                        ".post-message img {display:none;max-width: 100%; height: auto;}\n" +
                                                        ".post-message p a img {display:none;width: auto!important; margin-right: 10px;}\n" +
                                                        ".post-message p a.post_image{display:none;background: transparent; border:none; margin:0px; padding: 0px; border-radius: 0px;}\n" +
                                                        ".post_image p a{background: transparent; border:none; margin:0px; padding: 0px; border-radius: 0px;}\n" +
                                                        ".post_image{padding-left: 0px; width: 100%; height: 30%;}\n" +
                                                        ".post_image p {font-size: 16px; font-weight: 500; margin-top: 5px; line-height: 18px;}\n" +
                                                        ".post_image p a img {display:none;width: 60%!important; margin-right: 10px;}\n" +
                                                        ".post-message img {display:none;}\n" +
                                                        ".post-message video {width: 30%;}\n" +
                                                        ".post-message p:nth-child(1) {display:none;}\n" +
                                                        ".post-message img {display:none;}\n" +
                                                        "</style>\n" +
                                                        "</head>\n" +
                                                        "<body>\n" +
                                                        "<div class=\"post_image\">\n" + rawHtml +
                                                        "</div>\n" +
                                                        "\n" +
                                                        "</body>\n" +
                                                        "</html>"

                                        )
                )
                :
                (findNthIndexOfBool(rawHtml,"<p>",2) ?
                        "<!DOCTYPE html>\n" +
                                "<html lang=\"en\">\n" +
                                "<head>\n" +
                                "<style type=\"text/css\">\n" +
                                "  .post-message{text-decoration: none;padding-left: 0px; width: 100%; height: 30%;}\n" +
                                "  .post-message p {text-decoration: none;font-size: 16px; font-weight: normal; margin-top: 5px; line-height: 18px;}\n" +
                                ".post-message p a {text-decoration: none;background: #efefef; display: block; padding: 5px 10px; font-size: 16px;line-height:32px; width: 60%; border-radius: 3px; border: 1px solid #d6d6d6; margin-top: 5px; white-space: nowrap; overflow: hidden; text-overflow: ellipsis; word-break: break-word; text-align: left; color: #2f2f2f;}\n" +
                                ".post-message img {max-width: 100%; height: auto;}\n" +
                                ".post-message p a img {width: auto!important; margin-right: 10px; float: left;}\n" +
                                ".post-message p a.post_image{background: transparent; border:none; margin:0px; padding: 0px; border-radius: 0px;}\n" +
                                ".post-message video {width: 30%;}\n" +
                                ".post-message p:nth-child(1) {display:none;}\n" +
                                ".post-message p:nth-child(2) {display:none;}\n" +
                                "</style>\n" +
                                "</head>\n" +
                                "<body>\n" +
                                "<div class=\"post-message\">\n" +
                                "  <p>\n" + rawHtml +
                                "</p>\n" +
                                "</div>\n" +
                                "</body>\n" +
                                "</html>"
                        :
                        "<!DOCTYPE html>\n" +
                                "<html lang=\"en\">\n" +
                                "<head>\n" +
                                "<style type=\"text/css\">\n" +
                                "  .post-message{padding-left: 0px; width: 100%; height: 30%;}\n" +
                                "  .post-message p {font-size: 16px; font-weight: normal; margin-top: 5px; line-height: 18px;}\n" +
                                ".post-message p a {background: #efefef; display: block; padding: 5px 10px; font-size: 16px;line-height:32px; width: 60%; border-radius: 3px; border: 1px solid #d6d6d6; margin-top: 5px; white-space: nowrap; overflow: hidden; text-overflow: ellipsis; word-break: break-word; text-align: left; color: #2f2f2f;}\n" +
                                ".post-message img {max-width: 100%; height: auto;}\n" +
                                ".post-message p a img {width: auto!important; margin-right: 10px; float: left;}\n" +
                                ".post-message p a.post_image{background: transparent; border:none; margin:0px; padding: 0px; border-radius: 0px;}\n" +
                                ".post-message video {width: 30%;}\n" +
                                ".post-message p:nth-child(1) {display:none;}\n" +
                                "</style>\n" +
                                "</head>\n" +
                                "<body>\n" +
                                "<div class=\"post-message\">\n" +
                                "  <p>\n" + rawHtml +
                                "</p>\n" +
                                "</div>\n" +
                                "</body>\n" +
                                "</html>"


                )
                ;
        // For example, "<p>hi</p><p>there</p>" has no keyword, so it takes the other-markup
        // branch. A second "<p>" is found, so that page hides the first and second child
        // paragraphs.
        return newString;
    }

    /**
     * Returns true once the pattern has matched at least nth times in str. The text is scanned
     * from the start and stops at the nth match.
     */
    private Boolean findNthIndexOfBool(String str, String findStr, int nth)
    {
        Boolean flag =  false;

        // The search string is compiled as a regular expression, so characters with regex meaning
        // would act as operators. MULTILINE affects only ^ and $, which "<p>" does not contain.
        Pattern pattern = Pattern.compile(findStr, Pattern.MULTILINE);
        Matcher matcher = pattern.matcher(str);
        while (matcher.find()) {

            // The counter is decremented before the test, so with nth = 2 the first match leaves 1
            // and the second reaches 0 and returns true. If nth is zero or negative it never
            // reaches 0, and the result is false.
            if (--nth == 0) {
                flag = true;
                break;

            }
        }

        return flag;
    }

    /**
     * Returns the item at the index when the list holds anything, and a new Post only when the
     * list is empty. When the list is non-empty, the position must lie within it.
     */
    public Post getPostByPosition(int position) {
        Post post = new Post();
        if (getItems() != null && getItems().size() > 0)
            post = getItems().get(position);
        return post;
    }

    /**
     * Only stores the flag; no rows are rebound by this call.
     */
    public void setClosed(boolean closed) {
        isTopicClosed = closed;
    }

    /**
     * Maps null to the empty string so the HTML wrappers and contains checks always receive a
     * non-null value.
     */
    private String nullToEmpty(String inputText) {
        return inputText == null ? "" : inputText;
    }
}
