/*
 * Shows a numbered list of mnemonic words and tracks which ones were tapped, greying those out and
 * making them unclickable. Callers fill the list by setting mnemonicArr, record taps with
 * addClickedPosition, undo the newest tap with removePosition, and flag the last word with
 * mnemonicError. A flagged word shows a close icon; tapping it clears the flag, notifies
 * itemCloseListener and drops the last word.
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

class MnemonicAdapter(
        var context: Context,
        var rvItemClickListener: RvItemClickListener?,
        var itemCloseListener: RvItemClickListener?
) : RecyclerView.Adapter<MnemonicAdapter.MnemonicViewHolder>() {

    /**
     * Only a non-null assignment triggers a refresh.
     */
    var mnemonicArr: ArrayList<String>? = null
        set(value) {
            field = value
            if (value != null)
                notifyDataSetChanged()
        }

    /**
     * Positions in tap order, so removePosition can undo the newest one.
     */
    private val clickedPosition = arrayListOf<Int>()
    var errorPosition = -1

    fun addClickedPosition(position: Int) {
        clickedPosition.add(position)
        notifyDataSetChanged()
    }

    fun removePosition() {
        // Throws IndexOutOfBoundsException when no position has been recorded.
        clickedPosition.removeAt(clickedPosition.size-1)
        notifyDataSetChanged()
    }

    fun mnemonicError(){
        // Flags the final word; for example, with 12 words errorPosition becomes 11. mnemonicArr
        // must already be set.
        errorPosition = (mnemonicArr!!.size - 1)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MnemonicViewHolder {

        val inflate = LayoutInflater.from(context).inflate(R.layout.item_mnemonic, parent, false)
        return MnemonicViewHolder(inflate)
    }

    override fun getItemCount(): Int = mnemonicArr?.size ?: 0

    override fun onBindViewHolder(holder: MnemonicViewHolder, position: Int) {
        holder.tvMnemonic.text = mnemonicArr!![position]
        // Numbers shown are 1-based, so position 0 displays "1".
        holder.tvPosition.text = (position + 1).toString()

        if (errorPosition == position){
            holder.ivClose.visibility = View.VISIBLE
        }else{
            holder.ivClose.visibility = View.GONE
        }

        if (clickedPosition.contains(position)) {
            holder.itemView.isClickable = false
            holder.tvMnemonic.setTextColor(context.resources.getColor(R.color.color_999999))
        } else {
            holder.itemView.isClickable = true
            holder.tvMnemonic.setTextColor(context.resources.getColor(R.color.windowLight))
        }
    }

    inner class MnemonicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvMnemonic: TextView
        var tvPosition: TextView
        var ivClose: ImageView

        init {
            tvMnemonic = itemView.findViewById(R.id.tvMnemonic)
            tvPosition = itemView.findViewById(R.id.tvPosition)
            ivClose = itemView.findViewById(R.id.ivClose)

            // A click handler is attached only if a listener exists when the holder is created.
            // layoutPosition is read at click time, so a recycled holder reports its current row.
            rvItemClickListener?.let { itemView.setOnClickListener { rvItemClickListener!!.onClick(layoutPosition) } }
            ivClose.setOnClickListener {
                errorPosition = -1
                itemCloseListener!!.onClick(layoutPosition)
                // lastIndexOf of the last element is always the final index, so this removes the
                // last word.
                val s = mnemonicArr!!.last()
                mnemonicArr!!.removeAt(mnemonicArr!!.lastIndexOf(s))
                notifyDataSetChanged()
            }
        }
    }

}
