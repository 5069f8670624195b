/*
 * A tip dialog that back presses and outside touches cannot cancel. Its two buttons each close it
 * and report the choice as a number through setSelectListener.
 */
package de.solmemex.browser.views.dialog

import android.content.Context

class CreateOrImportDialog(context: Context) : BaseTipDialogs(context) {

    interface SelectListener {
        fun selected(type: Int)
    }

    var selectListener: SelectListener? = null
    /**
     * Wraps the lambda in a SelectListener and returns this for chaining. If it is never called,
     * clicks still dismiss but report nothing.
     */
    fun setSelectListener(listener: (Int) -> Unit): CreateOrImportDialog {
        selectListener = object : SelectListener {
            override fun selected(type: Int) {
                listener.invoke(type)
            }
        }
        return this
    }

    override fun initView() {
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        super.initView()
        // The create button reports 1 and the other button reports 0, each after dismissing.
        getCreateButton().setOnClickListener {
            dismiss()
            selectListener?.selected(1)
        }
        getButton().setOnClickListener {
            dismiss()
            selectListener?.selected(0)
        }
    }

    override fun getTipContent(): String {
        return "请先创建或导入钱包"
    }

    override fun getTipSubContent(): String {
        return "创建"
    }

    override fun getTipButtonText(): String {
        return "导入"
    }

}
