/*
 * Holds one discourse group's settings and profile text as a mutable bean that Android can pass
 * between components as a Parcelable. The CREATOR rebuilds an instance through the protected
 * Parcel constructor, which reads values back in exactly the order writeToParcel writes them: text
 * with writeString/readString, the id as an int, and each flag as a single byte. equals and
 * hashCode work over the same set of fields, so two groups that compare equal always produce the
 * same hash. A Topic can be attached through setTopic.
 */
package org.galradex.mobile.discourse.model.group;

import android.os.Parcel;
import android.os.Parcelable;

import org.galradex.mobile.discourse.model.topic.Topic;

/**
 * entity that represents discourse group
 */

public class Group implements Parcelable {

    /**
     * Android looks this field up by name when it unmarshals a Group, so it has to stay public,
     * static and named CREATOR; each parcel it receives is handed to the protected constructor
     * below.
     */
    public static final Parcelable.Creator<Group> CREATOR = new Parcelable.Creator<Group>(){
        @Override
        public Group createFromParcel(Parcel parcel) {
            // Delegates to the Parcel constructor, which consumes the values one after another in
            // the order they were written.
            return new Group(parcel);
        }

        @Override
        public Group[] newArray(int i) {
            // Allocates an array of length i for the framework to fill; every slot starts out
            // null.
            return new Group[i];
        }
    };

    private String automatic_membership_email_domains;
    private boolean has_messages;
    private String membership_request_template;
    private String grant_trust_level;
    /**
     * The only int field: it is parcelled with writeInt/readInt, compared with != in equals and
     * added to the hash with no null check, since an int cannot be null.
     */
    private int id;
    private String title;
    private boolean allow_membership_requests;
    private String visibility_level;
    private String name;
    /**
     * The member count is kept as a String here, while NewGroup maps the same user_count key to an
     * Integer, so any arithmetic on it needs a parse such as Integer.parseInt, which throws
     * NumberFormatException on non-numeric text.
     */
    private String user_count;
    private String mentionable_level;
    private boolean public_exit;
    private String messageable_level;
    private String automatic_membership_retroactive;
    private boolean automatic;
    private String bio_raw;
    private String flair_bg_color;
    private String flair_url;
    private boolean primary_group;
    private String incoming_email;
    private String display_name;
    private String bio_cooked;
    private String bio_excerpt;
    private String default_notification_level;
    private String flair_color;
    private boolean public_admission;
    private String full_name;
    private boolean is_group_user;
    private boolean is_group_owner;
    private boolean mentionable;
    private boolean messageable;
    /**
     * Topic object attached to the group through setTopic; the no-argument constructor leaves it
     * null.
     */
    private Topic topic;

    public String getBio_excerpt() {
        return bio_excerpt;
    }

    public void setBio_excerpt(String bio_excerpt) {
        this.bio_excerpt = bio_excerpt;
    }

    /**
     * Leaves every field at its Java default, with null references, false flags and an id of 0,
     * until setters fill them in.
     */
    public Group(){}

    public Topic getTopic() {
        return topic;
    }

    /**
     * Stores the given reference as is, so later changes made through that Topic object are
     * visible from this group.
     */
    public void setTopic(Topic topic) {
        this.topic = topic;
    }

    /**
     * Rebuilds a group from a parcel filled by writeToParcel. A Parcel stores values without
     * names, so each read here must line up with the matching write: adding, removing or
     * reordering a field means changing both methods in the same way, or every value after the
     * change lands in the wrong field or the reads run out of step.
     */
    protected Group(Parcel in) {
        automatic_membership_email_domains = in.readString();
        // A flag comes back true for any non-zero byte; writeToParcel only ever writes 1 or 0, so
        // the round trip keeps the original value.
        has_messages = in.readByte() != 0;
        membership_request_template = in.readString();
        grant_trust_level = in.readString();
        id = in.readInt();
        title = in.readString();
        allow_membership_requests = in.readByte() != 0;
        visibility_level = in.readString();
        name = in.readString();
        user_count = in.readString();
        mentionable_level = in.readString();
        public_exit = in.readByte() != 0;
        messageable_level = in.readString();
        automatic_membership_retroactive = in.readString();
        automatic = in.readByte() != 0;
        bio_raw = in.readString();
        flair_bg_color = in.readString();
        flair_url = in.readString();
        primary_group = in.readByte() != 0;
        incoming_email = in.readString();
        display_name = in.readString();
        bio_cooked = in.readString();
        default_notification_level = in.readString();
        flair_color = in.readString();
        public_admission = in.readByte() != 0;
        full_name = in.readString();
        is_group_user = in.readByte() != 0;
        is_group_owner = in.readByte() != 0;
        mentionable = in.readByte() != 0;
        messageable = in.readByte() != 0;
    }

