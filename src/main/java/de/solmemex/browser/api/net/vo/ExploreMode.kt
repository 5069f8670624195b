/*
 * Holds a single configuration record whose fields start with fixed sample values, so a new
 * instance already reads as a filled-in entry until they are overwritten.
 */
package de.solmemex.browser.api.net.vo

class ExploreMode {
    var configId = 69
    var configName = "剩余算力奖励激励总值"
    var configKey = "award_stimulate"
    var configValue = "50000000"
    var configType = "Y"
    var createBy = "support_admin@example.com"
    var createTime = "2020-04-20 22=59=57"
    var updateTime = "2020-08-13 18=24=55"
    var remark = "剩余算力奖励激励总值，原有50000000"
}
