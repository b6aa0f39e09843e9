/*
 * Shows inspiration pictures full screen in a swipeable pager that grows in both directions, one
 * server page at a time, starting from the page and picture named in the JSON extra. Swiping to
 * the first or last picture picks an earlier or later page, sets currentStatus and calls
 * getInspirationList; the base version of that method only raises the loading flag. Replies tagged
 * HOME_INSPIRATION or MY_INSPIRATION_COLLECT go through setInspirationList, which prepends or
 * appends and clears the flag. The current picture can also be collected, shared or opened in the
 * quote or bid screens, and subclasses decide whether designer details appear on each page.
 */
package com.evvalio.zxmt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.common.core.domain.customdata.InspirationParam;
import com.common.core.domain.customdata.QuoteParam;
import com.common.core.domain.response.BaseResponse;
import com.common.core.domain.response.InspirationDataList;
import com.common.core.librarywrap.fresco.drawee_view.JiaSimpleDraweeView;
import com.common.core.librarywrap.fresco.tags.JiaTagDraweeView;
import com.common.core.librarywrap.fresco.tags.JiaTagPhotoDraweeView;
import com.common.core.librarywrap.fresco.tags.Tag;
import com.common.core.librarywrap.json.JsonUtil;
import com.common.core.librarywrap.log.MyLogger;
import com.common.core.librarywrap.network.RequestMethod;
import com.common.core.librarywrap.network.RequestParams;
import com.common.core.librarywrap.photodraweeview.OnPhotoTapListener;
import com.selsavex.share.core.ShareUtils;
import com.selsavex.share.obj.MSG;
import com.selsavex.share.obj.ShareCallBack;
import com.selsavex.share.obj.ShareModel;
import com.evvalio.zxmt.R;
import com.evvalio.zxmt.activity.quote.QuoteActivity;
import com.evvalio.zxmt.activity.reservation.BidActivity;
import com.evvalio.zxmt.network.BaseViewActivity;
import com.evvalio.zxmt.network.RequestTag;
import com.evvalio.zxmt.util.FileUtils;
import com.evvalio.zxmt.vp.InspirationDetailPresenter;
import com.evvalio.zxmt.vp.view.InspirationDetailView;
import com.evvalio.zxmt.widget.MyViewPager;
import com.evvalio.zxmt.widget.PromptToast;
import com.evvalio.zxmt.widget.SharePopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseInspirationCollectionActivity extends BaseViewActivity<InspirationDetailPresenter> implements View.OnClickListener, InspirationDetailView {
    /**
     * Designer id read from the launch parameters; it is not used in this class itself.
     */
    protected int designerId;
    private boolean isShow = true;
    /**
     * pageIndex is the page to request next; it is rewritten before every edge load.
     */
    protected int pageIndex, pageSize;
    private TextView applyBtn;
    protected RequestParams requestParams;

    private MyViewPager mViewPager;
    private List<InspirationDataList.PictureDataModel> pictureList = new ArrayList<InspirationDataList.PictureDataModel>();
    private ImageListAdapter mAdapter;
    private SharePopupWindow mSharePopupWindow;
    /**
     * Range of server pages already in pictureList. Starting at page 3 gives first 3 and last 2,
     * so the first appended page raises last to 3.
     */
    private int firstPageIndex, lastPageIndex;
    /**
     * Whether the reply now awaited is prepended or appended; 0 until the launch parameters parse.
     */
    private int currentStatus;
    private static final int STATUS_LOAD_NEXT_PAGE = 1;
    private static final int STATUS_LOAD_FRONT_PAGE = 2;
    protected HashMap filterMap;
    private PromptToast mPromptToast;//显示收藏结果提示框

    /**
     * Set while a page request is in flight so that edge swipes do not start a second one; cleared
     * on both success and error.
     */
    private boolean isOnLoadingNewPage;

    private TextView viewProductList;

    // 进入页面时默认定位的图片列表Index
    private int locatedItemPosition = -1;

    /**
     * Subclasses pass their own class so that the same JSON parameter format launches any variant
     * of this screen.
     */
    public static Intent getStartIntent(Context mContext, Class childClazz, String jsonParams){
        Intent mIntent = new Intent(mContext, childClazz);
        mIntent.putExtra(EXTRA_PARAMS_KEY, jsonParams);
        return mIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views and the adapter are created before any data arrives, so setInspirationList can
        // always update them.
        setupViews();

        String jsonParams = getIntent().getStringExtra(EXTRA_PARAMS_KEY);
        parseJsonParams(jsonParams);
        // requestParams is created before getInspirationList runs, so an overriding load can fill
        // it.
        requestParams = RequestParams.getNewInstance();
        getInspirationList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_inspiration_detail;
    }

    /**
     * Any parse failure is swallowed and leaves the defaults: currentStatus stays 0, which matches
     * neither case in setInspirationList, so no pictures are ever added.
     */
    private void parseJsonParams(String jsonParams) {
        try {
            InspirationParam mInspirationParam = JsonUtil.jsonToObject(jsonParams, InspirationParam.class);
            if( mInspirationParam != null){
                pageIndex = mInspirationParam.pageIndex;
                pageSize = mInspirationParam.pageSize;
                locatedItemPosition = mInspirationParam.pictureIndex;
                designerId = mInspirationParam.designerId;
                filterMap = mInspirationParam.filterMap;
                firstPageIndex = pageIndex;
                // lastPageIndex starts one below the first page because the first load is an
                // append that increments it.
                lastPageIndex = pageIndex - 1;
                currentStatus = STATUS_LOAD_NEXT_PAGE;
            }
        } catch (Exception e) {

        }
    }

    private void setupViews() {
        collectView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        shareView.setVisibility(View.GONE);
        mViewPager = (MyViewPager) findViewById(R.id.myviwepager);
        mAdapter = new ImageListAdapter(this);
        mViewPager.setAdapter(mAdapter);
        mPromptToast = new PromptToast(this);
        // Keeps up to five pages on each side of the current one alive instead of re-inflating
        // them.
        mViewPager.setOffscreenPageLimit(5);
        addPageChangeListener();
        applyBtn = (TextView)findViewById(R.id.tv_apply_design);
        applyBtn.setOnClickListener(this);
        viewProductList = (TextView) findViewById(R.id.view_product_list);
        viewProductList.setOnClickListener(this);
    }

    private void addPageChangeListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                changeData(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The argument is not read; the position always comes from the pager's current item, so
     * callers may pass any value.
     */
    private void changeData(int itemPosition) {
        if (pictureList.isEmpty()) {
            return;
        }
        int position = mViewPager.getCurrentItem();
        InspirationDataList.PictureDataModel mDataModel = pictureList.get(position);
        // A picture without an image URL shows a zero count and the uncollected icon whatever its
        // stored state.
        if (mDataModel.getImageUrl() != null) {
            collectView.setText(String.valueOf(mDataModel.getCollectionCount()));
            if (mDataModel.isCollected()) {
                collectView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_collected ,0 ,0 ,0);
            } else {
                collectView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_uncollected ,0 ,0 ,0);
            }
        } else {
            collectView.setText("0");
            collectView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_uncollected ,0 ,0 ,0);
        }
        // Reaching either end of the list may fetch more pictures; with a single picture both
        // checks match position 0.
        if (position == 0 || position == pictureList.size() - 1) {
            getDataForPageNeedBeChanged(position);
        }
    }

    protected void getInspirationList(){
        isOnLoadingNewPage = true;
    }

    /**
     * Replies that are null or have no picture list still clear the loading flag below, so later
     * edge swipes can retry.
     */
    protected void setInspirationList(InspirationDataList mInspirationDataList) {
        if( mInspirationDataList != null && mInspirationDataList.getInspirationPictures() != null ){
            if (mAdapter != null && mViewPager != null) {
                switch (currentStatus) {
                    case STATUS_LOAD_FRONT_PAGE:
                        pictureList.addAll(0, mInspirationDataList.getInspirationPictures());
                        // Prepending shifts the current picture right by the number added; with
                        // the pager at 0 and 10 new pictures it is re-selected at 10, so the view
                        // stays on the same image.
                        locatedItemPosition = mViewPager.getCurrentItem() + mInspirationDataList.getInspirationPictures().size();
                        firstPageIndex--;
                        break;
                    case STATUS_LOAD_NEXT_PAGE:
                        pictureList.addAll(mInspirationDataList.getInspirationPictures());
                        lastPageIndex++;
                        break;
                }
                mAdapter.notifyDataSetChanged();

                // Jumps once to the pending position (the launch pictureIndex or the shifted
                // prepend position) and then clears it, so later appends do not move the pager.
                if (locatedItemPosition != -1 && locatedItemPosition < pictureList.size() ) {
                    mViewPager.setCurrentItem(locatedItemPosition, false);
                    locatedItemPosition = -1;
                }

                // Refreshes the collect view for the now-current picture; this may also start the
                // next edge load if the pager sits at an end.
                changeData(0);
            }
        }
        isOnLoadingNewPage = false;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        // Without this reset, one failed request would leave isOnLoadingNewPage set and block all
        // further paging.
        isOnLoadingNewPage = false;
    }

    /**
     * Does nothing while a request is outstanding. Position 0 loads the previous page only while
     * pages below the first loaded one exist (firstPageIndex > 0); otherwise the last position
     * always asks for lastPageIndex + 1.
     */
    private void getDataForPageNeedBeChanged(int position) {
        if(!isOnLoadingNewPage) {
            boolean isLoadingData = false;
            if (position == 0 && firstPageIndex > 0) {
                pageIndex = firstPageIndex - 1;
                isLoadingData = true;
                currentStatus = STATUS_LOAD_FRONT_PAGE;
            } else if (position == pictureList.size() - 1) {
                pageIndex = lastPageIndex + 1;
                isLoadingData = true;
                currentStatus = STATUS_LOAD_NEXT_PAGE;
            }
            if (isLoadingData) {
                getInspirationList();
            }
        }
    }

    private void processCollectionEvent() {

        // The caller gets RESULT_OK whenever the collect button is tapped, even if the list is
        // empty and nothing changes.
        setResult(RESULT_OK );

        int currentItem = mViewPager.getCurrentItem();
        // Guards the list lookup when no pictures have loaded yet.
        if( currentItem < 0 || pictureList.size() <= 0 ) return;

        // The current collected flag decides whether this tap adds or removes the favourite.
        InspirationDataList.PictureDataModel mDataModel = pictureList.get(currentItem);
        if (!mDataModel.isCollected()) {
            addFavorite(currentItem);
        }else{
            delFavorite(currentItem);
        }
    }

    private void addFavorite(int position){
        InspirationDataList.PictureDataModel mDataModel = pictureList.get(position);
        RequestParams requestParams = RequestParams.getNewInstance();
        requestParams.addParam("entity_type", 3);
        requestParams.addParam("entity_id", mDataModel.getId());
        // INSPIRATION_COLLECT is handled in onResponse as the add-favorite reply. The button state changes right
        // away rather than on the reply.
        createApiHttpRequest(false, RequestTag.INSPIRATION_COLLECT, RequestMethod.POST, R.string.collect_inspiration, requestParams, BaseResponse.class);
        processCollectionStatus(true, mDataModel);
    }

    private void delFavorite(int position){
        InspirationDataList.PictureDataModel mDataModel = pictureList.get(position);
        RequestParams requestParams = RequestParams.getNewInstance();
        requestParams.addParam("entity_type", 3);
        requestParams.addParam("entity_id", mDataModel.getId());
        // INSPIRATION_DELETE_COLLECT is handled in onResponse as the delete-favorite reply.
        createApiHttpRequest(false, RequestTag.INSPIRATION_DELETE_COLLECT, RequestMethod.POST, R.string.delete_collect_inspiration, requestParams, BaseResponse.class);
        processCollectionStatus(false, mDataModel);
    }

    @Override
    public void onResponse(Object response) {
        super.onResponse(response);
        switch (getCurrentRequestTag()) {
            // These two carry picture pages; any other response type for them is ignored.
            case RequestTag.HOME_INSPIRATION:
            case RequestTag.MY_INSPIRATION_COLLECT:
                if (response instanceof InspirationDataList) {
                    setInspirationList((InspirationDataList) response);
                }
                break;
            case RequestTag.INSPIRATION_COLLECT:
                MyLogger.i("Collect success");
                break;
            case RequestTag.INSPIRATION_DELETE_COLLECT:
                MyLogger.i("Delete collect success");
                break;
        }
    }

    /**
     * Updates the model and the collect view at once, without waiting for the server. A count of 5
     * becomes 6 on add or 4 on remove, and the icon and prompt text follow.
     */
    private void processCollectionStatus(boolean isAdd, InspirationDataList.PictureDataModel mDataModel) {
        int hintId = R.string.cancle_collection_success;
        int drawableId = R.drawable.icon_uncollected;
        int count = mDataModel.getCollectionCount();
        if (isAdd) {
            hintId = R.string.collection_success;
            drawableId = R.drawable.icon_collected;
            count ++;
            mDataModel.setCollected(true);
        } else {
            count --;
            mDataModel.setCollected(false);
        }
        mDataModel.setCollectionCount(count);
        mPromptToast.setText(getString(hintId));
        collectView.setText(String.valueOf(mDataModel.getCollectionCount()));
        collectView.setCompoundDrawablesWithIntrinsicBounds(drawableId ,0 ,0 ,0);
    }

    /**
     * The popup is built on first use and then reused, so its click handler always reads the
     * pager's current item at the moment of the click.
     */
    private void share() {
        if (mSharePopupWindow == null) {
            mSharePopupWindow = new SharePopupWindow(this, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Buttons other than the two chat buttons leave index at 0: the image still
                    // downloads, but no share call is made.
                    int index = 0;
                    switch (v.getId()) {
                        case R.id.btn_wechat:
                            index = 3;
                            break;
                        case R.id.btn_wechatmoments:
                            index = 4;
                            break;
                    }
                    final ShareModel shareModel = new ShareModel();
                    shareModel.sharePageName = "灵感图详情";
                    shareModel.title = "海量装修美图中找灵感，我独具慧眼相中这张";
                    shareModel.applogoId = R.drawable.ic_launcher;
                    // The link ends with the current picture's id.
                    shareModel.shareUrl = "http://share.example/lg/detail-" + pictureList.get(mViewPager.getCurrentItem()).getId();
                    final int finalIndex = index;
                    // The image is downloaded first because the share model carries a local file
                    // path, which is filled in only when the download succeeds.
                    FileUtils.downloadImage(pictureList.get(mViewPager.getCurrentItem()).getImageUrl(), new FileUtils.DownloadCallBack() {
                        @Override
                        public void start() {

                        }

                        @Override
                        public void success(String imagePath) {
                            // The progress indicator is hidden on both success and failure.
                            hideProgress();
                            shareModel.imagePath = imagePath;
                            switch (finalIndex) {
                                case 3:
                                    ShareUtils.shareToWeChatFriends(BaseInspirationCollectionActivity.this, shareModel, new ShareCallBack() {
                                        @Override
                                        public void shareSuccess() {

                                        }

                                        @Override
                                        public void shareFailed(MSG msg) {

                                        }
                                    });
                                    break;
                                case 4:
                                    ShareUtils.shareToWeChatCircle(BaseInspirationCollectionActivity.this, shareModel, new ShareCallBack() {
                                        @Override
                                        public void shareSuccess() {

                                        }

                                        @Override
                                        public void shareFailed(MSG msg) {

                                        }
                                    });
                                    break;
                            }
                        }

                        @Override
                        public void failed() {
                            hideProgress();
                        }
                    });
                    // The popup closes as soon as the download starts, before the share completes.
                    mSharePopupWindow.dismiss();
                }
            });
        }
        mSharePopupWindow.show(shareView);
    }

    /**
     * Sends the current picture's id with entity type 3 to the quote screen as JSON; does nothing
     * while the list is empty.
     */
    private void openQuote() {
        if (!pictureList.isEmpty()) {
            int id = pictureList.get(mViewPager.getCurrentItem()).getId();
            QuoteParam quoteParam = new QuoteParam();
            quoteParam.setEntityId(id);
            quoteParam.setEntityType(3);
            startActivity(QuoteActivity.getStartIntent(this, JsonUtil.objectTojson(quoteParam)));
        }
    }

    @Override
    public void onClick(View v) {
        // The collect and share ids used here belong to collectView and shareView, which
        // setupViews wires to this listener.
        switch (v.getId()) {
            case R.id.title_share:
                share();
                break;
            case R.id.view_product_list:
                freeDesign();
                break;
            case R.id.tv_apply_design:
                openQuote();
                break;
            case R.id.title_collect:
                processCollectionEvent();
                break;
        }
    }

    /**
     * Builds the same parameters as openQuote but opens the bid screen.
     */
    private void freeDesign(){
        if (!pictureList.isEmpty()) {
            int id = pictureList.get(mViewPager.getCurrentItem()).getId();
            QuoteParam param = new QuoteParam();
            param.setEntityId(id);
            param.setEntityType(3);
            String json = JsonUtil.objectTojson(param);

            startActivity(BidActivity.getStartIntent(this, json));
        }
    }

    /**
     * Each position inflates a new page view and destroyItem removes it; views are not recycled,
     * and the count follows pictureList directly.
     */
    private class ImageListAdapter extends PagerAdapter implements OnPhotoTapListener {

        private Context mContext;

        public ImageListAdapter(Context c) {
            mContext = c;
        }

        @Override
        public int getCount() {
            return pictureList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            InspirationDataList.PictureDataModel mDataModel = pictureList.get(position);
            View convertView = View.inflate(mContext, R.layout.item_pager_image_b, null);
            JiaTagPhotoDraweeView mPhotoView = (JiaTagPhotoDraweeView) convertView.findViewById(R.id.photoView);
            mPhotoView.setOnPhotoTapListener(this);
            mPhotoView.setListener(tagClickListener);
            mPhotoView.setImageUrl(mDataModel.getImageUrl());
            // The designer block appears only when the picture has a positive designer id and the
            // subclass allows it; otherwise it is hidden.
            if(mDataModel.getDesignerId() > 0 && isShowDesignerInfo()){
                View view = convertView.findViewById(R.id.designer_info_container);
                view.setVisibility(View.VISIBLE);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                JiaSimpleDraweeView designerImage = (JiaSimpleDraweeView) convertView.findViewById(R.id.image_view_3);
                designerImage.setImageUrl(mDataModel.getDesignerPhoto());
                TextView designerName =  (TextView) convertView.findViewById(R.id.text_view_2);
                designerName.setText(mDataModel.getDesignerName());
            }else{
                convertView.findViewById(R.id.designer_info_container).setVisibility(View.GONE);
            }

            container.addView(convertView);
            return convertView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view itself serves as the key object returned by instantiateItem.
            return view == object;
        }

        @Override
        public void onPhotoTap(View view, float x, float y) {
            // Each tap on a photo flips isShow.
            isShow = !isShow;
        }
    }

    private JiaTagDraweeView.OnTagClickListener tagClickListener = new JiaTagDraweeView.OnTagClickListener() {
        @Override
        public void onClick(Context context, Tag tag) {
        }
    };

    /**
     * Lets each subclass decide whether pages show the designer's photo and name.
     */
    protected abstract boolean isShowDesignerInfo();

    @Override
    public InspirationDetailPresenter generatePresenter() {
        return new InspirationDetailPresenter();
    }
}
