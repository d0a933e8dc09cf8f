/*
 * Loads the announcement list for one enrolled course by asking the service manager for that
 * course's updates with the flag set to true. If that returns null, it asks once more with the
 * flag set to false. The class is abstract, so callers subclass it to receive the list.
 */
package org.galradex.mobile.task;

import android.content.Context;

import java.util.List;

import org.galradex.mobile.model.api.AnnouncementsModel;
import org.galradex.mobile.model.api.EnrolledCoursesResponse;
import org.galradex.mobile.services.ServiceManager;

public abstract class GetAnnouncementTask extends Task<List<AnnouncementsModel>> {
    EnrolledCoursesResponse enrollment;

    public GetAnnouncementTask(Context context, EnrolledCoursesResponse enrollment_) {
        super(context);
        enrollment = enrollment_;
    }

    @Override
    public List<AnnouncementsModel> call() throws Exception {
        ServiceManager api = environment.getServiceManager();
        List<AnnouncementsModel> announcementsModelList = api.getAnnouncement(
                enrollment.getCourse().getCourse_updates(), true);

        // Only a null result triggers the second request; an empty list is returned as it is, and
        // a null from the second request reaches the caller.
        if (announcementsModelList == null)
            return api.getAnnouncement(enrollment.getCourse().getCourse_updates(), false);

        else return announcementsModelList;
    }
}
