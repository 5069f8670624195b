/*
 * Spinner-style adapter listing ETHWallet entries, each row showing a rewritten address and a
 * balance that BalanceTask fills in.
 */
package de.solmemex.browser.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import de.solmemex.browser.R
import de.solmemex.browser.db.ETHWallet
import de.solmemex.browser.utils.web3j.BalanceTask

class EthSelectAdapter(var context: Context, var wallets: List<ETHWallet>) : BaseAdapter() {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A new row is inflated on every call and convertView is ignored, so each call also starts
        // another balance task.
        val layoutView = LayoutInflater.from(context).inflate(R.layout.item_sp_select,
                parent,
                false)

        layoutView?.let {
            val address = it.findViewById<TextView>(R.id.tvOdinAddress)
            val balance = it.findViewById<TextView>(R.id.tvOdinBalance)
            var addressString = wallets[position].address

            // Only a 0x prefix is rewritten: substring(1) drops the 0 and od is prepended, so
            // 0xab12 becomes odxab12.
            if (addressString.startsWith("0x")) {
                addressString = addressString.substring(1)
                addressString = "od" + addressString
            }

            address.text = addressString

            // The task receives the stored address, not the rewritten text.
            BalanceTask(balance).execute(wallets[position].address)
        }

        return layoutView
    }

    override fun getItem(position: Int): Any {
        return wallets[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return wallets.size
    }
}
