/*
 * Backs the search box's suggestion dropdown. The Filter builds a matching list from the fixed
 * records on a worker thread, and publishResults swaps it into results, which getCount, getItem
 * and getView read. A picked row is turned into its url for the text box.
 */
package de.solmemex.browser.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import de.solmemex.browser.R
import de.solmemex.browser.db.Record

/**
 * Suggestions of the search box: the bookmarks and history whose title or url contains the typed
 * text, each url once.
 */
class CompleteAdapter(private val context: Context, private val records: List<Record>) : BaseAdapter(), Filterable {

    /**
     * Replaced whole on each publish and never changed in place, so the list always reads a
     * complete snapshot.
     */
    private var results: List<Record> = emptyList()

    override fun getCount(): Int = results.size

    override fun getItem(position: Int): Record = results[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_complete_record, parent, false)
        val record = getItem(position)
        view.findViewById<TextView>(R.id.record_item_title)!!.text = record.title
        view.findViewById<TextView>(R.id.record_item_url)!!.text = record.url
        return view
    }

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // Matching ignores case and uses the trimmed text; null or blank input gives no
            // suggestions rather than all records.
            val key = constraint?.toString()?.trim()?.lowercase() ?: ""
            // distinctBy keeps the first record of each url in records order; e.g. a bookmark and
            // a history entry with the same url give one row.
            val list = if (key.isEmpty()) emptyList() else records
                .filter { (it.title ?: "").lowercase().contains(key) || (it.url ?: "").lowercase().contains(key) }
                .distinctBy { it.url }
            return FilterResults().apply {
                values = list
                count = list.size
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, filterResults: FilterResults?) {
            results = filterResults?.values as? List<Record> ?: emptyList()
            // An empty result invalidates the data set instead of only signalling a change.
            if (results.isEmpty()) notifyDataSetInvalidated() else notifyDataSetChanged()
        }

        // the box shows the url once a row is picked
        override fun convertResultToString(resultValue: Any?): CharSequence = (resultValue as? Record)?.url ?: ""
    }
}
