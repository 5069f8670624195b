/*
 * Shows a feed of news items in three row layouts and opens the article screen on tap.
 * getItemViewType returns each item's picture show type, and onCreateViewHolder maps that number
 * to a small-image, big-image or multi-image holder. onBindViewHolder then fills whichever holder
 * it gets by checking its class. The list starts null, so the feed is empty until setNewsList
 * runs. Every list change calls notifyDataSetChanged, which rebinds all rows.
 */
package de.solmemex.browser.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.solmemex.browser.OdinGlideModule;
import de.solmemex.browser.R;
import de.solmemex.browser.activitys.ReadArticleActivity;
import de.solmemex.browser.api.net.vo.NewsItem;
import de.solmemex.browser.utils.TimeUtil;
import de.solmemex.browser.utils.UserDataKt;

import java.util.ArrayList;

public class NewsItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until setNewsList runs; getItemCount reports 0 meanwhile.
     */
    private ArrayList<NewsItem> mNewsList;
    private Context mContext;

    public NewsItemAdapter(Context context) {
        this.mContext = context;
    }

    public void setNewsList(ArrayList<NewsItem> newsList){
        // Keeps the caller's list itself rather than a copy, so addNewsList later grows that same
        // list.
        this.mNewsList = newsList;
        notifyDataSetChanged();
    }

    public void addNewsList(ArrayList<NewsItem> newsList){
        // Needs setNewsList to have run first, because it appends to the list stored there.
        mNewsList.addAll(newsList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With no data, the default type from RecyclerView.Adapter is returned; otherwise the
        // item's own type decides the layout.
        if(mNewsList != null && mNewsList.size()>0){
            return mNewsList.get(position).getPictureShowType();
        }else{
            return super.getItemViewType(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 0 and 3 share the small-image layout, 2 uses the big-image one and 1 uses the
        // multi-image one. Any other number falls back to the small layout, so every type still
        // gets a row.
        switch (viewType){
            case 0:
            case 3:
                View smallView = LayoutInflater.from(mContext).inflate(R.layout.item_new_type_small_img, parent, false);
                return new SmallImgHolder(smallView);
            case 2:
                View bigView = LayoutInflater.from(mContext).inflate(R.layout.item_new_type_big_img, parent, false);
                return new BigImgHolder(bigView);
            case 1:
                View multiImgView = LayoutInflater.from(mContext).inflate(R.layout.item_new_type_multi_img, parent, false);
                return new MultiImgHolder(multiImgView);
            default:
                View defView = LayoutInflater.from(mContext).inflate(R.layout.item_new_type_small_img, parent, false);
                return new SmallImgHolder(defView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The three holder classes are unrelated subclasses of ViewHolder, so exactly one branch
        // runs for each holder.
        if(holder instanceof MultiImgHolder){
            MultiImgHolder multiImgHolder = ((MultiImgHolder) holder);
            multiImgHolder.tvMultiNewTitle.setText(mNewsList.get(position).getTitle());

            // The meta line joins the watch count, the R.string.peading_number label, a relative
            // publish time and the R.string.release label, each two spaces apart.
            multiImgHolder.tvMultiReadingVolume.setText(String.format("%s  %s  %s  %s",mNewsList.get(position).getWatchNum(),mContext.getString(R.string.peading_number),
                    getPublishTime(mNewsList.get(position).getCreateTime()),mContext.getString(R.string.release)));
            // The whole comma-separated thumbnail string goes to this holder, which shows every
            // image. The other two layouts use only the first URL, through getImgUrl.
            multiImgHolder.setUtls(mNewsList.get(position).getThumbnail());

        }else if(holder instanceof BigImgHolder){
            BigImgHolder bigImgHolder = ((BigImgHolder) holder);
            bigImgHolder.tvBigNewTitle.setText(mNewsList.get(position).getTitle());

            bigImgHolder.tvBigReadingVolume.setText(String.format("%s  %s  %s  %s",mNewsList.get(position).getWatchNum(),mContext.getString(R.string.peading_number),
                    getPublishTime(mNewsList.get(position).getCreateTime()),mContext.getString(R.string.release)));
            OdinGlideModule.loadWithRoundedCorners(mContext,
                    getImgUrl(mNewsList.get(position).getThumbnail()),bigImgHolder.ivBigNewCover,R.drawable.shape_default_cover);

        }else if(holder instanceof SmallImgHolder){
            SmallImgHolder smallImgHolder = ((SmallImgHolder) holder);
            smallImgHolder.tvSmallNewTitle.setText(mNewsList.get(position).getTitle());

            smallImgHolder.tvSmallReadingVolume.setText(String.format("%s  %s  %s  %s",mNewsList.get(position).getWatchNum(),mContext.getString(R.string.peading_number),
                    getPublishTime(mNewsList.get(position).getCreateTime()),mContext.getString(R.string.release)));
            OdinGlideModule.loadWithRoundedCorners(mContext,
                    getImgUrl(mNewsList.get(position).getThumbnail()),smallImgHolder.ivSmallNewCover,R.drawable.shape_default_cover);

        }
        // The lambda captures the position from this bind. That stays correct because every list
        // change here rebinds all rows through notifyDataSetChanged.
        holder.itemView.setOnClickListener(v -> {
            String url = mNewsList.get(position).getUrl();
            int commentStatus = mNewsList.get(position).getCommentStatus();
            String title = mNewsList.get(position).getTitle();
            int commentNum = mNewsList.get(position).getCommentNum();
            int id = mNewsList.get(position).getNewId();
            // Items with an empty URL do nothing when tapped.
            if(url.isEmpty()){
                return;
            }

            // Signed-in readers get comments enabled whenever commentStatus is non-zero;
            // signed-out readers always open the article with comments off.
            if(UserDataKt.getIsLogin()){
                ReadArticleActivity.Companion.startReadArticleActivity(
                        mContext,url,commentStatus != 0,title,String.valueOf(id),commentNum);
            }else{
                if(!UserDataKt.getIsLogin()){
                    ReadArticleActivity.Companion.startReadArticleActivity(
                            mContext,url,false,title,String.valueOf(id),commentNum);
                }
            }
        });

    }

    private String getPublishTime(String time){
        // Parses the item's time in the "yyyy-MM-dd HH:mm:ss" pattern into milliseconds, and
        // TimeUtil turns that into relative text.
        return TimeUtil.getfriendlyTime(TimeUtil.getDateByFormat(time, "yyyy-MM-dd HH:mm:ss").getTime());
    }

    private String getImgUrl(String urls){
        // Empty or null input returns an empty string rather than null.
        if(TextUtils.isEmpty(urls)){
            return "";
        }
        // Only the first URL is used, so "a.jpg,b.jpg" yields "a.jpg".
        if(urls.contains(",")){
            return urls.split(",")[0];
        }else{
            return urls;
        }
    }

    @Override
    public int getItemCount() {
        return mNewsList == null ? 0 : mNewsList.size();
    }

    private class SmallImgHolder extends RecyclerView.ViewHolder{

        TextView tvSmallNewTitle,tvSmallReadingVolume;
        ImageView ivSmallNewCover;

        SmallImgHolder(View view){
            super(view);
            this.tvSmallNewTitle = view.findViewById(R.id.tvSmallImgNewTitle);
            this.tvSmallReadingVolume = view.findViewById(R.id.tvSmallImgReadingVolume);
            this.ivSmallNewCover = view.findViewById(R.id.ivSmallImgNewCover);
        }
    }

    private class BigImgHolder extends RecyclerView.ViewHolder{

        TextView tvBigNewTitle,tvBigReadingVolume;
        ImageView ivBigNewCover;

        BigImgHolder(View view){
            super(view);
            this.tvBigNewTitle = view.findViewById(R.id.tvBigImgNewTitle);
            this.tvBigReadingVolume = view.findViewById(R.id.tvBigImgReadingVolume);
            this.ivBigNewCover = view.findViewById(R.id.ivBigImgNewCover);
        }
    }

    private class MultiImgHolder extends RecyclerView.ViewHolder{

        TextView tvMultiNewTitle,tvMultiReadingVolume;
        RecyclerView rvMultiThumbnailList;

        MultiImgHolder(View view){
            super(view);
            this.tvMultiNewTitle = view.findViewById(R.id.tvMultiImgNewTitle);
            this.tvMultiReadingVolume = view.findViewById(R.id.tvMultiImgReadingVolume);
            this.rvMultiThumbnailList = view.findViewById(R.id.rvMultiImgThumbnailList);
            // The horizontal LinearLayoutManager is set once per holder. The outer adapter's
            // context is reachable here because this is an inner class.
            rvMultiThumbnailList.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
        }

        void setUtls(String url){
            // A new MultiCoverAdapter is built on every bind, so a recycled row never shows the
            // previous item's images.
            MultiCoverAdapter adapter = new MultiCoverAdapter(mContext,url);
            rvMultiThumbnailList.setAdapter(adapter);
        }
    }

}
