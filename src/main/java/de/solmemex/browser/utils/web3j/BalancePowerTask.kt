/*
 * Fetches TokenUtil.getPower for url, a and ca off the UI thread and shows it in textView as a
 * whole number. The lookup is skipped only when all three are empty; that case and a null result
 * both show 0.
 */
package de.solmemex.browser.utils.web3j

import android.os.AsyncTask
import android.util.Log
import android.widget.TextView

import java.math.BigDecimal

class BalancePowerTask(var textView: TextView, var url: String, var a: String, var ca:String) : AsyncTask<String, Int, BigDecimal>() {
    override fun doInBackground(vararg params: String): BigDecimal {
        Log.d("dbg", "doInBackground: ===" + url + "===   " + a + "==" + ca)
        if (url == "" && a == "" && ca == "") {
            return BigDecimal.valueOf(0)
        } else {
            val balance = TokenUtil.getPower(url, a, ca)
            if (balance != null) {
                // ROUND_DOWN drops the fraction, so 12.9 shows as 12.
                return balance.setScale(0, BigDecimal.ROUND_DOWN)
            } else {
                return BigDecimal(0).setScale(0, BigDecimal.ROUND_DOWN)
            }
        }
    }

    override fun onPostExecute(result: BigDecimal?) {
        super.onPostExecute(result)
        textView.text = result.toString()
    }
}
