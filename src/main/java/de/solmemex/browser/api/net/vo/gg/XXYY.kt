package de.solmemex.browser.api.net.vo.gg

/** The pledge totals under the name GGApiService uses; one type, so no cast can fail. */
typealias XXYY = PledgeSummary
