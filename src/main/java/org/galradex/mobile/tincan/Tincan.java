package org.galradex.mobile.tincan;

import org.galradex.mobile.tincan.model.Resume;
import org.galradex.mobile.util.BrowserUtil;

/**
 * Keeps the Tin Can resume state of SCORM units in the local database until it is synced.
 */
public class Tincan {

    public void addResumePayload(Resume resume) {
        BrowserUtil.environment.getDatabase().addResumePayload(resume);
    }
}
