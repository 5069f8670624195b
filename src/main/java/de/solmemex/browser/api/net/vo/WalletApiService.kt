/*
 * Declares an interface with no members, so it asks nothing of any class that implements it.
 */
package de.solmemex.browser.api.net.vo

interface WalletApiService
