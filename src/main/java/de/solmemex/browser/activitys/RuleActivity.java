/*
 * Shows the page named by the "url" extra in a web view, under a toolbar whose title depends on
 * the "flag" extra. A flag of 0 or no flag gives the first title, 1 gives the second, and any
 * other value sets no title.
 */
package de.solmemex.browser.activitys;

import de.solmemex.browser.R;
import de.solmemex.browser.web.OdinWebView;

public class RuleActivity extends BaseActivity {
    @Override
    protected void initView() {
        OdinWebView ninjaWebView= findViewById(R.id.ninjaWebview);
        ninjaWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void loadData() {

        switch (getIntent().getIntExtra("flag",0)) {
            case 0:
                setTitleText("关于ODIN");
                break;
            case 1:
                setTitleText("购买须知");
                break;
        }

    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rule;
    }
}
