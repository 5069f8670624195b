package de.solmemex.browser.contract;

import de.solmemex.browser.iview.IUserHeadNameView;

/** The mine tab's name of IUserHeadNameView (login name and head picture). */
public interface MineView extends IUserHeadNameView {
}
