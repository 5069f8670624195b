package de.solmemex.browser.api.net.vo.gg

/**
 * Totals of the user's pledges: morgageTotal/airdropTotal (recordTotal) or
 * earningsNum/pledgeNum (getPledgeNumAndEarnings), whichever the endpoint fills.
 */
class PledgeSummary {
    var morgageTotal: String = ""
    var airdropTotal: String = ""
    var earningsNum: String = ""
    var pledgeNum: String = ""
}
