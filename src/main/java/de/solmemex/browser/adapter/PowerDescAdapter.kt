/*
 * Shows the PowerDesc list passed at construction, one item_power_desc row per entry with its
 * title and desc text; the list is read directly on each bind, and nothing here replaces it or
 * signals changes.
 */
package de.solmemex.browser.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import de.solmemex.browser.R
import de.solmemex.browser.api.net.vo.PowerDesc

/**
 * 说明页面适配器
 */
class PowerDescAdapter(private val descs: List<PowerDesc>) : RecyclerView.Adapter<PowerDescAdapter.PowerHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PowerHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_power_desc, parent, false)
        return PowerHolder(view)

    }

    override fun getItemCount(): Int = descs.size

    override fun onBindViewHolder(holder: PowerHolder, position: Int) {
        descs[position].let {
            holder.title.text = it.title
            holder.content.text = it.desc

        }
    }

    /**
     * Looks up the title and content views once per inflated row, so rebinding only sets text.
     */
    inner class PowerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var title: TextView = itemView.findViewById(R.id.descTitle) as TextView
        var content: TextView = itemView.findViewById(R.id.descContent) as TextView

    }
}
