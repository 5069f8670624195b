/*
 * Invite screen that shows an invite ranking list loaded through MiningPresenter, plus a toolbar
 * menu that opens a share sheet. Picking a target in the sheet stores it in shareMedia. If no
 * image is cached, the imageTask runnable builds a poster bitmap by merging a QR code onto a
 * background drawable. It then sends message 3000, and the handler wraps the bitmap as a UMImage,
 * caches it in shareImage and shares it. Later shares reuse the cached image for as long as it is
 * set.
 */
package de.solmemex.browser.activitys.center;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.zxing.WriterException;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.solmemex.browser.R;
import de.solmemex.browser.activitys.BaseActivity;
import de.solmemex.browser.adapter.InviteRankingAdapter;
import de.solmemex.browser.api.net.vo.LoginInfo;
import de.solmemex.browser.callback.InviteRankingCallback;
import de.solmemex.browser.utils.BitmapUtils;
import de.solmemex.browser.utils.LicenceStatus;
import de.solmemex.browser.utils.DisplayUtils;
import de.solmemex.browser.present.MiningPresenter;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class InviteActivity extends BaseActivity implements View.OnClickListener, InviteRankingCallback {

    private MiningPresenter presenter2;

    private RecyclerView rankingView;

    private InviteRankingAdapter rankingAdapter;

    /**
     * Target platform chosen in onClick. shareImage reads it when building the ShareAction, so it
     * must be set before any share.
     */
    private SHARE_MEDIA shareMedia;
    /**
     * Set after the first poster is built. While it is non-null, onClick skips building the image
     * again.
     */
    com.umeng.socialize.media.UMImage shareImage;

    /**
     * The Handler is created during construction on the main thread, so both imageTask and message
     * 3000 run on the main looper.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 3000){
                hideLoading();
                // Removes any imageTask runs still queued, so the poster is not rebuilt after it
                // has been shared.
                handler.removeCallbacks(imageTask);
                // Two UMImage objects are made from the same bitmap. umImage is the one that gets
                // shared. shareImage serves as its thumbnail and as the cache for later shares.
                com.umeng.socialize.media.UMImage umImage = new com.umeng.socialize.media.UMImage(InviteActivity.this,shareBitmap);
                shareImage = new com.umeng.socialize.media.UMImage(InviteActivity.this,shareBitmap);
                umImage.setThumb(shareImage);
                shareImage(umImage);
            }
        }
    };

    Bitmap shareBitmap = null;

    /**
     * Posted to the handler, so the poster is built on a later pass of the main loop, after
     * startImageGeneration has returned.
     */
    Runnable imageTask = () -> {
        createShareImage();
    };

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected void initView() {
        Toolbar toolbar=findViewById(R.id.toolbarInvite);
        setupToolbar(toolbar);

        rankingView = findViewById(R.id.rvInviteRanking);
        rankingView.setLayoutManager(new LinearLayoutManager(context));
        rankingAdapter = new InviteRankingAdapter(R.layout.recycler_item_invite_ranking);
        rankingView.setAdapter(rankingAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite;
    }

    @Override
    protected int getThemeType() {
        return 2;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share,menu);
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item opens the share sheet, because the code never checks which item was
        // chosen.
        startUpdateService();
        return true;
    }

    @Override
    protected void loadData() {
        presenter2 = new MiningPresenter();
        presenter2.attachView(this);
        presenter2.loadInviteRanking();
    }


    /**
     * Whatever its name suggests, this method shows a bottom sheet with four share targets, and
     * each one routes its click to onClick in this activity.
     */
    private void startUpdateService() {

        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(R.layout.dialog_share);
        dialog.findViewById(R.id.shareToWechart).setOnClickListener(this);
        dialog.findViewById(R.id.shareToQQ).setOnClickListener(this);
        dialog.findViewById(R.id.shareToWXCircle).setOnClickListener(this);
        dialog.findViewById(R.id.shareToSina).setOnClickListener(this);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Each branch first sets shareMedia, then either shares the cached image or starts
        // building one. The first three branches show a message and return early when the needed
        // app is missing, so shareMedia is left as it was. The SINA branch has no install check.
        switch (v.getId()) {
            case R.id.shareToWechart:
                if (!DisplayUtils.isWeChatInstalled(context)){
                    showMessage("您还没有安装微信");
                    return;
                }
                shareMedia = SHARE_MEDIA.WEIXIN;
                if (shareImage == null)
                    startImageGeneration();
                else shareImage(shareImage);
                break;
            case R.id.shareToQQ:
                if (!DisplayUtils.isQQInstalled(context)){
                    showMessage("您还没有安装QQ");
                    return;
                }
                shareMedia = SHARE_MEDIA.QQ;
                if (shareImage == null)
                    startImageGeneration();
                else shareImage(shareImage);
                break;
            case R.id.shareToWXCircle:
                if (!DisplayUtils.isWeChatInstalled(context)){
                    showMessage("您还没有安装微信");
                    return;
                }
                shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                if (shareImage == null)
                    startImageGeneration();
                else shareImage(shareImage);
                break;
            case R.id.shareToSina:
                shareMedia = SHARE_MEDIA.SINA;
                if (shareImage == null)
                    startImageGeneration();
                else shareImage(shareImage);
                break;
            default:
                break;
        }
    }

    /**
     * hideLoading runs only when message 3000 arrives.
     */
    private void startImageGeneration(){
        showLoading();
        handler.post(imageTask);
    }

    private void shareImage(com.umeng.socialize.media.UMImage umimage){
        new ShareAction(this)
                .setPlatform(shareMedia)
                .withMedia(umimage)
                .share();
    }

    private void createShareImage(){
        try {
            // Builds a 360 by 360 pixel QR code from the content that
            // LicenceStatus.getQrCodeContent returns.
            Bitmap tempBmp = BitmapUtils.createQrCode(LicenceStatus.getQrCodeContent(),360,360);
            Bitmap bgBmp = BitmapFactory.decodeResource(getResources(), R.drawable.image_share_temple);
            // decodeResource can return an immutable bitmap, so the code copies it into a mutable
            // ARGB_8888 bitmap before merging.
            shareBitmap = bgBmp.copy(Bitmap.Config.ARGB_8888, true);
            // The offset places the QR code's top-left corner so the code sits 80 pixels in from
            // the right and bottom edges. For example, a 1080 by 1920 background with a 360-pixel
            // code gives (1080-360-80, 1920-360-80) = (640, 1480).
            shareBitmap = BitmapUtils.mergeBitmap(
                    shareBitmap,
                    tempBmp,
                    new int[]{shareBitmap.getWidth() - tempBmp.getWidth() - 80,shareBitmap.getHeight() - tempBmp.getHeight() - 80});
            // 3000 is the only message code the handler acts on, and it starts the share.
            handler.sendEmptyMessage(3000);
        } catch (WriterException e){
            e.printStackTrace();
        }
    }

    @Override
    public void setInviteRankingData(@NotNull List<? extends LoginInfo> data) {
        // The raw cast lets the wildcard-typed list be passed to the adapter's setNewData.
        rankingAdapter.setNewData((List) data);
    }

    @Override
    public boolean isTransparentStatusBar() {
        return true;
    }
}
