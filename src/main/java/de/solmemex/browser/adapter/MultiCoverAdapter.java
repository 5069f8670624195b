/*
 * Shows a strip of rounded-corner images built from one comma-separated URL string, one item per
 * URL.
 */
package de.solmemex.browser.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import de.solmemex.browser.OdinGlideModule;
import de.solmemex.browser.R;

public class MultiCoverAdapter extends RecyclerView.Adapter<MultiCoverAdapter.MultiCoverHolder> {

    private Context mContext;
    private String[] urls;

    /**
     * The string is split once here. "a.jpg,b.jpg" gives two items and "a.jpg" gives one.
     * String.split drops trailing empty parts, so "a.jpg," also yields one item. The string must
     * not be null, because contains is called on it.
     */
    public MultiCoverAdapter(Context mContext, String urlString) {
        this.mContext = mContext;
        if(urlString.contains(",")){
            urls = urlString.split(",");
        }else {
            urls = new String[]{urlString};
        }
    }

    @Override
    public MultiCoverAdapter.MultiCoverHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_multi_cover, parent, false);
        return new MultiCoverAdapter.MultiCoverHolder(view);
    }

    @Override
    public void onBindViewHolder(MultiCoverAdapter.MultiCoverHolder holder, int position) {
        OdinGlideModule.loadWithRoundedCorners(mContext,urls[position],holder.ivMultiImg,R.drawable.shape_default_cover);
    }

    @Override
    public int getItemCount() {
        // The count is fixed at construction; the adapter offers no way to change the URLs later.
        return urls.length;
    }

    public class MultiCoverHolder extends RecyclerView.ViewHolder {

        ImageView ivMultiImg;

        public MultiCoverHolder(View view) {
            super(view);
            ivMultiImg = view.findViewById(R.id.ivMultiImg);
        }
    }

}
