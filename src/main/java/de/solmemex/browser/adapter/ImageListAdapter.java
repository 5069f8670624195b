/*
 * Grid of picked image paths with an add cell at the end. The item count is always one more than
 * the data, the last position is TYPE_ADD, and every cell is a square ImageView made in code.
 * addData appends and redraws; tapping the add cell calls the listener, and the caller can then
 * pass the chosen image to addData.
 */
package de.solmemex.browser.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import de.solmemex.browser.OdinGlideModule;
import de.solmemex.browser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The picked images of a red packet as a grid, followed by one "add" cell that asks the listener
 * for another image.
 */
public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ImageHolder> {

    public interface OnClickAddImageListener {
        void clickAddImage();
    }

    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_ADD = 1;

    private final Context context;
    private final OnClickAddImageListener listener;
    private final List<String> datas = new ArrayList<>();

    public ImageListAdapter(Context context, OnClickAddImageListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Adds a picked image (local path or URL) before the "add" cell. */
    public void addData(String path) {
        if (path == null) return;
        datas.add(path);
        notifyDataSetChanged();
    }

    public List<String> getDatas() {
        // Returns the live list, not a copy, so changes made by the caller are not followed by
        // notifyDataSetChanged.
        return datas;
    }

    @Override
    public int getItemCount() {
        // With no images this is 1, the add cell alone; with 3 images, positions 0 to 2 are images
        // and 3 is the add cell.
        return datas.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < datas.size() ? TYPE_IMAGE : TYPE_ADD;
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        // 80dp converted to pixels; e.g. a density of 2.0 gives 160 px.
        int size = (int) (80 * context.getResources().getDisplayMetrics().density);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
        ImageView imageView = (ImageView) holder.itemView;
        if (getItemViewType(position) == TYPE_ADD) {
            imageView.setImageResource(android.R.drawable.ic_input_add);
            imageView.setOnClickListener(v -> {
                if (listener != null) listener.clickAddImage();
            });
        } else {
            // Clears any add listener left over from when this recycled view was the add cell.
            imageView.setOnClickListener(null);
            OdinGlideModule.load(context, datas.get(position), imageView, R.drawable.shape_default_cover);
        }
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        ImageHolder(ImageView itemView) {
            super(itemView);
        }
    }
}
