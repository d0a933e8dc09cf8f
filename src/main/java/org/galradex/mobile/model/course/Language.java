/*
 * Holds one language filter entry as a key/value pair of strings that can be written to an Android
 * Parcel and read back.
 */
package org.galradex.mobile.model.course;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A course language: key is its code ("en"), value its display name ("English").
 */
public class Language implements Parcelable {

    public static final Parcelable.Creator<Language> CREATOR = new Parcelable.Creator<Language>() {
        @Override
        public Language createFromParcel(Parcel in) {
            return new Language(in);
        }

        @Override
        public Language[] newArray(int size) {
            return new Language[size];
        }
    };

    private String key;
    private String value;

    /**
     * key is read before value, matching the order in writeToParcel; if the two orders differ,
     * code and display name swap on restore.
     */
    protected Language(Parcel in) {
        key = in.readString();
        value = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
