/*
 * Parcelable forum user that can travel between screens in a Bundle, carrying id, username,
 * display name, avatar template and an owner flag. The Parcel constructor and writeToParcel must
 * keep the same field order. avatarUrl is a static helper that turns any avatar template into a
 * loadable URL, and getAvatarFullUrl applies it to this member with the fixed AVATAR_SIZE.
 */
package org.galradex.mobile.discourse.model.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A forum user as group member lists and topic posters show it. owner is set by the app when the
 * member is also one of the group's owners.
 */
public class Member implements Parcelable {

    /**
     * Android uses CREATOR to rebuild Members from a Parcel, so the field name and its static,
     * public form are required.
     */
    public static final Parcelable.Creator<Member> CREATOR = new Parcelable.Creator<Member>() {
        @Override
        public Member createFromParcel(Parcel parcel) {
            return new Member(parcel);
        }

        @Override
        public Member[] newArray(int size) {
            return new Member[size];
        }
    };

    private static final int AVATAR_SIZE = 120;

    private int id;
    private String username;
    private String name;
    private String avatar_template;
    private boolean owner;

    public Member(int id, String username, String avatar_template) {
        this.id = id;
        this.username = username;
        this.avatar_template = avatar_template;
    }

    /**
     * Reads id, username, name, avatar_template and owner in exactly the order writeToParcel
     * writes them. Changing either side alone shifts every later field. owner travels as one byte,
     * 1 for true and 0 for false.
     */
    protected Member(Parcel in) {
        id = in.readInt();
        username = in.readString();
        name = in.readString();
        avatar_template = in.readString();
        owner = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(username);
        dest.writeString(name);
        dest.writeString(avatar_template);
        dest.writeByte((byte) (owner ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The forum's avatar template ("/user_avatar/host/name/{size}/1.png") with the size filled in,
     * resolved against baseUrl unless it is already absolute. Null without a template.
     */
    public static String avatarUrl(String baseUrl, String avatarTemplate, int size) {
        if (avatarTemplate == null) {
            return null;
        }
        // For example, "/user_avatar/host/name/{size}/1.png" with size 120 becomes
        // "/user_avatar/host/name/120/1.png".
        String path = avatarTemplate.replace("{size}", String.valueOf(size));
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        if (path.startsWith("//")) {
            return "https:" + path;
        }
        String base = baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl;
        return base + (path.startsWith("/") ? path : "/" + path);
    }

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getName() {
        return name;
    }

    public String getAvatar_template() {
        return avatar_template;
    }

    /**
     * Uses the 120-pixel size. The result is null when the member has no avatar template.
     */
    public String getAvatarFullUrl(String baseUrl) {
        return avatarUrl(baseUrl, avatar_template, AVATAR_SIZE);
    }

    public boolean getOwner() {
        return owner;
    }

    public void setOwner(boolean owner) {
        this.owner = owner;
    }
}
