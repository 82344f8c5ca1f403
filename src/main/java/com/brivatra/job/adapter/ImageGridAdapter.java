/*
 * Shows a grid of image paths, followed by a trailing add tile while there are fewer images than
 * maxCount. Both kinds of tile share one layout. The add tile shows a fixed drawable and calls
 * OnAddClickListener, while image tiles load their path with Glide and report delete and item taps
 * through listeners set after construction. The adapter holds the caller's list and reads it on
 * every count and bind.
 */
package com.brivatra.job.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.brivatra.job.R;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ImageViewHolder> {

    private Context context;

    private LayoutInflater inflater = null;

    /**
     * Starts empty so counting works before setImagePaths is called; setImagePaths replaces it
     * with the caller's own list reference.
     */
    private List<String> imagePaths = new ArrayList<String>();

    /**
     * Number of images at which the add tile stops being shown; defaults to 9.
     */
    private int maxCount = 9;

    private OnAddClickListener addListener;

    protected OnItemClickListener itemClickListener;

    protected OnItemDeleteListener deleteListener;

    public ImageGridAdapter(Context context, OnAddClickListener addListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.addListener = addListener;
    }

    public void setMaxCount(int count) {
        this.maxCount = count;
    }

    public void setImagePaths(List<String> imagePaths) {
        this.imagePaths = imagePaths;
    }

    public List<String> getImagePaths() {
        return this.imagePaths;
    }

    @Override
    public int getItemCount() {
        // With maxCount 9, three paths give 4 items with the add tile last, and nine paths give 9
        // items with no add tile.
        if (imagePaths.size() < maxCount) {
            return imagePaths.size() + 1;
        } else {
            return imagePaths.size();
        }
    }

    // 1: the trailing add button, 2: an image
    @Override
    public int getItemViewType(int position) {
        if (isAddItem(position)) {
            return 1;
        }
        return 2;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types inflate the same layout; onBindViewHolder makes them differ.
        final View view = inflater.inflate(R.layout.gv_filter_image, parent, false);
        return new ImageViewHolder(view);
    }

    private boolean isAddItem(int position) {
        // The add tile sits one past the last image, e.g. at position 3 with three paths. Once the
        // list is full that position is never bound, because getItemCount stops at the list size.
        return position == (imagePaths.size() == 0 ? 0 : imagePaths.size());
    }


    public class ImageViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        LinearLayout deleteView;

        TextView durationView;

        public ImageViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.fiv);
            deleteView = (LinearLayout) itemView.findViewById(R.id.ll_del);
            durationView = (TextView) itemView.findViewById(R.id.tv_duration);
        }
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        if (viewType == 1) {
            // The add tile reuses the image view as its button.
            holder.imageView.setImageResource(R.drawable.addimg_1x);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        if (addListener != null)
                                                            addListener.onAddClick();
                                                    }
                                                });
            // INVISIBLE hides the delete area but, unlike GONE, keeps its space in the layout.
            holder.deleteView.setVisibility(View.INVISIBLE);
            return;
        }
        // Shown again because a recycled holder may have been bound as the add tile, which hides
        // it.
        holder.deleteView.setVisibility(View.VISIBLE);
        // The delete callback receives the holder's position at the time of the click.
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View v) {
                                                     int position = holder.getAdapterPosition();
                                                     // NO_POSITION, returned while the holder is not
                                                     // attached to the adapter's data, skips the
                                                     // callback.
                                                     if (position != RecyclerView.NO_POSITION && deleteListener != null) {
                                                         deleteListener.onItemDelete(position, v);
                                                     }
                                                 }
                                             }
        );

        // position is below imagePaths.size() here because only the slot after the last image is
        // the add tile.
        String path = imagePaths.get(position);
        RequestOptions options = new RequestOptions().centerCrop()
                .placeholder(R.color.base_bg)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // centerCrop fills the tile, the base_bg colour shows while loading, and
        // DiskCacheStrategy.ALL caches both the source and the transformed image.
        Glide
                .with(holder.itemView.getContext())
                .load(path)
                .apply(options)
                .into(holder.imageView);

        // The item listener is attached only if it is already set when the tile binds, so
        // setOnItemClickListener must be called before binding for every tile to respond.
        if (this.itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    itemClickListener.onItemClick(position, v);
                }
            });
        }
    }

    public interface OnAddClickListener {
        void onAddClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    public interface OnItemDeleteListener {
        void onItemDelete(int position, View view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener listener) {
        this.deleteListener = listener;
    }
}
