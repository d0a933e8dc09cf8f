/*
 * Models one page of the directory listing as Gson reads it: the items, a total row count and a
 * load-more string. The with methods set a field and return this so several values can be set in
 * one chain, and both setters and with methods store the given reference as is.
 */
package org.galradex.mobile.new_user_profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MuteUserResponse {

    /**
     * The element type is the DirectoryItem from the discourse user model package, not the class
     * of that name in this package.
     */
    @SerializedName("directory_items")
    @Expose
    private List<org.galradex.mobile.discourse.model.user.DirectoryItem> directoryItems = new ArrayList<org.galradex.mobile.discourse.model.user.DirectoryItem>();
    @SerializedName("total_rows_directory_items")
    @Expose
    private Integer totalRowsDirectoryItems;
    @SerializedName("load_more_directory_items")
    @Expose
    private String loadMoreDirectoryItems;

    /**
     * 
     * @return
     *     The directoryItems
     */
    public List<org.galradex.mobile.discourse.model.user.DirectoryItem> getDirectoryItems() {
        return directoryItems;
    }

    /**
     * 
     * @param directoryItems
     *     The directory_items
     */
    public void setDirectoryItems(List<org.galradex.mobile.discourse.model.user.DirectoryItem> directoryItems) {
        // Keeps the caller's list itself, not a copy, so later changes to that list show in this
        // response.
        this.directoryItems = directoryItems;
    }

    /**
     * 
     * @param directoryItems
     *     The directory_items
     */
    public MuteUserResponse withDirectoryItems(List<org.galradex.mobile.discourse.model.user.DirectoryItem> directoryItems) {
        this.directoryItems = directoryItems;
        return this;
    }

    /**
     * 
     * @return
     *     The totalRowsDirectoryItems
     */
    public Integer getTotalRowsDirectoryItems() {
        return totalRowsDirectoryItems;
    }

    /**
     * 
     * @param totalRowsDirectoryItems
     *     The total_rows_directory_items
     */
    public void setTotalRowsDirectoryItems(Integer totalRowsDirectoryItems) {
        this.totalRowsDirectoryItems = totalRowsDirectoryItems;
    }

    /**
     * 
     * @param totalRowsDirectoryItems
     *     The total_rows_directory_items
     */
    public MuteUserResponse withTotalRowsDirectoryItems(Integer totalRowsDirectoryItems) {
        this.totalRowsDirectoryItems = totalRowsDirectoryItems;
        return this;
    }

    /**
     * 
     * @return
     *     The loadMoreDirectoryItems
     */
    public String getLoadMoreDirectoryItems() {
        return loadMoreDirectoryItems;
    }

    /**
     * 
     * @param loadMoreDirectoryItems
     *     The load_more_directory_items
     */
    public void setLoadMoreDirectoryItems(String loadMoreDirectoryItems) {
        this.loadMoreDirectoryItems = loadMoreDirectoryItems;
    }

    /**
     * 
     * @param loadMoreDirectoryItems
     *     The load_more_directory_items
     */
    public MuteUserResponse withLoadMoreDirectoryItems(String loadMoreDirectoryItems) {
        this.loadMoreDirectoryItems = loadMoreDirectoryItems;
        return this;
    }

}