    /**
     * Flattens the group into dest in the fixed order the Parcel constructor reads back; flags is
     * not consulted. A null string passes through writeString and comes back as null from
     * readString.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(automatic_membership_email_domains);
        // Each boolean is encoded as byte 1 for true or 0 for false, which the constructor turns
        // back with != 0.
        dest.writeByte((byte) (has_messages ? 1 : 0));
        dest.writeString(membership_request_template);
        dest.writeString(grant_trust_level);
        // The id is written as a four-byte int between two strings, so its position must match the
        // readInt in the constructor.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeByte((byte) (allow_membership_requests ? 1 : 0));
        dest.writeString(visibility_level);
        dest.writeString(name);
        dest.writeString(user_count);
        dest.writeString(mentionable_level);
        dest.writeByte((byte) (public_exit ? 1 : 0));
        dest.writeString(messageable_level);
        dest.writeString(automatic_membership_retroactive);
        dest.writeByte((byte) (automatic ? 1 : 0));
        dest.writeString(bio_raw);
        dest.writeString(flair_bg_color);
        dest.writeString(flair_url);
        dest.writeByte((byte) (primary_group ? 1 : 0));
        dest.writeString(incoming_email);
        dest.writeString(display_name);
        dest.writeString(bio_cooked);
        dest.writeString(default_notification_level);
        dest.writeString(flair_color);
        dest.writeByte((byte) (public_admission ? 1 : 0));
        dest.writeString(full_name);
        dest.writeByte((byte) (is_group_user ? 1 : 0));
        dest.writeByte((byte) (is_group_owner ? 1 : 0));
        dest.writeByte((byte) (mentionable ? 1 : 0));
        dest.writeByte((byte) (messageable ? 1 : 0));
    }

    /**
     * Returning 0 flags no special objects, such as file descriptors, in the flattened data.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getAutomatic_membership_email_domains() {
        return automatic_membership_email_domains;
    }

    public void setAutomatic_membership_email_domains(String automatic_membership_email_domains) {
        this.automatic_membership_email_domains = automatic_membership_email_domains;
    }

    public boolean getHas_messages() {
        return has_messages;
    }

    public void setHas_messages(boolean has_messages) {
        this.has_messages = has_messages;
    }

    public String getMembership_request_template() {
        return membership_request_template;
    }

    public void setMembership_request_template(String membership_request_template) {
        this.membership_request_template = membership_request_template;
    }

    public String getGrant_trust_level() {
        return grant_trust_level;
    }

    public void setGrant_trust_level(String grant_trust_level) {
        this.grant_trust_level = grant_trust_level;
    }

    public int getId() {
        return id;
    }

    /**
     * Accepts any int, including zero and negative values; nothing here checks the range.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isAllow_membership_requests() {
        return allow_membership_requests;
    }

    public void setAllow_membership_requests(boolean allow_membership_requests) {
        this.allow_membership_requests = allow_membership_requests;
    }

    public String getVisibility_level() {
        return visibility_level;
    }

    public void setVisibility_level(String visibility_level) {
        this.visibility_level = visibility_level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUser_count() {
        return user_count;
    }

    /**
     * Accepts any text, including null or non-numeric strings; no validation happens here.
     */
    public void setUser_count(String user_count) {
        this.user_count = user_count;
    }

    public String getMentionable_level() {
        return mentionable_level;
    }

    public void setMentionable_level(String mentionable_level) {
        this.mentionable_level = mentionable_level;
    }

    public boolean isPublic_exit() {
        return public_exit;
    }

    public void setPublic_exit(boolean public_exit) {
        this.public_exit = public_exit;
    }

    public String getMessageable_level() {
        return messageable_level;
    }

    public void setMessageable_level(String messageable_level) {
        this.messageable_level = messageable_level;
    }

    public String getAutomatic_membership_retroactive() {
        return automatic_membership_retroactive;
    }

    public void setAutomatic_membership_retroactive(String automatic_membership_retroactive) {
        this.automatic_membership_retroactive = automatic_membership_retroactive;
    }

    public boolean isAutomatic() {
        return automatic;
    }

    public void setAutomatic(boolean automatic) {
        this.automatic = automatic;
    }

    public String getBio_raw() {
        return bio_raw;
    }

    public void setBio_raw(String bio_raw) {
        this.bio_raw = bio_raw;
    }

    public String getFlair_bg_color() {
        return flair_bg_color;
    }

    public void setFlair_bg_color(String flair_bg_color) {
        this.flair_bg_color = flair_bg_color;
    }

    public String getFlair_url() {
        return flair_url;
    }

    public void setFlair_url(String flair_url) {
        this.flair_url = flair_url;
    }

    public boolean isPrimary_group() {
        return primary_group;
    }

