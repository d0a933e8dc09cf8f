package org.galradex.mobile.services;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the pages of a view pager one at a time: a page that finished (or gave up) reports
 * {@link #done}, and the next waiting page starts.
 */
public class ViewPagerDownloadManager {
    public static final ViewPagerDownloadManager instance = new ViewPagerDownloadManager();

    private final List<Runnable> waiting = new ArrayList<>();

    public synchronized void done(Runnable page, boolean success) {
        waiting.remove(page);
        if (!waiting.isEmpty()) {
            waiting.get(0).run();
        }
    }
}
