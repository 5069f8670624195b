package de.solmemex.browser.api.net.vo

/**
 * Page of hash records (contribute/query_trans). No caller reads its fields yet.
 */
class HaseValueSet
