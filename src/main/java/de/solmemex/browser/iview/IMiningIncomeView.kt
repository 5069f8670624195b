/*
 * Supplies an address through getAddress and receives a List of MiningIncome through setIncomes.
 */
package de.solmemex.browser.iview

import de.solmemex.browser.api.net.vo.MiningIncome

interface IMiningIncomeView : IBaseView {

    /**
     * 设置挖矿收入明细
     */
    fun setIncomes(incomes: List<MiningIncome>)

    /**
     * 获取地址
     */
    fun getAddress():String
}
