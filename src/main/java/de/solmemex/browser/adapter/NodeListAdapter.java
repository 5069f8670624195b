/*
 * Binds ranked super-node rows. Each row shows the node name, optional owner details, the
 * headcount, the total contribution as text and as a progress bar, a rank badge and a join button.
 * The badge depends only on the row's layout position. Taps on the join button are passed to an
 * optional OnJoinNodeListener together with the node's id.
 */
package de.solmemex.browser.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.solmemex.browser.OdinGlideModule;
import de.solmemex.browser.R;
import de.solmemex.browser.api.net.vo.Node;
import de.solmemex.browser.utils.ActiveUtil;

public class NodeListAdapter extends BaseQuickAdapter<Node,BaseViewHolder> {

    /**
     * Fixed at construction, so every row of one adapter shows or hides the join button the same
     * way.
     */
    private boolean isShowJoin;
    private OnJoinNodeListener joinNodeListener;


    public NodeListAdapter(int layoutResId,boolean isShowJoin) {
        super(layoutResId);
        this.isShowJoin = isShowJoin;
    }

    public void setJoinNodeListener(OnJoinNodeListener joinNodeListener) {
        this.joinNodeListener = joinNodeListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, Node item) {
        holder.setText(R.id.tvNodeListName,item.getNodeName()+"超级节点");

        TextView tvNodeOwnerName = holder.getView(R.id.itemTvNodeOwner);
        TextView tvNodeMembers = holder.getView(R.id.tvItemNodeMembers);
        ImageView ivNodeOwnerAvatar = holder.getView(R.id.ivItemNodeOwnerAvatar);
        // When ActiveUtil reports super nodes as closed, the owner name and avatar are hidden.
        // Otherwise the owner name gets a label prefix and the avatar is loaded circle-cropped.
        if(ActiveUtil.INSTANCE.superNodeIsClose()){
            tvNodeOwnerName.setVisibility(View.GONE);
            ivNodeOwnerAvatar.setVisibility(View.GONE);
        }else{
            tvNodeOwnerName.setText("队长:  "+item.getOwnerName());
            OdinGlideModule.loadWithCropAndCircle(mContext,item.getOwnerAvatar(),ivNodeOwnerAvatar,R.drawable.icon_head);
        }

        tvNodeMembers.setText(String.format("人数(%s)",item.getHeadcount()));

        holder.setText(R.id.tvItemTotalHash,item.getTotalContribute());

        TextView tvNodeTag = holder.getView(R.id.tvNodeTag);
        ImageView ivNodeTag = holder.getView(R.id.ivNodeTag);
        // Positions 0 to 2 get one of three badge images and hide the number. From position 3 on,
        // the image is hidden and the text shows position + 1, so position 3 reads "4".
        switch (holder.getLayoutPosition()) {
            case 0:
                ivNodeTag.setImageResource(R.drawable.supernode_icon_one);
                tvNodeTag.setVisibility(View.GONE);
                ivNodeTag.setVisibility(View.VISIBLE);
                break;
            case 1:
                ivNodeTag.setImageResource(R.drawable.supernode_icon_two);
                tvNodeTag.setVisibility(View.GONE);
                ivNodeTag.setVisibility(View.VISIBLE);
                break;
            case 2:
                ivNodeTag.setImageResource(R.drawable.supernode_icon_three);
                tvNodeTag.setVisibility(View.GONE);
                ivNodeTag.setVisibility(View.VISIBLE);
                break;
            default:
                ivNodeTag.setVisibility(View.INVISIBLE);
                tvNodeTag.setVisibility(View.VISIBLE);
                tvNodeTag.setText(String.valueOf(holder.getLayoutPosition() + 1));
                break;
        }
        ProgressBar progressBar = holder.getView(R.id.itemProgressNode);
        // The contribution string is parsed as a double and truncated to an int, so "12.7" sets
        // the progress to 12. A non-numeric value makes Double.valueOf throw.
        progressBar.setProgress((int) Double.valueOf(item.getTotalContribute()).doubleValue());

        Button btnJoin = holder.getView(R.id.btnJoinNode);
        if (!isShowJoin) {
            btnJoin.setVisibility(View.GONE);
        }
        btnJoin.setOnClickListener(v -> {
            // With no listener set, taps do nothing.
            if (joinNodeListener != null){
                joinNodeListener.joinNode(item.getNodeId());
            }
        });
    }

    public interface OnJoinNodeListener{
        void joinNode(String nodeId);
    }

}
