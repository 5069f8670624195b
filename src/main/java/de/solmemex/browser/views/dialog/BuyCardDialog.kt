/*
 * Purchase confirmation dialog. The close icon dismisses it, while the buy button only forwards
 * the click to the caller's listener and leaves dismissal to the caller. The texts are set in
 * show, so changes to cardName or cardPrice between shows take effect on the next show.
 */
package de.solmemex.browser.views.dialog

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import de.solmemex.browser.R

class BuyCardDialog(context: Context, var cardName: String, var cardPrice: String, var onClickListener: View.OnClickListener) : BaseDialog(context) {
  override fun initView() {
    // Touches outside the dialog do not cancel it.
    setCanceledOnTouchOutside(false)
    findViewById<ImageView>(R.id.ivBuyCardClose)!!.setOnClickListener(object: View.OnClickListener{
      override fun onClick(view: View?) {
        dismiss()
      }
    })
    findViewById<Button>(R.id.btnBuy)!!.setOnClickListener(object: View.OnClickListener{
      override fun onClick(view: View?) {
        onClickListener.onClick(view)
      }
    })
  }

  override fun show() {
    findViewById<TextView>(R.id.buyCardName)!!.text = "确定购买$cardName"
    // Price and unit are joined with no space, so a cardPrice of 100 is shown as 100ODIN.
    findViewById<TextView>(R.id.buyCardPrice)!!.text = "$cardPrice" + "ODIN"
    super.show()
  }

  override fun laoutId(): Int {
    return R.layout.dialog_buy_card
  }
}
