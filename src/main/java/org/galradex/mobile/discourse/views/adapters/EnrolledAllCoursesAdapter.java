/*
 * Shows the user's enrolled courses in an infinite list together with each course's progress.
 * Progress is fetched once, when the adapter is constructed, through GetCoursesProgressTask for
 * the logged-in username. Results are stored in a map keyed by course id. Rows bound before
 * results arrive show 0.0, and notifyDataSetChanged rebinds them once the map is filled.
 */
package org.galradex.mobile.discourse.views.adapters;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.inject.Inject;
import com.maurya.mx.mxlib.core.MxInfiniteAdapter;
import com.maurya.mx.mxlib.core.OnRecyclerItemClickListener;

import java.util.HashMap;
import java.util.Map;

import org.galradex.mobile.core.EdxEnvironment;
import org.galradex.mobile.databinding.ShowAllEnrolledCoursesBinding;
import org.galradex.mobile.discourse.views.adapters.bindings.AllEnrolledCoursesBinding;
import org.galradex.mobile.model.api.EnrolledCoursesResponse;
import org.galradex.mobile.new_dashboard.CoursesProgressItem;
import org.galradex.mobile.new_dashboard.CoursesProgressResponse;
import org.galradex.mobile.task.GetCoursesProgressTask;
import org.galradex.mobile.util.NetworkUtil;

public class EnrolledAllCoursesAdapter extends MxInfiniteAdapter<EnrolledCoursesResponse> {

    @Inject
    EdxEnvironment mEnv;

    /**
     * Course id to total progress; created in the constructor before the fetch starts, so bind
     * never sees it null.
     */
    private Map<String, Double> progressMap = null ;

    private Context context;

    public EnrolledAllCoursesAdapter(@NonNull Context context, EdxEnvironment environment) {
        super(context);
        this.context = context;
        this.mEnv = environment;
        progressMap = new HashMap<>();
        // Must run after mEnv is assigned, because the fetch reads the username from its login
        // preferences.
        fetchCoursesProgress();
    }


    @Override
    public void onBind(@NonNull ViewDataBinding binding, @NonNull EnrolledCoursesResponse item, @Nullable OnRecyclerItemClickListener<EnrolledCoursesResponse> listener) {
        if (binding instanceof ShowAllEnrolledCoursesBinding) {
            // Courses with no entry, whether because the fetch is pending, failed or left them
            // out, get 0.0 progress.
            AllEnrolledCoursesBinding mBinding = new AllEnrolledCoursesBinding((ShowAllEnrolledCoursesBinding) binding, mEnv,(progressMap != null && progressMap.containsKey(item.getCourse().getId()))?progressMap.get(item.getCourse().getId()):0.0);
            mBinding.bind(getContext(), item, listener);


        }
    }

    private void fetchCoursesProgress() {
        // When offline, no fetch is made and every row keeps 0.0 for this adapter's lifetime.
        if (!NetworkUtil.isConnected(context))
            return;

        new GetCoursesProgressTask(context,mEnv.getLoginPrefs().getUsername()) {
            @Override
            protected void onSuccess(final CoursesProgressResponse response) throws Exception {
                super.onSuccess(response);
                // A null or empty response leaves the map and rows unchanged. A repeated course id
                // keeps the last total received.
                if(response != null && response.getCourseDetail() !=null && !response.getCourseDetail().isEmpty()){
                    for(CoursesProgressItem progress : response.getCourseDetail()){
                        progressMap.put(progress.getCourseId(),progress.getTotal());
                    }
                    notifyDataSetChanged();
                }
            }

            // Failures are swallowed, so rows simply keep showing 0.0.
            @Override
            protected void onException(Exception ex) {

            }
        }.execute();
    }
}
