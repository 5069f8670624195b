package de.solmemex.browser.api.net.vo

/**
 * One slice of NodeDetail.pieChart. No caller reads its fields yet.
 */
class Pie
