/*
 * Looks up TokenUtil.getBalance2 for url, a and ca in the background and shows it in textView
 * truncated to two decimals, so 3.999 shows 3.99, while a null result shows 0.00.
 */
package de.solmemex.browser.utils.web3j

import android.os.AsyncTask
import android.widget.TextView

import java.math.BigDecimal

class BalanceTaskOthor(var textView: TextView, var url: String, var a: String, var ca:String) : AsyncTask<String, Int, BigDecimal>() {
    override fun doInBackground(vararg params: String): BigDecimal {
        val balance = TokenUtil.getBalance2(url, a, ca)
        if (balance != null) {
            return balance.setScale(2, BigDecimal.ROUND_DOWN)
        } else {
            return BigDecimal(0.000).setScale(2, BigDecimal.ROUND_DOWN)
        }
    }

    override fun onPostExecute(result: BigDecimal?) {
        super.onPostExecute(result)
        textView.text = result.toString()
    }
}
