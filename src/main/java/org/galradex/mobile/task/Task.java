package org.galradex.mobile.task;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.google.inject.Inject;

import org.galradex.mobile.core.IEdxEnvironment;
import org.galradex.mobile.logger.Logger;

import roboguice.util.RoboAsyncTask;
import roboguice.util.RoboContext;

/**
 * A background job: {@code call()} runs off the main thread, {@code onSuccess}/{@code onException}
 * on it. The RoboAsyncTask constructor injects the subclass's {@code @Inject} fields.
 */
public abstract class Task<T> extends RoboAsyncTask<T> {
    protected final Logger logger = new Logger(getClass().getName());

    @Inject
    protected IEdxEnvironment environment;

    private View progressView;

    public Task(@NonNull Context context) {
        // a plain Activity (SplashActivity) is no RoboGuice context: inject through the application
        super(context instanceof RoboContext ? context : context.getApplicationContext());
    }

    /**
     * A view shown while the task runs and hidden when it ends.
     */
    public void setProgressDialog(View progressView) {
        this.progressView = progressView;
    }

    @Override
    protected void onPreExecute() throws Exception {
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onException(Exception ex) throws RuntimeException {
        logger.error(ex);
    }

    @Override
    protected void onFinally() throws RuntimeException {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }
}
