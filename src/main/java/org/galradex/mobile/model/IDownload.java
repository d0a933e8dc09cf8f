/*
 * Contract for an item whose download status, file location, byte counts and readable megabyte
 * sizes can be tracked and updated.
 */
package org.galradex.mobile.model;

public interface IDownload {
     void setDownloadStatus(int status);

     void setFilePath(String filePath);

     String getFilePath();

     boolean isDownloadingInProgress();

     boolean isDownloaded();

     void setDownloaded(long length);

     void setTotalSize(long length);

     String getTotalSizeInMB();

     String getDownloadedSizeInMB();

}
