/*
 * Shows inspiration pictures in a two-column grid on top of BaseProgressAdapter. Positions inside
 * the list are pictures, and the one past the end is the loading row. Each picture cell is half
 * the screen width, with its height scaled to the image's aspect ratio. Each PictureViewHolder
 * owns one click listener that is refreshed with the position and designer id on every bind. That
 * listener forwards picture and designer clicks to the callback given to the constructor.
 */
package com.evvalio.zxmt.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.core.domain.response.InspirationDataList;
import com.common.core.librarywrap.fresco.drawee_view.JiaSimpleDraweeView;
import com.evvalio.zxmt.R;
import com.evvalio.zxmt.fragment.BaseInspirationFragment;
import com.evvalio.zxmt.util.PictureUtil;

public class InspirationPictureAdapter extends BaseProgressAdapter<InspirationDataList.PictureDataModel> {

    private final static  int PICTURE_TYPE = 775271;

    private final int width;

    static class PictureViewHolder extends RecyclerView.ViewHolder {


        /**
         * One listener per holder is attached to both the picture and the designer area, so it
         * must be updated on each bind to match the current row.
         */
        private InspirationViewClickListener listener = new InspirationViewClickListener();

        public JiaSimpleDraweeView rowImage;

        public TextView description;

        public View designerContainer;

        public JiaSimpleDraweeView designerPhoto;

        public TextView designerName;

        public PictureViewHolder(View itemView) {
            super(itemView);
            rowImage = (JiaSimpleDraweeView) itemView.findViewById(R.id.picture_iv);
            rowImage.setOnClickListener(listener);
            description = (TextView) itemView.findViewById(R.id.text_view_6);
            designerContainer = itemView.findViewById(R.id.linear_layout);
            designerContainer.setOnClickListener(listener);
            designerPhoto = (JiaSimpleDraweeView) itemView.findViewById(R.id.image_view_1);
            designerName = (TextView) itemView.findViewById(R.id.text_view_5);
        }
    }

    /**
     * Holds the state of the last bind and dispatches by the id of the clicked view.
     */
    static class InspirationViewClickListener implements View.OnClickListener {

        private int position;

        private OnInspirationItemClickCallBack callBack;

        private int designerId;

        public void setCallBack(OnInspirationItemClickCallBack callBack) {
            this.callBack = callBack;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setDesignerId(int designerId) {
            this.designerId = designerId;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.linear_layout:
                    // A designer id of 0 is treated as no designer, so the click is ignored.
                    if (designerId != 0) {
                        callBack.onDesignerLayoutClick(designerId);
                    }
                    break;

                case R.id.picture_iv:
                    // Reports the position from the most recent bind of this holder.
                    callBack.onPictureClick(position);
                    break;

            }
        }
    }

    public InspirationPictureAdapter(Context context, BaseInspirationFragment callBack) {
        super(context);
        Resources resource = context.getResources();
        // The unsigned shift halves the screen width; for example, 1080 px gives 540 px cells.
        width = resource.getDisplayMetrics().widthPixels >>> 1;
        // The fragment works as the click callback; it is handed to each picture holder as the
        // holder is created.
        mCallBack = callBack;


    }

    public interface OnInspirationItemClickCallBack {

        void onPictureClick(int position);

        void onDesignerLayoutClick(int designerId);

    }

    private OnInspirationItemClickCallBack mCallBack;

    @Override
    public int getItemViewType(int position) {
        // Example: with 10 pictures, positions 0 to 9 are pictures and position 10, which exists
        // only while loading, is the loading row.
        return (position < mList.size()) ? PICTURE_TYPE : PROGRESS_VIEW_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case PICTURE_TYPE:
                holder = new PictureViewHolder(mInflater.inflate(R.layout.adapter_inspiration_list_item, parent, false));
                ((PictureViewHolder)holder).listener.setCallBack(mCallBack);
                break;
            default:
                // The loading row is created by BaseProgressAdapter.
                holder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case PICTURE_TYPE:
                PictureViewHolder holder = (PictureViewHolder) baseHolder;
                // Recycled holders get a fresh position and designer id here, so clicks match the
                // row now shown.
                InspirationDataList.PictureDataModel model = mList.get(position);
                holder.listener.setPosition(position);
                holder.listener.setDesignerId(model.getDesignerId());
                // Defaults to a square cell when either image dimension is 0.
                int height = width;
                ViewGroup.LayoutParams lp = holder.rowImage.getLayoutParams();
                lp.width = width;
                if (model.getImgHeight() != 0 && model.getImgWidth() != 0) {
                    // Example: a 540 px cell for an 800 by 1200 image gives 540 * 1200 / 800 = 810
                    // px; integer division drops any fraction.
                    height = width * model.getImgHeight() / model.getImgWidth();
                }
                lp.height = height;
                holder.rowImage.setLayoutParams(lp);
                // The URL is requested at the cell's own size.
                holder.rowImage.setImageUrl(PictureUtil.getInspirationImageUrl(mContext, model), width, height);
                break;
            default:
                super.onBindViewHolder(baseHolder, position);
                break;
        }
    }

    @Override
    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup(int spanCount) {
        // spanCount is ignored; the loading row always takes 2 columns, which is the full width of
        // this two-column grid.
        return new PictureSpanSizeLookup();
    }

    private final class PictureSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

        @Override
        public int getSpanSize(int position) {
            int size ;
            switch (getItemViewType(position)) {
                case PROGRESS_VIEW_TYPE:
                    size = 2;
                    break;
                default:
                    size = 1;
                    break;
            }
            return size;
        }
    }
}
