/*
 * Shows a form, checks that the title is not blank and sends a new topic through PostAPI, using
 * the category id that onCreate read from the arguments. While the request runs, the post button
 * is disabled and a progress bar is shown. On success the hosting activity finishes with
 * RESULT_OK; on failure the form is unlocked and the error message is shown.
 */
package org.galradex.mobile.discourse.discourse_views;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.inject.Inject;

import org.galradex.mobile.R;
import org.galradex.mobile.base.BaseFragment;
import org.galradex.mobile.discourse.model.ResponseError;
import org.galradex.mobile.discourse.model.post.Post;
import org.galradex.mobile.discourse.net.DiscourseCallback;
import org.galradex.mobile.discourse.net.post.PostAPI;

/**
 * Writes a new topic (title and text) and posts it, into the category given under
 * {@link #ARG_CATEGORY_ID} or without one (-1); on success it returns to the list it came from.
 */
public class EditorFragment extends BaseFragment {
    public static final String ARG_CATEGORY_ID = "CATEGORY_ID";

    @Inject
    PostAPI mPostAPI;
    /**
     * -1 stands for no category, and createTopic sends it as is when none was given.
     */
    private int mCategoryId = -1;
    private EditText mTitleEdit;
    private EditText mTextEdit;
    private Button mPostButton;
    private ProgressBar mProgress;

    public static Fragment newInstance(Bundle args) {
        EditorFragment fragment = new EditorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A bundle without the key also leaves -1.
            mCategoryId = getArguments().getInt(ARG_CATEGORY_ID, -1);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_editor, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitleEdit = view.findViewById(R.id.editor_title_edit);
        mTextEdit = view.findViewById(R.id.editor_text_edit);
        mProgress = view.findViewById(R.id.editor_progress);
        mPostButton = view.findViewById(R.id.editor_post_button);
        // Each tap starts createTopic; setPosting disables the button while a request runs, which
        // holds off further taps.
        mPostButton.setOnClickListener(v -> createTopic());
    }

    private void createTopic() {
        // Trimmed, so a title of only spaces, such as "  ", becomes "" and is rejected below.
        String title = mTitleEdit.getText().toString().trim();
        if (title.isEmpty()) {
            mTitleEdit.setError(getString(R.string.editor_title_empty));
            return;
        }
        // Locks the form before enqueueing, so a second tap cannot send the same topic twice.
        setPosting(true);
        // The body is trimmed but may be empty; only the title is checked.
        mPostAPI.createTopic(mCategoryId, title, mTextEdit.getText().toString().trim()).enqueue(new DiscourseCallback<Post>() {
            @Override
            protected void onResponse(@NonNull Post post) {
                Toast.makeText(getActivity(), getString(R.string.editor_topic_created), Toast.LENGTH_SHORT).show();
                // Reports success to the activity that started this one, then closes it.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }

            @Override
            protected void onFailure(@Nullable ResponseError error, @NonNull Throwable t) {
                super.onFailure(error, t);
                // Only the failure path unlocks the form, because after success the activity is
                // finishing.
                setPosting(false);
                Toast.makeText(getActivity(), error.getMsg(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * One switch for the busy state: while true the button is off and the spinner visible, while
     * false the reverse.
     */
    private void setPosting(boolean posting) {
        mPostButton.setEnabled(!posting);
        mProgress.setVisibility(posting ? View.VISIBLE : View.GONE);
    }
}
