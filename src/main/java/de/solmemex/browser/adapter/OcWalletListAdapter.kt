/*
 * Binds a list of ETHWallet records to item_wallet rows, showing each wallet's name, a display
 * form of its address and a balance that a BalanceTask writes into the row's balance view.
 * Assigning odinWallets refreshes the list, and a tap on any row passes its layout position to the
 * RvItemClickListener given at construction.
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
import de.solmemex.browser.db.ETHWallet
import de.solmemex.browser.utils.web3j.BalanceTask

class OcWalletListAdapter(
        var context: Context,
        var itemClickListener: RvItemClickListener) : RecyclerView.Adapter<OcWalletListAdapter.WalletViewHolder>() {

    /**
     * Setting null stores null but skips notifyDataSetChanged, so rows already on screen stay
     * until the next refresh, while getItemCount then reports 0.
     */
    var odinWallets: ArrayList<ETHWallet>? = null
        set(value) {
            field = value
            value?.let { notifyDataSetChanged() }
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WalletViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_wallet, parent, false)
        return WalletViewHolder(view)
    }

    override fun getItemCount(): Int {
        return odinWallets?.size ?: 0
    }

    /**
     * Needs odinWallets and the row's address to be non-null, since the !! operators throw
     * otherwise.
     */
    override fun onBindViewHolder(holder: WalletViewHolder, position: Int) {
        val target = odinWallets!![position]
        val orginAddress = target.address!!

        // Shown addresses replace a leading "0" with the "od" prefix
        val address = if (orginAddress.startsWith("0")) {
            // Example: "0xab12" loses its first character and is shown as "odxab12".
            val strSub = orginAddress.substring(1)
            val strJoin = StringBuilder()
                    .append("od")
                    .append(strSub)
                    .toString()
            strJoin
        } else {
            orginAddress
        }


        holder.tvWalletName.text = odinWallets!![position].name
        holder.tvWalletAddress.text = address
        // The balance lookup receives the stored address, not the "od" form shown in the row.
        BalanceTask(holder.itemTvBalance).execute(odinWallets!![position].address)

    }

    inner class WalletViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvWalletName: TextView = itemView.findViewById(R.id.tvWalletName)
        var tvWalletAddress: TextView = itemView.findViewById(R.id.tvWalletAddress)
        var ivDeafult: ImageView = itemView.findViewById(R.id.ivDeafult)
        var itemTvBalance: TextView = itemView.findViewById(R.id.itemTvBalance)

        init {
            itemView.setOnClickListener { itemClickListener.onClick(layoutPosition) }
        }
    }
}
