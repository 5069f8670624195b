/*
 * Settings screen that hosts a settings fragment in its content frame, under the base activity's
 * toolbar. The fragment tracks whether the database or preferences changed. When the back key is
 * pressed, those two flags are copied into IntentUnit and the activity finishes, so other screens
 * can read them afterwards. A result for request 258 that carries "DB_CHANGE" updates the
 * fragment's database flag before that copy happens.
 */
package de.solmemex.browser.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.widget.TextView;

import de.solmemex.browser.R;
import de.solmemex.browser.base.BaseOdinActivity;
import de.solmemex.browser.base.BasePresenter;
import de.solmemex.browser.fragments.Fragment_settings;
import de.solmemex.browser.iview.IBaseView;
import de.solmemex.browser.units.IntentUnit;

/**
 * 应用设置
 * 暂无用处，待删除
 */
@Deprecated
public class SettingsActivity extends BaseOdinActivity {

  /**
   * Created in initView and read by onKeyDown and onActivityResult, so both depend on initView
   * having run.
   */
  private Fragment_settings fragment;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Enabled before super.onCreate so vector resources already work for anything the base class
    // inflates there.
    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    super.onCreate(savedInstanceState);
  }

  @Override
  public String getTitleText() {
    return getString(R.string.setting_label);
  }

  @Override
  protected void initData() {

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
  protected int getLayout() {
    return R.layout.activity_settings;
  }

  @Override
  protected void initView() {
    initToolbar((Toolbar) findViewById(R.id.mToolbar), ((TextView) findViewById(R.id.mTextTitle)));
    fragment = new Fragment_settings();
    getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // Back is handled here rather than in onBackPressed, so the change flags are published
      // before finish. Other keys return false without calling super.
      IntentUnit.setDBChange(fragment.isDBChange());
      IntentUnit.setSPChange(fragment.isSPChange());
      finish();
      return true;
    }
    return false;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only a successful result for request 258 with a "DB_CHANGE" extra is applied. A missing
    // extra leaves the fragment's flag untouched instead of resetting it to false.
    if (requestCode == 258
        && resultCode == Activity.RESULT_OK
        && data != null
        && data.hasExtra("DB_CHANGE")) {
      fragment.setDBChange(data.getBooleanExtra("DB_CHANGE", false));
    }
  }

  /**
   * startActivity方法
   *
   * @param context Context
   */
  public static void startSettingActivity(Context context) {
    context.startActivity(new Intent(context, SettingsActivity.class));
  }
}
