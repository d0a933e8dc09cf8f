/*
 * Event rows are stored as bundles and Tin Can statements as strings through the database.
 * syncAnalytics reads every unsent row and starts one background task for each. Two static
 * in-flight sets, shared by all instances, keep a row from being uploaded twice at once.
 * syncTincanResume puts each unsynced resume state with the same kind of LRS task and marks the
 * resume synced only after the server accepts it.
 */
package org.galradex.mobile.mx_analytic;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.google.inject.Inject;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.galradex.mobile.http.HttpResponseStatusException;
import org.galradex.mobile.http.OkHttpUtil;
import org.galradex.mobile.module.db.IDatabase;
import org.galradex.mobile.mx_analytic.analytics_Enums.Action;
import org.galradex.mobile.mx_analytic.analytics_Enums.Source;
import org.galradex.mobile.task.Task;
import org.galradex.mobile.tincan.model.Resume;
import org.galradex.mobile.util.BrowserUtil;

/**
 * The app's own analytics: rows are queued in the local database and uploaded when
 * {@link #syncAnalytics()} runs (events to the platform API, Tin Can statements and resume state to
 * the LRS); each row is marked sent once the server accepted it.
 */
public class Analytic {
    /**
     * Content type of every LRS request body, whether a statement or a resume state.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /** Tin Can rows being uploaded (let go again once marked sent or failed), so that overlapping syncs upload each row once. */
    public static final Set<Long> statementsSending = Collections.synchronizedSet(new HashSet<Long>());
    /** Event rows being uploaded (let go again once marked sent or failed), so that overlapping syncs upload each row once. */
    private static final Set<Long> analyticsSending = Collections.synchronizedSet(new HashSet<Long>());

    @NonNull
    private final Context context;
    @NonNull
    private final IDatabase database;

    @Inject
    public Analytic(@NonNull Context context) {
        this.context = context;
        // The database comes from the global environment rather than from injection, so only the
        // context is injected.
        this.database = BrowserUtil.environment.getDatabase();
    }

    /**
     * Builds one event row and stores it; sending waits for syncAnalytics.
     */
    public void addMxAnalytics_db(String username, String eventName, Action action, String page, Source source) {
        Bundle row = new Bundle();
        row.putString("username", username);
        row.putString("event_name", eventName);
        // String.valueOf turns a null action or source into the text "null" rather than failing.
        row.putString("action", String.valueOf(action));
        row.putString("page", page);
        row.putString("source", String.valueOf(source));
        // The local time, day-month-year with 24-hour clock; Locale.US keeps the digits ASCII
        // whatever the device language.
        row.putString("timestamp", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US).format(new Date()));
        database.addAnalytic(row);
    }

    public void addTinCanAnalyticDB(String username, String statement, String courseId) {
        database.addTincanStatement(username, statement, courseId);
    }

    public void syncAnalytics() {
        for (Map.Entry<Long, Bundle> row : database.getUnsentAnalytics().entrySet()) {
            final long id = row.getKey();
            // add returns false when this id is already being uploaded by an earlier sync, so that
            // row is skipped here.
            if (!analyticsSending.add(id)) {
                continue;
            }
            new AnalyticsTask(context, row.getValue()) {
                @Override
                protected void onSuccess(AnalyticsResponse response) {
                    // The row is marked sent before its id is freed; freed first, an overlapping
                    // sync could still read it as unsent and upload it again.
                    database.markAnalyticSent(id);
                    analyticsSending.remove(id);
                }

                @Override
                protected void onException(Exception ex) {
                    // On failure the row stays unsent and its id is freed, so a later sync retries
                    // it.
                    analyticsSending.remove(id);
                    super.onException(ex);
                }
            }.execute();
        }
        for (Map.Entry<Long, String> statement : database.getUnsentTincanStatements().entrySet()) {
            final long id = statement.getKey();
            if (!statementsSending.add(id)) {
                continue;
            }
            // Each statement is POSTed alone to the LRS statements endpoint.
            new LrsTask(context, "POST", BrowserUtil.config.getTincanLrsUrl() + "/statements", statement.getValue()) {
                @Override
                protected void onSuccess(Void unused) {
                    database.markTincanSent(id);
                    statementsSending.remove(id);
                }

                @Override
                protected void onException(Exception ex) {
                    statementsSending.remove(id);
                    super.onException(ex);
                }
            }.execute();
        }
    }

    /**
     * Puts each stored resume state to the LRS, at the state URL the unit used (or the unit's
     * resume state URL).
     */
    public void syncTincanResume() {
        for (final Resume resume : database.getUnsyncedResumes()) {
            // The unit's own state URL is preferred. Otherwise the resume state URL is built, with
            // the unit id encoded so reserved characters stay inside the query value.
            String url = resume.getActivity_url() != null ? resume.getActivity_url()
                    : BrowserUtil.config.getTincanLrsUrl() + "/activities/state?stateId=resume&activityId=" + Uri.encode(resume.getUnit_id());
            new LrsTask(context, "PUT", url, String.valueOf(resume.getResume_Payload())) {
                @Override
                protected void onSuccess(Void unused) {
                    // A resume is marked only after the PUT succeeds; a failed one stays unsynced
                    // for the next call.
                    database.markResumeSynced(resume);
                }
            }.execute();
        }
    }

    /**
     * Sends one body to one LRS URL with the given method; it returns nothing on success.
     */
    private static class LrsTask extends Task<Void> {
        private final String method, url, body;

        LrsTask(Context context, String method, String url, String body) {
            super(context);
            this.method = method;
            this.url = url;
            this.body = body;
        }

        @Override
        public Void call() throws Exception {
            // Every LRS request carries the Experience API version header.
            Request request = new Request.Builder().url(url).header("X-Experience-API-Version", "1.0.1")
                    .method(method, RequestBody.create(JSON, body)).build();
            // try-with-resources closes the response, and so its connection, on both the success
            // and error paths.
            try (Response response = OkHttpUtil.getOAuthBasedClient(BrowserUtil.loginPrefs).newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    // A non-2xx status becomes an exception, so onSuccess, which marks the row, is
                    // not reached.
                    throw new HttpResponseStatusException(response.code());
                }
            }
            return null;
        }
    }
}
