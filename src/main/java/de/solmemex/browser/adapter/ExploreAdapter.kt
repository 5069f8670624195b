/*
 * RecyclerView adapter that shows Improve entries as cards with a background image, title and
 * subtitle, and reports taps to the supplied RvItemClickListener by index.
 */
package de.solmemex.browser.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import de.solmemex.browser.R
import de.solmemex.browser.api.net.vo.Improve

class ExploreAdapter(var context: Context, var explores: List<Improve>, var itemClickListener: RvItemClickListener) : RecyclerView.Adapter<ExploreAdapter.ExploreViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExploreViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_explore, parent, false)
        return ExploreViewHolder(view)
    }

    override fun getItemCount(): Int {
        return explores.size
    }

    override fun onBindViewHolder(holder: ExploreViewHolder, position: Int) {
        // bg holds a drawable resource id, which is set directly on the image view.
        holder.bg.setImageResource(explores[position].bg)
        holder.title.text = explores[position].title
        holder.subTitle.text = explores[position].subTitle

        // The listener captures the position passed to this bind, so the index it reports is the
        // one from bind time.
        holder.itemView.setOnClickListener{
            itemClickListener.onClick(position)
        }

    }

    /**
     * Declared as a nested class, not an inner one, so holders keep no reference to the adapter.
     */
    class ExploreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var bg: ImageView = itemView.findViewById(R.id.ivExploreBg)
        var title: TextView = itemView.findViewById(R.id.tvExploreTitle)
        var subTitle: TextView = itemView.findViewById(R.id.tvExploreSubTitle)
    }
}
