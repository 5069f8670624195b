/*
 * Binds a nullable list of transfers to rows showing address, time, an icon and a coloured amount
 * chosen by each transfer's flag, using its own view holder. A click on a row passes that row's
 * layout position to the listener given at construction, and assigning a non-null list redraws all
 * rows.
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
import de.solmemex.browser.api.net.vo.OcTransfer

class OcTransferAdapter(var context: Context,var rvItemClickListener: RvItemClickListener) : RecyclerView.Adapter<OcTransferAdapter.TransferViewHolder>() {
    /**
     * Setting null stores it without a refresh, so the old rows stay on screen until something
     * else redraws them.
     */
    var transfers:List<OcTransfer>? = null
    set(value) {
        field = value
        if(value!=null)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransferViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_tranfer, parent, false)
        return TransferViewHolder(view)

    }

    override fun getItemCount(): Int {
        // A null list counts as empty, which keeps onBindViewHolder and its non-null assertions
        // from running.
        return if (transfers == null) 0 else transfers!!.size
    }

    override fun onBindViewHolder(holder: TransferViewHolder, position: Int) {

        holder.tvTransferAddress.text = transfers!![position].toAddress
        holder.tvTransferTime.text = transfers!![position].createTime

        // The flag picks icon, colour and text; "out" gets a leading minus, so amount 5 shows as
        // -5, and "fail" shows a fixed text instead of the amount. Any other flag leaves icon,
        // colour and amount as this recycled holder last had them.
        when (transfers!![position].flag) {
            "in" -> {
                holder.tvTransferAmount.text = transfers!![position].amount
                holder.ivTransferIcon.setImageResource(R.drawable.zr)
                holder.tvTransferAmount.setTextColor(context.resources.getColor(R.color.blue_3A81F6))
            }
            "out" -> {
                holder.tvTransferAmount.text = "-" +
                        transfers!![position].amount
                holder.ivTransferIcon.setImageResource(R.drawable.zc)
                holder.tvTransferAmount.setTextColor(context.resources.getColor(R.color.green_06CC4C))

            }
            "air" -> {
                holder.ivTransferIcon.setImageResource(R.drawable.wakuang_icon)
                holder.tvTransferAmount.setTextColor(context.resources.getColor(R.color.color_FFBE0D))
                holder.tvTransferAmount.text = transfers!![position].amount
            }
            "fail" -> {
                holder.ivTransferIcon.setImageResource(R.drawable.shibai)
                holder.tvTransferAmount.setTextColor(context.resources.getColor(R.color.red_E02121))
                holder.tvTransferAmount.text = "操作失败"
            }
        }

    }

    inner class TransferViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivTransferIcon: ImageView = itemView.findViewById(R.id.ivTransferIcon)
        var tvTransferAddress: TextView = itemView.findViewById(R.id.tvTransferAddress)
        var tvTransferTime: TextView = itemView.findViewById(R.id.tvTransferTime)
        var tvTransferAmount: TextView = itemView.findViewById(R.id.tvTransferAmount)


        init {
            // Reads layoutPosition at click time, not at creation, so the index matches the row's
            // current place after recycling.
            itemView.setOnClickListener {
                rvItemClickListener.onClick(layoutPosition)
            }
        }

    }


}
