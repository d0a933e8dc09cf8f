package org.galradex.mobile.interfaces;

/**
 * An entry of a list that mixes section headers, chapters, courses, downloads and videos.
 */
public interface SectionItemInterface {
    boolean isChapter();

    boolean isCourse();

    boolean isDownload();

    boolean isVideo();

    boolean isSection();
}
