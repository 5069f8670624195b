/*
 * Runs TokenUtil.getPower for url, a and ca on a background thread, then writes the result into
 * the given TextView after a fixed label. The result is truncated to a whole number.
 */
package de.solmemex.browser.utils.web3j

import android.os.AsyncTask
import android.util.Log
import android.widget.TextView
import java.math.BigDecimal

class MyPowerTask(textView: TextView,url:String, a:String, ca:String) : AsyncTask<String, Int, BigDecimal>(){
    var textView: TextView
    var url= ""
    var a= ""
    var ca= ""
    init {
        this.textView=textView
        this.url=url
        this.a=a
        this.ca=ca
    }

    override fun doInBackground(vararg params: String?): BigDecimal {
        Log.d("TAG", "${a}doInBackground:$url===$ca ")
        // Only when all three values are empty does it skip the lookup and report zero. If any one
        // of them is non-empty, getPower is still called.
        if ( (url=="" && a=="" && ca=="")) {
                return BigDecimal.valueOf(0)
        }

        // ROUND_DOWN with scale 0 drops the fraction, so 12.9 is shown as 12.
        return TokenUtil.getPower(url,a, ca).setScale(0, BigDecimal.ROUND_DOWN)
    }
    override fun onPostExecute(result: BigDecimal?) {
        super.onPostExecute(result)
        textView.text="算力值："+result

    }

}
