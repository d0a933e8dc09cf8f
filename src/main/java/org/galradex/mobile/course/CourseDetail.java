/*
 * Carries one catalogue course between screens as a Parcelable. The Parcel constructor must read
 * values in exactly the order writeToParcel writes them: six strings, two string lists, the course
 * image URI, image_url, and two ints. The nested Media and ImageInfo objects are reduced to that
 * single URI and rebuilt from it on reading. ImageInfo.getUri turns a relative path into a full
 * URL against a given host.
 */
package org.galradex.mobile.course;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A course of the catalogue. org_2 is the organisation's display name; the adapters overwrite it
 * with the section's organisation before the course is opened.
 */
public class CourseDetail implements Parcelable {

    /**
     * Android uses this to rebuild courses from a Parcel, singly or as arrays.
     */
    public static final Parcelable.Creator<CourseDetail> CREATOR = new Parcelable.Creator<CourseDetail>() {
        @Override
        public CourseDetail createFromParcel(Parcel in) {
            return new CourseDetail(in);
        }

        @Override
        public CourseDetail[] newArray(int size) {
            return new CourseDetail[size];
        }
    };

    public String course_id;
    public String name;
    public String number;
    public String org_2;
    public String start;
    public String levels;
    public List<String> language;
    public List<String> categories;
    public Media media;
    private String image_url;
    private int enrollment_count;
    private int rating;

    public CourseDetail() {
    }

    protected CourseDetail(Parcel in) {
        course_id = in.readString();
        name = in.readString();
        number = in.readString();
        org_2 = in.readString();
        start = in.readString();
        levels = in.readString();
        // A list written as null comes back as null and an empty list comes back empty, so the two
        // stay distinct after a round trip.
        language = in.createStringArrayList();
        categories = in.createStringArrayList();
        // A null URI means no Media is built, so media stays null instead of becoming an empty
        // holder. A course whose media had no course_image therefore comes back with media null.
        String courseImageUri = in.readString();
        if (courseImageUri != null) {
            media = new Media();
            media.course_image = new ImageInfo();
            media.course_image.uri = courseImageUri;
        }
        image_url = in.readString();
        enrollment_count = in.readInt();
        rating = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(course_id);
        dest.writeString(name);
        dest.writeString(number);
        dest.writeString(org_2);
        dest.writeString(start);
        dest.writeString(levels);
        dest.writeStringList(language);
        dest.writeStringList(categories);
        // Writes null when either media or its course_image is missing; the reader treats that
        // null as no media.
        dest.writeString(media == null || media.course_image == null ? null : media.course_image.uri);
        dest.writeString(image_url);
        dest.writeInt(enrollment_count);
        dest.writeInt(rating);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCourse_id() {
        return course_id;
    }

    public String getImage_url() {
        return image_url;
    }

    public int getEnrollment_count() {
        return enrollment_count;
    }

    public int getRating() {
        return rating;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public static class Media {
        public ImageInfo course_image;
    }

    public static class ImageInfo {
        private String uri;

        /** The image URL; a path is resolved against the given host. */
        public String getUri(String host) {
            // Absolute http or https URLs come back unchanged, as does any URI when the host is
            // null. The check is case-sensitive, so anything else is treated as a path.
            if (uri == null || uri.startsWith("http://") || uri.startsWith("https://") || host == null) {
                return uri;
            }
            // Exactly one slash ends up between host and path. For example, host "base/" with uri
            // "img/a.png" gives "base/img/a.png", and uri "/img/a.png" gives the same result.
            String base = host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
            return base + (uri.startsWith("/") ? uri : "/" + uri);
        }
    }
}
