package de.solmemex.browser.iview

/**
 * 转赠 Licence: the count and the recipient typed on the screen, and the count it may give.
 */
interface ITransferView {

    fun getCanTransferNum(): Int

    fun getTransferNum(): Int

    fun getRecipientLoginName(): String

    fun setTransferSuccess()
}
