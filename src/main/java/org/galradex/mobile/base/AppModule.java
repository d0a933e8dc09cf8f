/*
 * Guice module that binds the environment interface to its implementation, binds each Retrofit
 * service interface to its nested Provider class, and supplies one shared Retrofit instance
 * configured with the API host, the OAuth-based OkHttp client and a lenient Gson converter.
 */
package org.galradex.mobile.base;

import com.google.gson.GsonBuilder;
import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Singleton;

import org.galradex.mobile.authentication.LoginService;
import org.galradex.mobile.core.EdxEnvironment;
import org.galradex.mobile.core.IEdxEnvironment;
import org.galradex.mobile.course.CourseService;
import org.galradex.mobile.discourse.net.common.DiscourseCommonService;
import org.galradex.mobile.http.OkHttpUtil;
import org.galradex.mobile.discourse.net.common.NotificationAlertService;
import org.galradex.mobile.media.MediaService;
import org.galradex.mobile.module.prefs.LoginPrefs;
import org.galradex.mobile.new_dashboard.services.AlertNotificationService;
import org.galradex.mobile.new_dashboard.services.CombinedNotificationService;
import org.galradex.mobile.new_dashboard.services.CoursesProgressService;
import org.galradex.mobile.new_dashboard.services.CreateCircleService;
import org.galradex.mobile.new_dashboard.services.RatingEnrollmentService;
import org.galradex.mobile.new_dashboard.services.TotalTimeSpentService;
import org.galradex.mobile.new_dashboard.services.UpdateUserService;
import org.galradex.mobile.new_user_profile.MuteUserService;
import org.galradex.mobile.personal_chat.PersonalChatGetService;
import org.galradex.mobile.personal_chat.PersonalChatService;
import org.galradex.mobile.util.Config;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's bindings (named in the manifest's roboguice.modules meta-data).
 */
public class AppModule extends AbstractModule {

    @Override
    protected void configure() {
        // Every injection of IEdxEnvironment receives an EdxEnvironment.
        bind(IEdxEnvironment.class).to(EdxEnvironment.class);

        // Guice creates the named Provider class, injecting its dependencies, and calls its get()
        // to obtain the service instance for each binding below.
        bind(LoginService.class).toProvider(LoginService.Provider.class);
        bind(CourseService.class).toProvider(CourseService.Provider.class);
        bind(MediaService.class).toProvider(MediaService.Provider.class);
        bind(MuteUserService.class).toProvider(MuteUserService.Provider.class);
        bind(PersonalChatService.class).toProvider(PersonalChatService.Provider.class);
        bind(PersonalChatGetService.class).toProvider(PersonalChatGetService.Provider.class);
        bind(DiscourseCommonService.class).toProvider(DiscourseCommonService.Provider.class);
        bind(NotificationAlertService.class).toProvider(NotificationAlertService.Provider.class);
        bind(AlertNotificationService.class).toProvider(AlertNotificationService.Provider.class);
        bind(CombinedNotificationService.class).toProvider(CombinedNotificationService.Provider.class);
        bind(CoursesProgressService.class).toProvider(CoursesProgressService.Provider.class);
        bind(CreateCircleService.class).toProvider(CreateCircleService.Provider.class);
        bind(RatingEnrollmentService.class).toProvider(RatingEnrollmentService.Provider.class);
        bind(TotalTimeSpentService.class).toProvider(TotalTimeSpentService.Provider.class);
        bind(UpdateUserService.class).toProvider(UpdateUserService.Provider.class);
        // Named in full, unlike the other service types, which are imported.
        bind(org.galradex.mobile.user.UserService.class).toProvider(org.galradex.mobile.user.UserService.Provider.class);
    }

    /**
     * The platform API: base URL is the API host (given a closing "/" where it has none), lenient
     * Gson, and the stored token sent as Authorization header on every request.
     */
    @Provides
    @Singleton
    Retrofit provideRetrofit(Config config, LoginPrefs loginPrefs) {
        String baseUrl = config.getApiHostURL();
        // The callback executor only affects enqueue() callbacks; calls run with execute(), as in
        // LoginAPI, stay on the calling thread.
        return new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .client(OkHttpUtil.getOAuthBasedClient(loginPrefs))
                .callbackExecutor(OkHttpUtil.MAIN_THREAD)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                .build();
    }
}
