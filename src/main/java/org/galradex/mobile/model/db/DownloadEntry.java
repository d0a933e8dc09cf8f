package org.galradex.mobile.model.db;

import org.galradex.mobile.interfaces.SectionItemInterface;

/**
 * A downloaded unit: its chapter and the id of the course (enrollment) it belongs to.
 */
public class DownloadEntry implements SectionItemInterface {
    private String chapter;
    private String eid;

    public String getChapterName() {
        return chapter;
    }

    public String getEnrollmentId() {
        return eid;
    }

    @Override
    public boolean isChapter() {
        return false;
    }

    @Override
    public boolean isCourse() {
        return false;
    }

    @Override
    public boolean isDownload() {
        return true;
    }

    @Override
    public boolean isVideo() {
        return false;
    }

    @Override
    public boolean isSection() {
        return false;
    }
}
