/*
 * Home screen fragment: it shows a weather header, a six-column grid of website shortcuts and a
 * tabbed news pager, and sends taps either to the search view or to WebSiteActivity. initView
 * binds the views and wires the grid, then asks IndexFragmentPermissionsDispatcher to start
 * location once permissions allow. initData asks HomePresenter for news columns. A successful
 * location fix stops tracking and requests weather for that fix's city, and the IHomeView setters
 * below write results into the header or build one news page per column. The header's collapse
 * state is read and changed through the behavior taken from the header's layout params.
 */
package de.solmemex.browser.fragments;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import de.solmemex.browser.R;
import de.solmemex.browser.activitys.MainActivity;
import de.solmemex.browser.activitys.WebSiteActivity;
import de.solmemex.browser.adapter.HomeWebsiteAdapter;
import de.solmemex.browser.adapter.PagerAdapter;
import de.solmemex.browser.api.net.vo.NewsColumn;
import de.solmemex.browser.base.BaseOdinFragment;
import de.solmemex.browser.iview.IHomeView;
import de.solmemex.browser.present.HomePresenter;
import de.solmemex.browser.units.LocationUnit;
import de.solmemex.browser.utils.Constants;
import de.solmemex.browser.views.behavior.UCViewHeaderBehavior;

import java.util.ArrayList;
import java.util.List;

public class IndexFragment extends BaseOdinFragment<IHomeView, HomePresenter> implements IHomeView,View.OnClickListener {
        private TextView mTvTmp;
        private TextView mTvCity;
        private TextView mTvWeatherStatus;
        private RecyclerView mRvWebsite;
        private ViewPager mNewsPager;
        private TabLayout mNewsTab;
        private UCViewHeaderBehavior mUCViewHeaderBehavior;
        /**
         * Shared instance handed out by getInstance; it is created once and reused for every later
         * call.
         */
        private static IndexFragment instance;

        /**
         * Creates the instance lazily under the class lock, so concurrent first calls still build
         * only one fragment.
         */
        public static IndexFragment getInstance() {
            synchronized (IndexFragment.class) {
                if (instance == null) {
                    instance = new IndexFragment();
                }
            }
            return instance;
        }

        @Override
    public void initView(View view) {
        // The header's CoordinatorLayout behavior is kept so isClosed and openPager can query and
        // drive the collapsing header; the header view must carry a UCViewHeaderBehavior or this
        // cast fails.
        mUCViewHeaderBehavior = (UCViewHeaderBehavior) ((CoordinatorLayout.LayoutParams) view.findViewById(R.id.news_view_header_layout).getLayoutParams()).getBehavior();
        mTvTmp = view.findViewById(R.id.indexTvTmp);
        mTvCity = view.findViewById(R.id.tvCity);
        mTvWeatherStatus = view.findViewById(R.id.tvWeatherStatus);
        view.findViewById(R.id.indexSearchbox).setOnClickListener(this);
        view.findViewById(R.id.llTopSearchBox).setOnClickListener(this);
        view.findViewById(R.id.iv1).setOnClickListener(this);
        view.findViewById(R.id.iv2).setOnClickListener(this);
        view.findViewById(R.id.iv3).setOnClickListener(this);

        mNewsPager = view.findViewById(R.id.newsViewContentLayout);
        mNewsTab = view.findViewById(R.id.newsViewTabLayout);

        mRvWebsite = view.findViewById(R.id.indexRvWebsite);
        // Six shortcuts per row, taken from the Constants.WEBSITES list handed to the adapter.
        mRvWebsite.setLayoutManager(new GridLayoutManager(mContext, 6));
        HomeWebsiteAdapter homeWebsiteAdapter = new HomeWebsiteAdapter(mContext, Constants.WEBSITES);
        mRvWebsite.setAdapter(homeWebsiteAdapter);

        // A tapped shortcut opens its url in WebSiteActivity.
        homeWebsiteAdapter.setWebsiteClickListener(url -> WebSiteActivity.Companion.startWebSiteActivity(mContext, url));
        // Runs last so every view is bound before a location fix, and the weather that follows it,
        // can arrive. If permissions are already held startLocaion runs at once, otherwise only
        // after the user grants them.
        IndexFragmentPermissionsDispatcher.startLocaionWithPermissionCheck(IndexFragment.this);
    }

