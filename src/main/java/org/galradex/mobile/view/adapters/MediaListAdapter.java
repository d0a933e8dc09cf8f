/*
 * Shows a list of media uploads in a RecyclerView, each row with an icon chosen from the item's
 * resource type, its name and a remove button. Tapping the name opens the item's file, or its link
 * when the file is null or empty, through an ACTION_VIEW intent started from the stored context.
 * The list is replaced by setData, or emptied and refilled with one item by addData, and
 * removeItem deletes by position; each of these redraws every row with notifyDataSetChanged.
 * getMediaListItem returns the very list instance the adapter displays.
 */
package org.galradex.mobile.view.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.galradex.mobile.R;
import org.galradex.mobile.core.IEdxEnvironment;
import org.galradex.mobile.media.MediaResourceUpload;

/**
 * it is an adapter class in which we bind the media file
 */

public class MediaListAdapter extends RecyclerView.Adapter<MediaListAdapter.ItemRowHolder> {

    private Context mContext;
    private List<MediaResourceUpload> mediaList = new ArrayList<>();
    private IEdxEnvironment mxEnvironment;

    public MediaListAdapter(Context context, IEdxEnvironment environment) {
        this.mContext = context;
        this.mxEnvironment = environment;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with a null parent, so layout attributes on the row layout's root are not
        // turned into layout params for the RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_item_list, null);
        ItemRowHolder mh = new ItemRowHolder(v);
        return mh;
    }

    @Override
    public void onBindViewHolder(ItemRowHolder holder, final int position) {

        final MediaResourceUpload mediaListModel = mediaList.get(position);
        // Types match ignoring case, so "video" matches "Video"; "Url" reuses the document icon,
        // and a type outside these four leaves the icon and text as the recycled holder last
        // showed them.
        if (mediaListModel.getResourceType().equalsIgnoreCase("Pictures")) {
            holder.ivMedia.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_image_blue_24dp));
            holder.tvMedia.setText(mediaListModel.getName());
        } else if (mediaListModel.getResourceType().equalsIgnoreCase("Documents")) {
            holder.ivMedia.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_insert_drive_file_blue_24dp));
            holder.tvMedia.setText(mediaListModel.getName());
        } else if (mediaListModel.getResourceType().equalsIgnoreCase("Video")) {
            holder.ivMedia.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_video_library_black_24dp));
            holder.tvMedia.setText(mediaListModel.getName());
        } else if (mediaListModel.getResourceType().equalsIgnoreCase("Url")) {
            holder.ivMedia.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_insert_drive_file_blue_24dp));
            holder.tvMedia.setText(mediaListModel.getName());
        }

        holder.tvMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-null, non-empty file string wins; only otherwise is the link parsed into
                // the intent's data URI.
                if (mediaListModel.getFile() != null && !mediaListModel.getFile().isEmpty()) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse(mediaListModel.getFile()));
                    mContext.startActivity(browserIntent);
                } else {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse(mediaListModel.getLink()));
                    mContext.startActivity(browserIntent);
                }
            }
        });

        // Removes by the position captured at bind time; each change made through this adapter
        // rebinds all rows, which refreshes these captured positions.
        holder.ivRemoveItem.setOnClickListener(v -> removeItem(position));


    }

    @Override
    public int getItemCount() {
        // The null check returns zero rows after setData(null) instead of throwing.
        return (null != mediaList ? mediaList.size() : 0);
    }

    /**
     * Keeps the caller's list itself, so later removeItem and addData calls change that same list.
     */
    public void setData( List<MediaResourceUpload> mediaList) {
        this.mediaList = mediaList;
        this.notifyDataSetChanged();
    }

    /**
     * Does nothing when the list is null or empty; otherwise removes the element at the given
     * index and redraws all rows.
     */
    public void removeItem(int position) {
        if (mediaList != null && mediaList.size() > 0) {
            mediaList.remove(position);
            notifyDataSetChanged();
        }
    }

    public List<MediaResourceUpload> getMediaListItem() {
        return mediaList;
    }

    /**
     * Clears first, so the list holds exactly one item afterwards; if that list came from setData,
     * the caller's list is emptied as well.
     */
    public void addData(MediaResourceUpload byteArray) {
        this.mediaList.clear();
        this.mediaList.add(byteArray);
        notifyDataSetChanged();
    }

    /**
     * Looks up the name text, type icon and remove button by id once per inflated row.
     */
    public class ItemRowHolder extends RecyclerView.ViewHolder {

        protected TextView tvMedia;
        protected ImageView ivMedia, ivRemoveItem;

        public ItemRowHolder(View view) {
            super(view);
            this.tvMedia = (TextView) view.findViewById(R.id.TvMediaItem);
            this.ivMedia = (ImageView) view.findViewById(R.id.mediaImage);
            this.ivRemoveItem = (ImageView) view.findViewById(R.id.removeItem);

        }

    }

}
