/*
 * Receives the chosen share count and its total amount, both as strings.
 */
package de.solmemex.browser.views.dialog

interface DuoBaoCallBack {

    fun callback(number :String,jine :String)

}
