package de.solmemex.browser.api.net.vo

import java.io.Serializable

/**
 * A news column (tab). Serializable for the InternalStorageUtil cache.
 */
class NewsColumn : Serializable {
    var columnId: String = ""
    var columnTitle: String = ""
}
