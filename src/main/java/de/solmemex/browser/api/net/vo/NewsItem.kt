package de.solmemex.browser.api.net.vo

import java.io.Serializable

/**
 * One article of a news column. thumbnail holds one url or several joined by commas;
 * pictureShowType picks the row layout. Serializable for the per-column cache.
 */
class NewsItem : Serializable {
    var newId: Int = 0
    var title: String = ""
    var thumbnail: String = ""
    var createTime: String = ""
    var watchNum: Int = 0
    var commentNum: Int = 0
    var commentStatus: Int = 0
    var url: String = ""
    var pictureShowType: Int = 0
}
