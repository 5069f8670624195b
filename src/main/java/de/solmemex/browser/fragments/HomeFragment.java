/*
 * Home page that combines a header with weather, a search bar, a website grid, an ad banner, a
 * tabbed news pager and a bottom bar. The movable layouts are registered with a UCRootView that
 * coordinates their translations. Ranges that depend on measured heights are filled in by one-shot
 * layout listeners. A HomePresenter supplies ads through showAds and weather through the
 * LocationView setters. Weather is requested only after the generated permissions dispatcher
 * grants access, a location fix succeeds, and its city is passed on. Taps on search and bottom-bar
 * buttons are forwarded to the hosting HomeActivity. The window-count label is refreshed whenever
 * the page resumes or is shown again.
 */
package de.solmemex.browser.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import org.jetbrains.annotations.NotNull;

import de.solmemex.browser.OdinGlideModule;
import de.solmemex.browser.R;
import de.solmemex.browser.activitys.H5Activity;
import de.solmemex.browser.activitys.HomeActivity;
import de.solmemex.browser.adapter.HomeWebsiteAdapter;
import de.solmemex.browser.adapter.PagerAdapter;
import de.solmemex.browser.api.net.vo.Ad;
import de.solmemex.browser.api.net.vo.AdSet;
import de.solmemex.browser.contract.AdView;
import de.solmemex.browser.contract.LocationView;
import de.solmemex.browser.units.LocationUnit;
import de.solmemex.browser.utils.Constants;
import de.solmemex.browser.utils.DisplayUtils;
import de.solmemex.browser.utils.LicenceStatus;
import de.solmemex.browser.present.HomePresenter;
import de.solmemex.browser.views.widget.layout.BaseLayout;
import de.solmemex.browser.views.widget.layout.BezierLayout;
import de.solmemex.browser.views.widget.layout.UCBottomBar;
import de.solmemex.browser.views.widget.layout.UCHeadLayout;
import de.solmemex.browser.views.widget.layout.UCNewsLayout;
import de.solmemex.browser.views.widget.root.UCRootView;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class HomeFragment extends BaseFragment implements View.OnClickListener, LocationView, AdView {

    /**
     * Package-visible view references, all bound in initView from the inflated layout.
     */
    UCRootView rootView;
    UCHeadLayout headLayout;
    UCNewsLayout newsLayout;
    BaseLayout searchBar;
    BezierLayout bezierLayout;
    UCBottomBar bottomBar;
    RecyclerView websiteList;
    ViewPager newsPager;
    TabLayout newsTab;
    private TextView pagerNum;
    private TextView cityText, tmpText, weatherStatusText, airIndexText, airQualityText;
    private Banner banner;
    private HomePresenter presenter;

    /**
     * Last non-empty pos1 ad list; banner click positions index into it.
     */
    private List<Ad> ads;//banner

    private HomeWebsiteAdapter websiteAdapter;

    @Override
    protected void initView(View view) {

        websiteList = view.findViewById(R.id.rvWebsiteList);
        newsPager = view.findViewById(R.id.vpUCNewsPager);
        newsTab = view.findViewById(R.id.tlUCNewsTab);
        rootView = view.findViewById(R.id.ucRootView);
        headLayout = view.findViewById(R.id.llUCHeadLayout);
        newsLayout = view.findViewById(R.id.llUCNewsListLayout);
        searchBar = view.findViewById(R.id.llTopSearchBar);
        bezierLayout = view.findViewById(R.id.llBezierLayout);
        pagerNum = view.findViewById(R.id.tvHomePagerNum);
        bottomBar = view.findViewById(R.id.homeBottomBar);
        cityText = view.findViewById(R.id.tvCity);
        tmpText = view.findViewById(R.id.tvTmp);
        weatherStatusText = view.findViewById(R.id.tvWeatherStatus);
        airIndexText = view.findViewById(R.id.tvAirIndex);
        airQualityText = view.findViewById(R.id.tvAirQuality);
        banner = view.findViewById(R.id.indexBanner);

        //search
        view.findViewById(R.id.llTopSearchBox).setOnClickListener(this);
        view.findViewById(R.id.rlUCSearchbox).setOnClickListener(this);

        bottomBar.miningButton.setOnClickListener(this);
        bottomBar.windowsButton.setOnClickListener(this);
        bottomBar.menuButton.setOnClickListener(this);
        bottomBar.coinButton.setOnClickListener(this);
        bottomBar.mineButton.setOnClickListener(this);
        bottomBar.homeButton.setOnClickListener(this);

        // initView runs again whenever the view is recreated, so an existing presenter is reused
        // instead of replaced.
        if (presenter == null) {
            presenter = new HomePresenter();
        }
        // The ad view is attached before loadAds so the result can be delivered to showAds.
        presenter.setAdView(this);
        presenter.loadAds();
        setupLayouts();
        setupNewsPager();

        // The generated dispatcher calls locate directly when all four permissions are already
        // held; otherwise it requests them and finishes through onRequestPermissionsResult.
        HomeFragmentPermissionsDispatcher.locateWithPermissionCheck(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page registers itself as HomeActivity's current fragment only while its user-visible
        // hint is set; the tab count is refreshed in any case.
        if (getUserVisibleHint()) {
            ((HomeActivity) activity).setCurrentFragment(this);
        }
        refresh();
    }

    @NeedsPermission({Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION})
    public void locate() {
        // The callback is registered before startLocation, so the first fix reaches onLocation.
        LocationUnit.initLocation(activity.getApplicationContext(), location -> onLocation(location));
        LocationUnit.startLocation();
    }

    @Override
    public void onDestroyView() {
        // Location updates are stopped together with the view that displays their result.
        LocationUnit.stopLocation();
        super.onDestroyView();
    }

    private void onLocation(AMapLocation location) {
        if (location != null) {
            // Only a fix with error code 0 is used: it stops locating and requests weather for the
            // fix's city. A null location or any other code leaves locating running and the
            // weather unset.
            if (location.getErrorCode() == 0) {
                //停止定位服务
                LocationUnit.stopLocation();

                if (presenter == null) {
                    presenter = new HomePresenter();
                }
                // Weather results come back through setCity, setTemperature, setWeatherStatus,
                // setAirIndex and setAirQuality.
                presenter.setLocationView(this);
                presenter.getWeather(location.getCity());
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (getUserVisibleHint()) {
                ((HomeActivity) activity).setCurrentFragment(this);
            }
            refresh();
        }
    }

    private void setupLayouts() {
        // Websites are laid out six per row from the fixed Constants.WEBSITES list.
        websiteList.setLayoutManager(new GridLayoutManager(this.getActivity(), 6));
        websiteAdapter = new HomeWebsiteAdapter(activity, Constants.WEBSITES);
        websiteAdapter.setListener((HomeActivity) activity);
        websiteList.setAdapter(websiteAdapter);
        headLayout.setTransYEnable(true);
        headLayout.setTransXEnable(true);
        // The header may shift vertically from 0 to -100 and horizontally by up to a full screen
        // width to the left.
        headLayout.setTransYRange(0, -100);
        headLayout.setTransXRange(0, -DisplayUtils.getScreenSize(activity).x);

        searchBar.setTransYEnable(true);
        // Heights are only known after layout; each listener removes itself so its range is set
        // exactly once.
        searchBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                searchBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Example: a 48 px tall search bar gets a range of -48 to 0, so it can slide fully
                // above its resting place.
                searchBar.setTransYRange(-searchBar.getHeight(), 0);
            }
        });

        newsLayout.setTransYEnable(true);
        newsLayout.setTransXEnable(true);
        newsLayout.setTransXRange(0, -DisplayUtils.getScreenSize(activity).x);

        newsLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                newsLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Example: header 300 px, search bar 48 px gives a range of 0 to -252, so the news
                // list can rise until it sits just under the search bar.
                newsLayout.setTransYRange(0, -headLayout.getHeight() + searchBar.getHeight());
            }
        });

        // These five layouts are the ones the root view moves together while scrolling.
        rootView.addLayout(searchBar);
        rootView.addLayout(headLayout);
        rootView.addLayout(newsLayout);
        rootView.addLayout(bezierLayout);
        rootView.addLayout(bottomBar);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                newsLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Content size is the screen width by the header's measured height, read once
                // layout has measured the header.
                rootView.setContentSize(
                        DisplayUtils.getScreenSize(activity).x,
                        headLayout.getMeasuredHeight());
            }
        });

        //banner
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // The banner's images are the Ad objects passed in showAds, so each path is cast
                // to Ad and its cover is loaded with a default placeholder.
                OdinGlideModule.load(context, ((Ad) path).getAdCover(), imageView, R.drawable.shape_default_cover);
            }
        });
        banner.setIndicatorGravity(7);
        banner.setOnBannerListener(position -> onBannerClick(position));
    }

    private void onBannerClick(int position) {
        // Opening an ad requires a login; otherwise HomeActivity shows its login dialog.
        if (LicenceStatus.isLoggedIn()) {
            Intent intent = new Intent(activity, H5Activity.class);
            intent.putExtra("url", ads.get(position).getAdUrl());
            startActivity(intent);
        } else {
            ((HomeActivity) activity).showLoginDialog();
        }
    }

    private void setupNewsPager() {

        // One NewsListFragment per category, with the index selecting its category. They are
        // hosted by the child fragment manager so they follow this fragment's lifecycle.
        List<Fragment> fragments = new ArrayList<>(Constants.NEWS_CATEGORIES.length);
        for (int i = 0; i < Constants.NEWS_CATEGORIES.length; i++) {
            NewsListFragment fragment = new NewsListFragment();
            fragment.setCategoryIndex(i);
            fragments.add(fragment);
        }
        PagerAdapter<Fragment> adapter = new PagerAdapter<>(getChildFragmentManager(), fragments, null);
        newsPager.setAdapter(adapter);
        // Tabs are generated from the pager's pages, so there is one tab per category.
        newsTab.setupWithViewPager(newsPager);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets the dispatcher run locate once the permissions are granted.
        HomeFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onClick(View v) {
        // Both search boxes open the same search view. The home icon resets the root view and
        // swaps the home button for the mine button.
        switch (v.getId()) {
            case R.id.llTopSearchBox:
            case R.id.rlUCSearchbox: {
                ((HomeActivity) activity).showSearchView();
            }
            break;
            case R.id.flHomeWindowsNum: {
                ((HomeActivity) activity).onClickWindow();
            }
            break;
            case R.id.ivHome: {
                rootView.resetToHome();
                bottomBar.homeButton.setVisibility(View.GONE);
                bottomBar.mineButton.setVisibility(View.VISIBLE);
            }
            break;
            case R.id.ivHomeMining: {
                ((HomeActivity) activity).onClickMining();
            }
            break;
            case R.id.ivHomeCoinCircle: {
                ((HomeActivity) activity).onClickCoin();
            }
            break;
            case R.id.ivHomeMine: {
                ((HomeActivity) activity).onClickMine();
            }
            break;
            case R.id.ivHomeMenu: {
                ((HomeActivity) activity).onClickMenu();
            }
            break;
        }
    }

    @Override
    public void refresh() {
        // refresh can run from onResume or onHiddenChanged before the view is bound; it then does
        // nothing.
        if (pagerNum == null) {
            return;
        }
        pagerNum.setText(String.valueOf(((HomeActivity) activity).getTabCount()));
    }

    @Override
    public void setCity(@NotNull String city) {
        cityText.setText(city);
    }

    @Override
    public void setTemperature(@NotNull String tmp) {
        // Example: "23" becomes "23 ℃".
        tmpText.setText(String.format("%s ℃", tmp));
    }

    @Override
    public void setAirIndex(@NotNull String index) {
        airIndexText.setText(index);
    }

    @Override
    public void setAirQuality(@NotNull String quality) {
        airQualityText.setText(quality);
    }

    @Override
    public void setWeatherStatus(@NotNull String status) {
        weatherStatusText.setText(status);
    }

    @Override
    public void showAds(@NonNull AdSet ads) {
        // A null or empty pos1 keeps the previously shown list. If none was ever received, the
        // banner is left untouched.
        if (ads.getPos1() != null && ads.getPos1().size() > 0) {
            this.ads = ads.getPos1();
        }
        if (this.ads == null) {
            return;
        }
        banner.setVisibility(View.VISIBLE);
        banner.setImages(this.ads);
        banner.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.new_tab_page_view;
    }
}
