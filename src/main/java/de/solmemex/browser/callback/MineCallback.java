package de.solmemex.browser.callback;

/** Older package of contract.MineCallback. */
public interface MineCallback extends de.solmemex.browser.contract.MineCallback {
}
