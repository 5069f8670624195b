/*
 * Supplies Smelter names to an AdapterView through BaseAdapter, using item_sp_smelter rows.
 */
package de.solmemex.browser.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import de.solmemex.browser.R
import de.solmemex.browser.api.net.vo.gg.Smelter

class SpSmelterAdapter(var context: Context, var list: List<Smelter>) : BaseAdapter() {
    override fun getItem(position: Int): Any = list[position]

    /**
     * Item ids are just positions, so they change when the list order changes.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getCount(): Int = list.size

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A new row is inflated on every call, and convertView is not reused.
        val view = LayoutInflater.from(context).inflate(R.layout.item_sp_smelter, parent, false)
        view?.run {
            findViewById<TextView>(R.id.spSmelterName).text = list[position].name
        }
        return view
    }
}
