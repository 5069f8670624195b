/*
 * Base activity for screens that share a generated picture through Umeng's share SDK.
 * displaySharePanel shows a bottom sheet of targets. A tap checks that QQ or WeChat is installed,
 * records the platform, and either reuses the cached picture or builds it. Building posts runnable
 * to handler, which puts a QR code of the user's share content on an asset template and sends
 * message 3000. handleMessage then wraps the bitmap and shares it.
 */
package de.solmemex.browser.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import de.solmemex.browser.R;
import de.solmemex.browser.base.BaseOdinActivity;
import de.solmemex.browser.base.BasePresenter;
import de.solmemex.browser.iview.IBaseView;
import de.solmemex.browser.utils.FileUtil;
import de.solmemex.browser.utils.QrCodeUtil;
import de.solmemex.browser.utils.UserDataKt;
import de.solmemex.browser.utils.ViewUtil;

import java.math.BigDecimal;

public abstract class AbstractShareActivity<V extends IBaseView, P extends BasePresenter<V>> extends BaseOdinActivity<V, P> implements View.OnClickListener, UMShareListener {

    /**
     * Set on each tap and read later by share, so the picture goes to the platform of the latest
     * tap.
     */
    private SHARE_MEDIA share_media;
    /**
     * Null until the first picture is built; after that every tap shares this cached picture
     * without rebuilding it.
     */
    UMImage thumb;
    Bitmap basemap = null;
    private BottomSheetDialog sheetDialog;

    protected void displaySharePanel() {
        //显示分享面板
        sheetDialog = new BottomSheetDialog(mContext);
        sheetDialog.setContentView(R.layout.dialog_share);
        sheetDialog.findViewById(R.id.shareToWechart).setOnClickListener(this);
        // The copy-link entry gets no listener and is hidden.
        sheetDialog.findViewById(R.id.copyLink).setVisibility(View.GONE);
        sheetDialog.findViewById(R.id.shareToQQ).setOnClickListener(this);
        sheetDialog.findViewById(R.id.shareToWXCircle).setOnClickListener(this);
        sheetDialog.findViewById(R.id.shareToSina).setOnClickListener(this);
        sheetDialog.show();
    }

    /**
     * sheetDialog is only created in displaySharePanel, so that must have run first.
     */
    protected void dimissSharePanel() {
        sheetDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // QQ and both WeChat targets need the app installed; Sina is shared without such a
            // check.
            case R.id.shareToQQ:
                if (!ViewUtil.isInstalledQQ(mContext)) {
                    showShortToast(getString(R.string.not_installed_QQ));
                    return;
                }
                share_media = SHARE_MEDIA.QQ;
                if (thumb == null) {
                    createShareTemple();
                } else {
                    share(thumb);
                }
                break;
            case R.id.shareToWechart:
                if (!ViewUtil.isInstalledWX(mContext)) {
                    showShortToast(getString(R.string.not_installed_WeChat));
                    return;
                }
                share_media = SHARE_MEDIA.WEIXIN;
                if (thumb == null) {
                    createShareTemple();
                } else {
                    share(thumb);
                }
                break;
            case R.id.shareToWXCircle:
                if (!ViewUtil.isInstalledWX(mContext)) {
                    showShortToast(getString(R.string.not_installed_WeChat));
                    return;
                }
                share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                if (thumb == null) {
                    createShareTemple();
                } else {
                    share(thumb);
                }
                break;
            case R.id.shareToSina:
                share_media = SHARE_MEDIA.SINA;
                if (thumb == null) {
                    createShareTemple();
                } else {
                    share(thumb);
                }
                break;
        }
    }

    private void createShareTemple() {
        showLoading();
        handler.post(runnable);
    }

    /**
     * Built while the activity is constructed on the main thread, so both runnable and message
     * 3000 run on the main thread's looper.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 3000) {
                hideLoading();
                // Drops any run of runnable still queued, such as one posted by a second tap
                // before the first picture was done.
                handler.removeCallbacks(runnable);
                UMImage image = new UMImage(AbstractShareActivity.this, basemap);//分享的图片
                thumb = new UMImage(AbstractShareActivity.this, basemap);//缩略图，用的和分享图一样
                image.setThumb(thumb);
                share(image);
            }
        }
    };

    private void share(UMImage image) {
        new ShareAction(AbstractShareActivity.this)
                .setPlatform(share_media)
                .withMedia(image)
                .setCallback(AbstractShareActivity.this)
                .share();
    }

    Runnable runnable = () -> {
        // The asset bitmap is copied as a mutable ARGB_8888 bitmap so the QR code can be drawn
        // onto it.
        basemap = FileUtil.getImageFromAssetsFile(mContext, "image_share_temple.png").copy(Bitmap.Config.ARGB_8888, true);
        // Positions are given for a template 375 units wide and scaled to the real width, rounded
        // to two places. A 1080-pixel template gives 2.88, a 432-pixel QR code (150 * 2.88), and a
        // center at (633, 982), from 220 * 2.88 and 341 * 2.88 cut to int.
        double scale = basemap.getWidth() / 375.0;
        //保留两位小数,四舍五入
        BigDecimal db = new BigDecimal(scale);
        double ret = db.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        Bitmap bitmap = QrCodeUtil.createQRCodeWithLogo(UserDataKt.getShareContent(), (int) (150 * ret), BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        //点的坐标矫正
        int[] centerPoint = new int[]{(int) (220 * ret), (int) (341 * ret)};
        basemap = QrCodeUtil.compositeShareImage(basemap, bitmap, centerPoint);//添加二维码到上面
        handler.sendEmptyMessage(3000);
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK so the UMShareListener callbacks below can fire
        // after returning from the target app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    /**
     * All four share callbacks do nothing; subclasses can override them to react to start,
     * success, failure or cancel.
     */
    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }

    @Override
    public boolean showBindEth() {
        return false;
    }

}
