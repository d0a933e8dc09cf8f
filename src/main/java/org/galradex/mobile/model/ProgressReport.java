/*
 * Parcelable pair of a downloaded amount and a time value, so that one progress sample can travel
 * through Android parcels. Instances are immutable once built, either directly or from a parcel
 * through CREATOR.
 */
package org.galradex.mobile.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ProgressReport implements Parcelable {

    private double downloaded;
    private long time;

    public ProgressReport(double downloaded, long time) {
        this.downloaded = downloaded;
        this.time = time;
    }

    public double getDownloaded() {
        return downloaded;
    }

    public long getTime() {
        return time;
    }


    /**
     * Field order here must match the reading order in the Parcel constructor (the double first,
     * then the long), or the values come back swapped or corrupted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(downloaded);
        dest.writeLong(time);
    }

    /**
     * Package-private; CREATOR uses it to rebuild an instance from a parcel.
     */
    ProgressReport(Parcel in) {
        downloaded = in.readDouble();
        time = in.readLong();
    }

    public static final Parcelable.Creator<ProgressReport> CREATOR
            = new Parcelable.Creator<ProgressReport>() {
        public ProgressReport createFromParcel(Parcel in) {
            return new ProgressReport(in);
        }

        public ProgressReport[] newArray(int size) {
            return new ProgressReport[size];
        }
    };

    /**
     * Zero, since none of the written fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
