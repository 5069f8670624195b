/*
 * Shows a list of cards, styling each row by its cardType with a background, a text color and a
 * color passed to a nested CardPowerAdapter list. Rows stay empty until setCards supplies a list;
 * a click on a row or on its buy button reports the row position to the RvItemClickListener, and
 * getCard turns that position back into a Card.
 */
package de.solmemex.browser.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView

import de.solmemex.browser.R
import de.solmemex.browser.api.net.vo.Card

class CardListAdapter(var context: Context, var onItemClickListener: RvItemClickListener) : RecyclerView.Adapter<CardListAdapter.CardHolder>() {
    /**
     * Null until setCards is called; getItemCount then returns 0, so no row is bound and the !!
     * reads below are not reached.
     */
    private var cards: List<Card>? = null

    fun setCards(cards: List<Card>) {
        this.cards = cards
        notifyDataSetChanged()
    }

    fun getCard(position:Int):Card{
        return  cards!![position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder {
        return CardHolder(LayoutInflater.from(context).inflate(R.layout.item_card, parent, false))
    }

    override fun getItemCount(): Int {
        return if(cards != null) cards!!.size else 0
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        val card = cards!![position]
        holder.cardName.text = card.cardName
        // The price is followed directly by "ODIN" with no space between them.
        holder.cardPrice.text = card.cardPrice.toString() + "ODIN"
        val colorId:Int
        val cardBg:Int
        val colorText:Int

        // Holders are recycled, so the count is cleared and hidden on every bind; otherwise a type
        // 1 or 2 row could show a count left over from an earlier type 0 row.
        holder.surplusNum.text = ""
        holder.surplusNum.visibility = View.INVISIBLE
        when (card.cardType) {
            0 -> { // 剩余牌
                val left = cards!![position].surplusNum
                // Text is only set at 100 or below, while visibility depends only on being above
                // 0: left 40 shows "剩余40份", left 0 stays hidden, and left 150 is visible with
                // empty text.
                if (left <= 100)
                    holder.surplusNum.text = "剩余" + left + "份"
                if (left <= 0) {
                    holder.surplusNum.visibility = View.INVISIBLE
                } else {
                    holder.surplusNum.visibility = View.VISIBLE
                }
                colorId = R.color.color_999999
                cardBg = R.drawable.blackcard_bg_black
                colorText = R.color.windowLight
            }
            1 -> {// 黑金
                colorId = R.color.color_666666
                cardBg = R.drawable.blackcard_bg_gold
                colorText = R.color.color_black_121212
            }
            // Types 1 and 2 share their text and power colors and differ only in background.
            2 -> {
                colorId = R.color.color_666666
                cardBg = R.drawable.blackcard_bg_white
                colorText = R.color.color_black_121212
            }
            else -> {
                colorId = R.color.color_999999
                cardBg = R.drawable.blackcard_bg_black
                colorText = R.color.windowLight
            }
        }

        holder.rlRoot.setBackgroundResource(cardBg)

        holder.cardName.setTextColor(context.resources.getColor(colorText))
        holder.cardEndTime.setTextColor(context.resources.getColor(colorText))
        holder.cardPrice.setTextColor(context.resources.getColor(colorText))
        holder.cardPower.setTextColor(context.resources.getColor(colorText))
        // A new CardPowerAdapter is built on each bind so the power list gets this card's entries
        // and colorId.
        holder.rvCardPower.adapter = CardPowerAdapter(context, card.cardPower!!, colorId)

    }

    inner class CardHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var rlRoot: RelativeLayout = itemView.findViewById(R.id.itemRoot)
        var cardPower: TextView
        var rvCardPower: RecyclerView
        var cardEndTime: TextView
        var cardPrice: TextView
        var cardName: TextView
        private var btnBuyCard: Button
        var surplusNum: TextView

        init {

            cardEndTime = itemView.findViewById(R.id.cardEndTime)
            cardPower = itemView.findViewById(R.id.cardPower)
            cardPrice = itemView.findViewById(R.id.cardPrice)
            btnBuyCard = itemView.findViewById(R.id.btnListBuyCard)
            cardName = itemView.findViewById(R.id.cardName)
            surplusNum = itemView.findViewById(R.id.surplusNum)
            rvCardPower = itemView.findViewById(R.id.rvCardPower)
            // Each holder's nested list gets its own LinearLayoutManager, which is vertical by
            // default.
            rvCardPower .layoutManager = LinearLayoutManager(context)

            // Row and buy button report the same layoutPosition to the same listener, so the
            // listener cannot tell which one was pressed.
            itemView.setOnClickListener { onItemClickListener.onClick(layoutPosition) }
            btnBuyCard.setOnClickListener { onItemClickListener.onClick(layoutPosition) }
        }
    }
}
