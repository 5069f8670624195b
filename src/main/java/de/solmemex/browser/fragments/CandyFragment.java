/*
 * Shows candy entries in a vertical RecyclerView backed by CandyAdapter with the
 * recycler_item_candy row layout.
 */
package de.solmemex.browser.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import de.solmemex.browser.R;
import de.solmemex.browser.adapter.CandyAdapter;

import java.util.ArrayList;
import java.util.List;

public class CandyFragment extends BaseFragment {

    /**
     * Bound in initView, so the list and adapter are rebuilt each time the view is created.
     */
    private RecyclerView recyclerView;
    private CandyAdapter adapter;

    @Override
    protected void initView(View rootView) {

        recyclerView = rootView.findViewById(R.id.rvCandy);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new CandyAdapter( R.layout.recycler_item_candy);
        recyclerView.setAdapter(adapter);
        // The adapter receives a one-element list, so exactly one row is drawn.
        List<String> urlList = new ArrayList<>();
        urlList.add("1");
        adapter.setNewData(urlList);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_candy;
    }
}
