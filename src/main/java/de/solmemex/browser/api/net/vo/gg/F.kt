package de.solmemex.browser.api.net.vo.gg

/** The name-check answer under the name GGApiService uses; one type, so no cast can fail. */
typealias F = SmelteryNameCheck