    @Override
    public void initData() {
            // Only news columns are requested here; weather waits for the location fix.
            getPresenter().getNewColumns();

    }

    /**
     * 需要权限才能获取地址
     */
    public void startLocaion() {
        // The listener ignores null fixes and any non-zero error code. On the first good fix it
        // stops updates, so weather is fetched once, for that fix's city.
        LocationUnit.initLocation(mContext, aMapLocation -> {
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                LocationUnit.stopLocation();
                getPresenter().getWeather(aMapLocation.getCity());
            }
        });
        LocationUnit.startLocation();
    }

    @Override
    public void onDestroyView() {
        // Stops updates before the views go away, so a late fix does not try to fill a destroyed
        // header.
        LocationUnit.stopLocation();
        super.onDestroyView();
    }

    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    public IHomeView createView() {
        return this;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_index;
    }

    @Override
    public void setCity(String city) {
        mTvCity.setText(city);
    }

    @Override
    public void setTmp(String tmp) {
        // Appends the Celsius unit after a space, so "23" becomes "23 ℃".
        mTvTmp.setText(String.format("%s ℃", tmp));
    }

    @Override
    public void setPm25(String pm) {

    }

    @Override
    public void setQlty(String aqi) {

    }

    @Override
    public void setCondTxt(String cond) {
        mTvWeatherStatus.setText(cond);
    }

    @Override
    public void setColumns(ArrayList<NewsColumn> newsColumns) {
        // titles and fragments are filled at the same index, so tab i shows column i's title over
        // a NewsListFragment whose "columnId" argument is that column's id. An empty list yields a
        // pager with no pages.
        String[] titles = new String[newsColumns.size()];
        List fragments = new ArrayList<>(newsColumns.size());
        for (int i = 0; i < newsColumns.size(); i++) {
            titles[i] = newsColumns.get(i).getColumnTitle();
            NewsListFragment fragment = new NewsListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("columnId", newsColumns.get(i).getColumnId());
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        // The child fragment manager is used because the pages are nested inside this fragment.
        PagerAdapter adapter = new PagerAdapter(getChildFragmentManager(), fragments, titles);
        mNewsPager.setAdapter(adapter);
        // Called after setAdapter so the tabs are built from the adapter's pages and titles.
        mNewsTab.setupWithViewPager(mNewsPager);
    }

    @Override
    public boolean showBindEth() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Both search boxes open the same search view; the cast requires the host activity to be
        // MainActivity.
        switch (v.getId()) {
            case R.id.indexSearchbox:  //搜索框
                ((MainActivity)getActivity()).showSearchView();
                break;
            case R.id.llTopSearchBox:  //搜索框

                ((MainActivity)getActivity()).showSearchView();
                break;
            // The three icons each open a fixed page in WebSiteActivity.
            case R.id.iv1:
                WebSiteActivity.Companion.startWebSiteActivity(mContext, "http://blog.vendor.example");
                break;
            case R.id.iv2:
                // 开发指南
                WebSiteActivity.Companion.startWebSiteActivity(mContext, "http://blog.vendor.example/?ht_kb=%e5%bc%80%e5%8f%91%e8%80%85%e6%8c%87%e5%8d%97");
                break;
            case R.id.iv3:
                // blockchain地址
                WebSiteActivity.Companion.startWebSiteActivity(mContext, "https://github.com/example-org/example-chain");
                break;

        }
    }

  /**
   * Both delegate to the header behavior captured in initView, so they must not be called before
   * initView.
   */
  public boolean isClosed(){
        return mUCViewHeaderBehavior.isClosed();
  }
  public void openPager(){
      mUCViewHeaderBehavior.openPager();
  }
}
