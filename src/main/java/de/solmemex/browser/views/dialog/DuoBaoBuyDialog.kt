/*
 * A bottom sheet for buying a number of shares (fene) in a DuoBao item, priced at fene times
 * onlyvalue. setData must run before any handler fires, since duoBao is lateinit and every handler
 * reads it. Presets, the minus and plus buttons, and typing all end in setText on edFene. That
 * field's watcher is the one place that accepts a value into fene and refreshes the amount, or
 * rejects it and writes the old fene back. The pay button sends the current fene and amount to the
 * DuoBaoCallBack.
 */
package de.solmemex.browser.views.dialog

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import de.solmemex.browser.OdinGlideModule
import de.solmemex.browser.R
import de.solmemex.browser.adapter.Fene344Adapter
import de.solmemex.browser.api.net.vo.duobao.DuoBao

class DuoBaoBuyDialog(context: Context, callBack: DuoBaoCallBack) : BaseDialog(context) {

    var duoBaoCallBack = callBack
    /**
     * Last count the watcher accepted, starting at 1; the buttons and the pay callback read it.
     */
    private var fene = 1
    private lateinit var duoBao: DuoBao

    override fun laoutId(): Int {
        return R.layout.dialog_duobao_buy
    }

    override fun gravity(): Int {
        return Gravity.BOTTOM
    }

    override fun initView() {
        var fene344Adapter = Fene344Adapter()
        // The fourth preset fills in all remaining shares from duoBao.residuePartNum rather than a
        // fixed count.
        fene344Adapter.setNewData(arrayListOf("5", "20", "50", "包尾"))
        findViewById<RecyclerView>(R.id.rv344).adapter = fene344Adapter
        fene344Adapter.setOnItemClickListener { _, _, position ->
            fene344Adapter.setp(position)
            when (position) {
                // If a preset exceeds what remains, e.g. 50 with 30 left, the watcher shows a
                // toast, restores fene and passes -1 to setp.
                0 -> findViewById<EditText>(R.id.edFene).setText("5")
                1 -> findViewById<EditText>(R.id.edFene).setText("20")
                2 -> findViewById<EditText>(R.id.edFene).setText("50")
                3 -> findViewById<EditText>(R.id.edFene).setText(duoBao.residuePartNum.toString())
            }
        }

        findViewById<ImageView>(R.id.close).setOnClickListener {
            dismiss()
        }

        findViewById<ImageView>(R.id.feneJian).setOnClickListener {
            fene344Adapter.setp(-1)
            // Reads the field first, so an unparsable value falls back to fene; at 1 the minus
            // button leaves the text unchanged.
            fene = findViewById<EditText>(R.id.edFene).text.toString().toIntOrNull() ?: fene
            if (fene > 1) {
                fene--
                findViewById<EditText>(R.id.edFene).setText("$fene")
            }
        }

        findViewById<ImageView>(R.id.feneJia).setOnClickListener {
            fene344Adapter.setp(-1)
            fene = findViewById<EditText>(R.id.edFene).text.toString().toIntOrNull() ?: fene
            // Stops at residuePartNum, so with 30 left and 30 shown, another tap does nothing.
            if (fene < duoBao.residuePartNum) {
                fene++
                findViewById<EditText>(R.id.edFene).setText("$fene")
            }
        }

        findViewById<EditText>(R.id.edFene).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(text: Editable?) {
                // An emptied field is left alone and fene keeps its previous value, so paying at
                // that moment still uses that value.
                if (text == null || text.isEmpty()){
                    return
                }
                var jine = text.toString().toIntOrNull() ?: Int.MAX_VALUE
                // Under 1 or over the remaining count (a count past Int's range too), the text
                // reverts to the last accepted fene. That setText re-enters this watcher with a valid
                // value.
                if (jine < 1) {
                    findViewById<EditText>(R.id.edFene).setText("$fene")
                    fene344Adapter.setp(-1)
                } else if (jine > duoBao.residuePartNum) {
                    Toast.makeText(mContext,"份额不足",Toast.LENGTH_SHORT).show()
                    findViewById<EditText>(R.id.edFene).setText("$fene")
                    fene344Adapter.setp(-1)
                } else {
                    // Example: with onlyvalue 10, typing 4 sets fene to 4 and shows 40 as the
                    // amount.
                    fene = jine
                    setZhiFuJine(fene)
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })

        findViewById<Button>(R.id.btnLiJiZhiFu).setOnClickListener {
            // Both arguments are strings: the count, then fene times onlyvalue, e.g. "4" and "40".
            duoBaoCallBack.callback("$fene", "${fene * duoBao.onlyvalue}")
        }
    }


    fun setData(duoBao: DuoBao) {
        this.duoBao = duoBao
        findViewById<TextView>(R.id.zongFene).text = "总需份额" + duoBao.totalValue + "份"
        findViewById<TextView>(R.id.shengYuFene).text = "剩余 " + duoBao.residuePartNum + " 份"
        OdinGlideModule.load(mContext, duoBao.thumbnail, findViewById<ImageView>(R.id.buyCover), R.drawable.shape_cover)
        // Shows the amount for the current fene (1 on first use), so a total appears before any
        // input.
        setZhiFuJine(fene)

        findViewById<TextView>(R.id.text344).text = "参与份额(一份" + duoBao.onlyvalue + "ODIN)"
    }

    private fun setZhiFuJine(num : Int) {
        val jine = num * duoBao.onlyvalue
        findViewById<TextView>(R.id.zhifujine).text = jine.toString()
    }
}
