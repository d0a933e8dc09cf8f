/*
 * Section-type list item identified only by its name; of its five type checks, only isSection
 * answers true, so code branching on these flags treats it as a section header.
 */
package org.galradex.mobile.model.api;

import org.galradex.mobile.interfaces.SectionItemInterface;

public class SectionItemModel implements SectionItemInterface {

    public String name;

    /**
     * Returns the name itself, which is null if the name was never set.
     */
    public String toString() {
        return name;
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
        return false;
    }

    @Override
    public boolean isVideo() {
        return false;
    }

    @Override
    public boolean isSection() {
        return true;
    }

}
