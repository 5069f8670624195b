/*
 * Callback that receives a list of Game entries or of any Game subtype.
 */
package de.solmemex.browser.contract;

import de.solmemex.browser.api.net.vo.Game;

import java.util.List;

public interface MineCallback {

    void setGames(List<? extends Game> games);
}
