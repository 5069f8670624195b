/*
 * Looks up TokenUtil.getBalance2 for url, a and ca in the background and shows it in textView
 * rounded to one decimal with ROUND_HALF_DOWN: 2.35 becomes 2.3, as ties round down, and 2.36
 * becomes 2.4; null shows 0.0.
 */
package de.solmemex.browser.utils.web3j

import android.os.AsyncTask
import android.widget.TextView

import java.math.BigDecimal

class BalanceTaskApprovaOthor(var textView: TextView, var url: String, var a: String, var ca:String) : AsyncTask<String, Int, BigDecimal>() {
    override fun doInBackground(vararg params: String): BigDecimal {
        val balance = TokenUtil.getBalance2(url, a, ca)
        if (balance != null) {
            return balance.setScale(1, BigDecimal.ROUND_HALF_DOWN)
        } else {
            return BigDecimal(0.000).setScale(1, BigDecimal.ROUND_HALF_DOWN)
        }
    }

    override fun onPostExecute(result: BigDecimal?) {
        super.onPostExecute(result)
        textView.text = result.toString()
    }
}
