package de.solmemex.browser.util

/** Older package of utils.LicenceStatus. */
typealias LicenceStatus = de.solmemex.browser.utils.LicenceStatus