    public void setPrimary_group(boolean primary_group) {
        this.primary_group = primary_group;
    }

    public String getIncoming_email() {
        return incoming_email;
    }

    public void setIncoming_email(String incoming_email) {
        this.incoming_email = incoming_email;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public String getBio_cooked() {
        return bio_cooked;
    }

    public void setBio_cooked(String bio_cooked) {
        this.bio_cooked = bio_cooked;
    }

    public String getDefault_notification_level() {
        return default_notification_level;
    }

    public void setDefault_notification_level(String default_notification_level) {
        this.default_notification_level = default_notification_level;
    }

    public String getFlair_color() {
        return flair_color;
    }

    public void setFlair_color(String flair_color) {
        this.flair_color = flair_color;
    }

    public boolean isPublic_admission() {
        return public_admission;
    }

    public void setPublic_admission(boolean public_admission) {
        this.public_admission = public_admission;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public boolean isIs_group_user() {
        return is_group_user;
    }

    public void setIs_group_user(boolean is_group_user) {
        this.is_group_user = is_group_user;
    }

    public boolean isIs_group_owner() {
        return is_group_owner;
    }

    public void setIs_group_owner(boolean is_group_owner) {
        this.is_group_owner = is_group_owner;
    }

    public boolean isMentionable() {
        return mentionable;
    }

    public void setMentionable(boolean mentionable) {
        this.mentionable = mentionable;
    }

    public boolean isMessageable() {
        return messageable;
    }

    public void setMessageable(boolean messageable) {
        this.messageable = messageable;
    }

    /**
     * Builds a debug string listing the fields in the same order the parcel methods use.
     * has_messages and id are wrapped in single quotes like the text fields, while the other flags
     * print bare. For example, a group with id 7 and a null name shows ", id='7'" and ",
     * name='null'".
     */
    @Override
    public String toString() {
        return "Group{" +
            "automatic_membership_email_domains='" + automatic_membership_email_domains + '\'' +
            ", has_messages='" + has_messages + '\'' +
            ", membership_request_template='" + membership_request_template + '\'' +
            ", grant_trust_level='" + grant_trust_level + '\'' +
            ", id='" + id + '\'' +
            ", title='" + title + '\'' +
            ", allow_membership_requests=" + allow_membership_requests +
            ", visibility_level='" + visibility_level + '\'' +
            ", name='" + name + '\'' +
            ", user_count='" + user_count + '\'' +
            ", mentionable_level='" + mentionable_level + '\'' +
            ", public_exit=" + public_exit +
            ", messageable_level='" + messageable_level + '\'' +
            ", automatic_membership_retroactive='" + automatic_membership_retroactive + '\'' +
            ", automatic=" + automatic +
            ", bio_raw='" + bio_raw + '\'' +
            ", flair_bg_color='" + flair_bg_color + '\'' +
            ", flair_url='" + flair_url + '\'' +
            ", primary_group=" + primary_group +
            ", incoming_email='" + incoming_email + '\'' +
            ", display_name='" + display_name + '\'' +
            ", bio_cooked='" + bio_cooked + '\'' +
            ", default_notification_level='" + default_notification_level + '\'' +
            ", flair_color='" + flair_color + '\'' +
            ", public_admission=" + public_admission +
            ", full_name='" + full_name + '\'' +
            ", is_group_user=" + is_group_user +
            ", is_group_owner=" + is_group_owner +
            ", mentionable=" + mentionable +
            ", messageable=" + messageable +
            "}";
    }

    /**
     * Compares field by field and returns false at the first difference; the cheap primitive
     * checks run before the string comparisons.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requiring the exact same runtime class, rather than instanceof, means a subclass
        // instance never equals a plain Group, which keeps the relation symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        Group group = (Group) o;

        if (has_messages != group.has_messages) return false;
        if (id != group.id) return false;
        if (allow_membership_requests != group.allow_membership_requests) return false;
        if (public_exit != group.public_exit) return false;
        if (automatic != group.automatic) return false;
        if (primary_group != group.primary_group) return false;
        if (public_admission != group.public_admission) return false;
        if (is_group_user != group.is_group_user) return false;
        if (is_group_owner != group.is_group_owner) return false;
        if (mentionable != group.mentionable) return false;
        if (messageable != group.messageable) return false;
        // Null-safe string comparison: two nulls count as equal, a null and a non-null never do,
        // and otherwise String.equals decides.
        if (automatic_membership_email_domains != null ? !automatic_membership_email_domains.equals(group.automatic_membership_email_domains) : group.automatic_membership_email_domains != null)
            return false;
        if (membership_request_template != null ? !membership_request_template.equals(group.membership_request_template) : group.membership_request_template != null)
            return false;
        if (grant_trust_level != null ? !grant_trust_level.equals(group.grant_trust_level) : group.grant_trust_level != null)
            return false;
        if (title != null ? !title.equals(group.title) : group.title != null) return false;
        if (visibility_level != null ? !visibility_level.equals(group.visibility_level) : group.visibility_level != null)
            return false;
        if (name != null ? !name.equals(group.name) : group.name != null) return false;
        if (user_count != null ? !user_count.equals(group.user_count) : group.user_count != null)
            return false;
        if (mentionable_level != null ? !mentionable_level.equals(group.mentionable_level) : group.mentionable_level != null)
            return false;
        if (messageable_level != null ? !messageable_level.equals(group.messageable_level) : group.messageable_level != null)
            return false;
        if (automatic_membership_retroactive != null ? !automatic_membership_retroactive.equals(group.automatic_membership_retroactive) : group.automatic_membership_retroactive != null)
            return false;
        if (bio_raw != null ? !bio_raw.equals(group.bio_raw) : group.bio_raw != null) return false;
        if (flair_bg_color != null ? !flair_bg_color.equals(group.flair_bg_color) : group.flair_bg_color != null)
            return false;
        if (flair_url != null ? !flair_url.equals(group.flair_url) : group.flair_url != null)
            return false;
        if (incoming_email != null ? !incoming_email.equals(group.incoming_email) : group.incoming_email != null)
            return false;
        if (display_name != null ? !display_name.equals(group.display_name) : group.display_name != null)
            return false;
        if (bio_cooked != null ? !bio_cooked.equals(group.bio_cooked) : group.bio_cooked != null)
            return false;
        if (default_notification_level != null ? !default_notification_level.equals(group.default_notification_level) : group.default_notification_level != null)
            return false;
        if (flair_color != null ? !flair_color.equals(group.flair_color) : group.flair_color != null)
            return false;
        // The last check returns its own result instead of branching, so equal full_name values at
        // this point mean every compared field matched.
        return full_name != null ? full_name.equals(group.full_name) : group.full_name == null;

    }

    /**
     * Folds the same fields that equals compares, in parcel order, using the usual multiply-by-31
     * scheme, so equal groups give equal hashes; a field added to equals must be added here too.
     */
    @Override
    public int hashCode() {
        // Starts from the first string's hash, or 0 when it is null.
        int result = automatic_membership_email_domains != null ? automatic_membership_email_domains.hashCode() : 0;
        // Each step multiplies the running result by 31 and adds the next field, counting true as
        // 1 and false or null as 0. For example, starting from 0 with has_messages true gives 1; a
        // null template then gives 31, a null grant_trust_level 961, and an id of 5 gives 31 * 961
        // + 5 = 29796.
        result = 31 * result + (has_messages ? 1 : 0);
        result = 31 * result + (membership_request_template != null ? membership_request_template.hashCode() : 0);
        result = 31 * result + (grant_trust_level != null ? grant_trust_level.hashCode() : 0);
        result = 31 * result + id;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (allow_membership_requests ? 1 : 0);
        result = 31 * result + (visibility_level != null ? visibility_level.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (user_count != null ? user_count.hashCode() : 0);
        result = 31 * result + (mentionable_level != null ? mentionable_level.hashCode() : 0);
        result = 31 * result + (public_exit ? 1 : 0);
        result = 31 * result + (messageable_level != null ? messageable_level.hashCode() : 0);
        result = 31 * result + (automatic_membership_retroactive != null ? automatic_membership_retroactive.hashCode() : 0);
        result = 31 * result + (automatic ? 1 : 0);
        result = 31 * result + (bio_raw != null ? bio_raw.hashCode() : 0);
        result = 31 * result + (flair_bg_color != null ? flair_bg_color.hashCode() : 0);
        result = 31 * result + (flair_url != null ? flair_url.hashCode() : 0);
        result = 31 * result + (primary_group ? 1 : 0);
        result = 31 * result + (incoming_email != null ? incoming_email.hashCode() : 0);
        result = 31 * result + (display_name != null ? display_name.hashCode() : 0);
        result = 31 * result + (bio_cooked != null ? bio_cooked.hashCode() : 0);
        result = 31 * result + (default_notification_level != null ? default_notification_level.hashCode() : 0);
        result = 31 * result + (flair_color != null ? flair_color.hashCode() : 0);
        result = 31 * result + (public_admission ? 1 : 0);
        result = 31 * result + (full_name != null ? full_name.hashCode() : 0);
        result = 31 * result + (is_group_user ? 1 : 0);
        result = 31 * result + (is_group_owner ? 1 : 0);
        result = 31 * result + (mentionable ? 1 : 0);
        result = 31 * result + (messageable ? 1 : 0);
        // Java int arithmetic wraps on overflow without raising an error, so with many non-null
        // strings the result can be negative.
        return result;
    }
}
