/*
 * Sign-in screen with its own toolbar and a rule text built from the sigin_rule string resource,
 * parsed as HTML.
 */
package de.solmemex.browser.activitys.hash;

import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.widget.TextView;

import de.solmemex.browser.R;
import de.solmemex.browser.activitys.BaseActivity;

public class SignInActivity extends BaseActivity {

    private Toolbar toolbar;
    private TextView ruleText;
    @Override
    protected void initView() {
        toolbar = findViewById(R.id.toolBarSignIn);
        setupToolbar(toolbar);
        ruleText = findViewById(R.id.tvSiginRule);
    }

    @Override
    protected void loadData() {
        // Html.fromHtml turns the markup in the resource into styled text, so tags in the string
        // show as formatting.
        ruleText.setText(Html.fromHtml(getResources().getString(R.string.sigin_rule)));
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_in;
    }

    @Override
    protected int getThemeType() {
        return 2;
    }
}
