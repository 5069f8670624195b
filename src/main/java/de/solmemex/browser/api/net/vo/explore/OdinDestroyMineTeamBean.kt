/*
 * Mutable pair of a user address and its total power, both kept as strings.
 */
package de.solmemex.browser.api.net.vo.explore

class OdinDestroyMineTeamBean {
    var userAddress: String = ""
    var totalPower: String = ""

}
