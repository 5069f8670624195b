/*
 * Screen with a toolbar and two tabs, bookmarks and history, each a fragment shown in a ViewPager;
 * it has no presenter or view and loads no data of its own.
 */
package de.solmemex.browser.activitys;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import de.solmemex.browser.R;
import de.solmemex.browser.adapter.PagerAdapter;
import de.solmemex.browser.base.BaseOdinActivity;
import de.solmemex.browser.base.BasePresenter;
import de.solmemex.browser.fragments.BookmarkFragment;
import de.solmemex.browser.fragments.HistoryFragment;
import de.solmemex.browser.iview.IBaseView;

import java.util.ArrayList;
import java.util.List;

public class BookMarkAddHistoryActivity extends BaseOdinActivity {
    private TabLayout mTabMarkAndHistory;
    private ViewPager mViewpager;

    /**
     * Adds no FLAG_ACTIVITY_NEW_TASK, so callers should pass an Activity context.
     */
    public static void startBookMarkAddHistoryActivity(Context context) {
        Intent intent = new Intent(context, BookMarkAddHistoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_book_mark_add_history;
    }

    @Override
    protected void initData() {

    }

    @Override
    public String getTitleText() {
        return getString(R.string.bookmark_and_history);
    }


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected IBaseView createView() {
        return null;
    }

    @Override
    public boolean showBindEth() {
        return false;
    }

    @Override
    protected void initView() {
        initToolbar((Toolbar) findViewById(R.id.bookmarkToolbar),null);
        mTabMarkAndHistory = findViewById(R.id.tabMarkAndHistory);
        mViewpager = findViewById(R.id.viewpager);
        List<Fragment> list=new ArrayList<>();
        list.add(new BookmarkFragment());
        list.add(new HistoryFragment());
        // Titles are given in the same order as the fragment list, bookmarks then history;
        // setupWithViewPager then builds one tab per page.
        PagerAdapter adapter=new PagerAdapter(getSupportFragmentManager(),list,
                new String[]{getString(R.string.album_title_bookmarks),getString(R.string.album_title_history)});
        mViewpager.setAdapter(adapter);
        mTabMarkAndHistory.setupWithViewPager(mViewpager);
    }
}
