/*
 * Holds one forum category as read from the forum, plus a group and a topic list attached later
 * through setters. It is Parcelable so it can travel in intents: the Parcel constructor reads
 * exactly the fields that writeToParcel writes, in the same order.
 */
package org.galradex.mobile.discourse.model.category;

import android.os.Parcel;
import android.os.Parcelable;

import org.galradex.mobile.discourse.model.group.Group;
import org.galradex.mobile.discourse.model.topic.Topic;

import java.util.List;

/**
 * A forum category (a circle). The group and the latest topics are filled in by the app; the
 * group travels in the parcel, the topics do not.
 */
public class Category implements Parcelable {

    /**
     * Rebuilds categories from parcels through the Parcel constructor.
     */
    public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel parcel) {
            return new Category(parcel);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    private int id;
    private String name;
    private String slug;
    private int permission;
    private String background_url;
    private Group group;
    /**
     * Not parcelled, so a category read back from a parcel has topic null even if the sender had
     * set it.
     */
    private List<Topic> topic;

    public Category() {
    }

    /**
     * The read order must mirror writeToParcel (int, string, string, int, string, parcelable); any
     * mismatch shifts every later value.
     */
    protected Category(Parcel in) {
        id = in.readInt();
        name = in.readString();
        slug = in.readString();
        permission = in.readInt();
        background_url = in.readString();
        // Group's own class loader lets the parcel find the Group class; a null group written by
        // the sender reads back as null.
        group = in.readParcelable(Group.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(slug);
        dest.writeInt(permission);
        dest.writeString(background_url);
        dest.writeParcelable(group, flags);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }

    public int getPermission() {
        return permission;
    }

    public String getBackground_url() {
        return background_url;
    }

    public Group getGroup() {
        return group;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public List<Topic> getTopic() {
        return topic;
    }

    public void setTopic(List<Topic> topic) {
        this.topic = topic;
    }
}
