/*
 * Shortcut grid built from a name-to-url map that is split into two parallel lists in the map's
 * iteration order; one position pairs names, urls and WEBSITE_ICON_RES. A tap passes the url to
 * the BrowserListener and to the WebsiteClickListener, whichever are set, so either home page can
 * react.
 */
package de.solmemex.browser.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.solmemex.browser.R;
import de.solmemex.browser.utils.Constants;
import de.solmemex.browser.web.BrowserListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Shortcut grid of the home page: name and icon of each site; a tap loads its address. */
public class HomeWebsiteAdapter extends RecyclerView.Adapter<HomeWebsiteAdapter.WebsiteHolder> {

    private final Context context;
    private final List<String> names;
    private final List<String> urls;
    private BrowserListener listener;
    private WebsiteClickListener websiteClickListener;

    /** The later home page (IndexFragment) opens a tapped site itself. */
    public interface WebsiteClickListener {
        void onClick(String url);
    }

    public HomeWebsiteAdapter(Context context, Map<String, String> websites) {
        this.context = context;
        // keySet and values of the same map iterate in the same order, so names and urls line up
        // by index; a map with no fixed order still pairs them correctly but shows the sites in an
        // arbitrary order.
        this.names = new ArrayList<>(websites.keySet());
        this.urls = new ArrayList<>(websites.values());
    }

    public void setListener(BrowserListener listener) {
        this.listener = listener;
    }

    public void setWebsiteClickListener(WebsiteClickListener websiteClickListener) {
        this.websiteClickListener = websiteClickListener;
    }

    @Override
    public WebsiteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WebsiteHolder(LayoutInflater.from(context).inflate(R.layout.recycler_item_home_website, parent, false));
    }

    @Override
    public void onBindViewHolder(WebsiteHolder holder, int position) {
        holder.name.setText(names.get(position));
        // Icons follow the sites by position.
        if (position < Constants.WEBSITE_ICON_RES.length) {
            holder.icon.setImageResource(Constants.WEBSITE_ICON_RES[position]);
        }
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the click happens, so the url matches the row even after
            // items move.
            if (listener != null) listener.load(urls.get(holder.getAdapterPosition()));
            if (websiteClickListener != null) websiteClickListener.onClick(urls.get(holder.getAdapterPosition()));
        });
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    static class WebsiteHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        WebsiteHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivWebsiteIcon);
            name = itemView.findViewById(R.id.tvWebsiteName);
        }
    }
}
