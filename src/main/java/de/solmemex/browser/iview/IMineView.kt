/*
 * Extends the role-query view with setters for total hash and total profit. It also holds the Int
 * user-status codes in its companion object.
 */
package de.solmemex.browser.iview

/**
 * 我的
 */
interface IMineView : IQueryRoleView {

    /**
     * 设置账户总算力
     */
    fun setTotalHash(hash:String)

    /**
     * 设置账户总收益
     */
    fun setTotalProfit(profit:String)

    /**
     * The values are not contiguous (0, 1, 2, 4, 11, 99, 100, 111). A range check such as 1..11
     * would also match 2 and 4, so compare against the exact constants.
     */
    companion object {

        /**
         * 普通用户
         */
        const val ORDINARY_USER = 99

        /**
         * 超级节点用户
         */
        const val SUPER_NODE_USER = 0

        /**
         * 点卡计算力用户待激活
         */
        const val CARD_USER = 1

        /**
         * 点卡计算力用户待ETH确认
         */
        const val CARD_USER_ETH_CONFIRM = 111

        /**
         * 套餐卡计算力用户待激活
         */
        const val CARD_SMALL_USER = 11

        /**
         * 自动挖矿权激活用户
         */
        const val AUTO_MINING_USER = 2

        /**
         * 失效用户
         */
        const val USER_INVALID = 4

        /**
         * 冻结用户
         */
        const val ACCOUNT_LOCK = 100

    }
}
