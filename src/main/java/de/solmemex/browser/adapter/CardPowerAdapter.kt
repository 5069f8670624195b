/*
 * Shows a list of strings as RecyclerView rows, one row per string, each inflated from the
 * item_power layout and tinted with a single color shared by every row.
 */
package de.solmemex.browser.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import de.solmemex.browser.R

class CardPowerAdapter(var context: Context, private val powers: List<String>, private val textColor: Int) : RecyclerView.Adapter<CardPowerAdapter.PowerHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PowerHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_power, parent, false)
        return PowerHolder(view)
    }

    override fun getItemCount(): Int {
        return powers.size
    }

    override fun onBindViewHolder(holder: PowerHolder, position: Int) {
        holder.power.text = powers[position]
        // textColor is a color resource id, not a color value, and is looked up through the
        // context's resources on every bind.
        holder.power.setTextColor(context.resources.getColor(textColor))
    }

    inner class PowerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var power: TextView = itemView.findViewById(R.id.power)

    }
}
