/*
 * News list screen: exposes which column to load and receives each page, flagged as appended or
 * replacing.
 */
package de.solmemex.browser.iview;

import de.solmemex.browser.api.net.vo.NewsItem;

import java.util.List;

public interface INewsView extends IBaseView {

    String getColumnId();

    void refreshNewsList(List<NewsItem> newsItems, boolean isLoadMore);
}
