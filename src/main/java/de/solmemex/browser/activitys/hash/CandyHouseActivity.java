/*
 * Candy house screen: a ViewPager of three CandyFragment pages linked to a TabLayout, with a fixed
 * title from getTitleText. loadData does nothing.
 */
package de.solmemex.browser.activitys.hash;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import de.solmemex.browser.R;
import de.solmemex.browser.activitys.BaseActivity;
import de.solmemex.browser.adapter.PagerAdapter;
import de.solmemex.browser.fragments.CandyFragment;

import java.util.ArrayList;
import java.util.List;

public class CandyHouseActivity extends BaseActivity{

    private TabLayout tabLayout;

    private ViewPager viewPager;

    private PagerAdapter pagerAdapter;


    @Override
    protected void initView() {
        tabLayout = findViewById(R.id.tabCandy);
        viewPager = findViewById(R.id.vpCandy);

        // Fragments and tab titles are matched by index, so the list and the string array must
        // keep the same length and order.
        List<Fragment> framents = new ArrayList<>();
        framents.add(new CandyFragment());
        framents.add(new CandyFragment());
        framents.add(new CandyFragment());
        pagerAdapter = new PagerAdapter(getSupportFragmentManager(),framents,new String[]{"每日推荐","最热排行","VIP专区"});
        viewPager.setAdapter(pagerAdapter);

        // Creates one tab per adapter page and keeps tab selection and page swipes in step.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_candy_house;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public String getTitleText() {
        return "糖果屋";
    }
}
