package org.galradex.mobile.comparator;

import java.text.Collator;
import java.util.Comparator;

import org.galradex.mobile.social.SocialMember;

/**
 * A comparator that compares {@link SocialMember} based on their names.
 */
public class SocialMemberComparator implements Comparator<SocialMember> {

    /**
     * The collator uses the default locale at creation time, so names sort by that locale's rules
     * rather than by raw character codes.
     */
    Collator collator = Collator.getInstance();

    @Override
    public int compare(SocialMember s1, SocialMember s2) {
        return collator.compare(s1.getFullName(), s2.getFullName());
    }

}
