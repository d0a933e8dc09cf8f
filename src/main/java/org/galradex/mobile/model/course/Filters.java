/*
 * Holds the catalogue's filter lists and can be written to and rebuilt from an Android Parcel.
 * Filters wraps a single FilterValues, and each class writes its fields in writeToParcel. Each
 * class's CREATOR rebuilds it through the Parcel constructor, which reads the fields back in the
 * same order they were written.
 */
package org.galradex.mobile.model.course;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The catalogue's filter values: {"filters":{"language":[...],"levels":[...],"categories":[...]}}.
 * The lists are sorted in place by the screens.
 */
public class Filters implements Parcelable {

    /**
     * Android calls this to rebuild a Filters from a Parcel; newArray only allocates an empty
     * array of the requested size.
     */
    public static final Parcelable.Creator<Filters> CREATOR = new Parcelable.Creator<Filters>() {
        @Override
        public Filters createFromParcel(Parcel in) {
            return new Filters(in);
        }

        @Override
        public Filters[] newArray(int size) {
            return new Filters[size];
        }
    };

    private FilterValues filters;

    protected Filters(Parcel in) {
        // Uses FilterValues's class loader so the nested Parcelable can be found; a null written
        // by writeToParcel reads back as null.
        filters = in.readParcelable(FilterValues.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(filters, flags);
    }

    @Override
    public int describeContents() {
        // Nothing written is a file descriptor, so no content flags are reported.
        return 0;
    }

    public FilterValues getFilters() {
        return filters;
    }

    public static class FilterValues implements Parcelable {

        public static final Parcelable.Creator<FilterValues> CREATOR = new Parcelable.Creator<FilterValues>() {
            @Override
            public FilterValues createFromParcel(Parcel in) {
                return new FilterValues(in);
            }

            @Override
            public FilterValues[] newArray(int size) {
                return new FilterValues[size];
            }
        };

        private List<Language> language;
        private List<String> levels;
        private List<String> categories;

        /**
         * The order language, levels, categories must match writeToParcel exactly; swapping either
         * side would restore the lists into the wrong fields. A list written as null comes back as
         * null.
         */
        protected FilterValues(Parcel in) {
            language = in.createTypedArrayList(Language.CREATOR);
            levels = in.createStringArrayList();
            categories = in.createStringArrayList();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(language);
            dest.writeStringList(levels);
            dest.writeStringList(categories);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public List<Language> getLanguage() {
            return language;
        }

        public List<String> getLevels() {
            return levels;
        }

        public List<String> getCategories() {
            return categories;
        }
    }
}
