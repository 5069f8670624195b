package de.solmemex.browser.callback;

import de.solmemex.browser.iview.IHashRankingView;

/** Older name of IHashRankingView. */
public interface HashRankingCallback extends IHashRankingView {
}
