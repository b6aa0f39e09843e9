/*
 * Shows a pinned-section list of cities read from local storage, with a side letter bar and a
 * search box that highlight and scroll to a matching city, and returns the tapped city's name to
 * the caller as the activity result. The activity sends search, refresh and return requests
 * through its presenter, and itself implements the view callbacks doSearch, updateListViewState
 * and setBack. The activity and SimpleAdapter share one cityList by reference, so an index means
 * the same row in the search, the scroll and the adapter. The highlighted index lives in
 * selectedPosition and only reaches the adapter when updateListViewState runs.
 */
package com.evvalio.zxmt.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.evvalio.zxmt.util.FileUtils;
import com.common.core.common.RegexValidateUtil;
import com.common.core.common.widget.SideBar;
import com.common.core.common.widget.pull.PinnedSectionListView;
import com.common.core.common.widget.pull.PullToRefreshPinnedSectionListView;
import com.common.core.domain.model.City;
import com.evvalio.zxmt.R;
import com.evvalio.zxmt.network.BaseViewActivity;
import com.evvalio.zxmt.vp.CitySelectPresenter;
import com.evvalio.zxmt.vp.view.CitySelectView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市界面
 */
public class CitySelectActivity extends BaseViewActivity<CitySelectPresenter> implements CitySelectView, View.OnClickListener {
    public static final int CITY_SELECT_REQUEST_CODE = 2000;
    /**
     * Key under which setBack stores the chosen city name in the result intent.
     */
    public static final String EXTRA_CITY = "extra_city";

    /**
     * Filled once by initLocalData and handed to SimpleAdapter by reference, so it must not be
     * replaced by another list object after initViews.
     */
    private ArrayList<City> cityList = new ArrayList<>();

    /**
     * Index of the highlighted row in cityList, where -1 means none. The adapter only sees it
     * after updateListViewState copies it over.
     */
    private int selectedPosition = -1;
    private SimpleAdapter mCitySimpleAdapter;

    private PinnedSectionListView mPinnedSectionListView;

    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, CitySelectActivity.class);
        return intent;
    }


    @Override
    public CitySelectPresenter generatePresenter() {
        return new CitySelectPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public CharSequence getTitleString() {
        return getString(R.string.city_selected);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_city_select;
    }

    @Override
    protected boolean isShowCollectAndShare() {
        return false;
    }

    /**
     * The list view is looked up first because setAdapter needs it, and the data is loaded before
     * the adapter is built so the first layout already shows the cities.
     */
    private void initViews() {
        initPinnedSectionListView();
        initLocalData();
        initSideBar();
        initSearchView();
        mCitySimpleAdapter = new SimpleAdapter(this, cityList);
        mCitySimpleAdapter.setPresenter(presenter);
        mPinnedSectionListView.setAdapter(mCitySimpleAdapter);

    }

    private void initPinnedSectionListView() {
        // Pull-to-refresh and load-more are switched off because the list is local and fixed. The
        // inner PinnedSectionListView is what receives the adapter and the setSelection calls.
        PullToRefreshPinnedSectionListView mPullToRefreshPinnedSectionListView = (PullToRefreshPinnedSectionListView) findViewById(android.R.id.list);
        mPullToRefreshPinnedSectionListView.setRefreshEnable(false);
        mPullToRefreshPinnedSectionListView.setLoadMoreEnable(false);
        mPinnedSectionListView = mPullToRefreshPinnedSectionListView.getRefreshableView();
    }

    //获取数据
    private void initLocalData() {

        // A null or empty result leaves cityList empty, and then the "全国" entry is not inserted
        // either.
        ArrayList<City> cityLocal = FileUtils.readCityList(getApplicationContext());
        if (cityLocal != null && cityLocal.size() > 0) {
            cityList.addAll(cityLocal);
            //设计案例筛选时插入“全国”
            if (getIntent().getBooleanExtra("isDesignCaseFilter", false)) {
                City city = new City();
                city.cityId = "0";
                city.cityName = "全国";
                city.cityPinYin = "quanguo";
                city.cityGroup = "热门";
                // The entry goes in right after the first entry, for example [A, B, C] becomes [A,
                // 全国, B, C]. Its non-null cityId keeps the adapter's click handler from ignoring
                // it.
                cityList.add(1, city);
            }
        }
    }

    //右侧可以点击的列表
    private void initSideBar() {
        SideBar sideBar = (SideBar) findViewById(R.id.side_bar);
        TextView toastText = (TextView) findViewById(R.id.toast_text);
        sideBar.setTextView(toastText);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                CitySelectActivity.this.scrollToGroup(s);
            }
        });
    }

    /**
     * Scans for the first entry whose cityPinYin equals the touched letter exactly, with case
     * counted. A match at index 5 calls setSelection(6), and a letter with no match leaves the
     * scroll where it is.
     */
    private void scrollToGroup(String groupName) {
        int selection = -1;
        for (int i = 0; i < cityList.size(); i++) {
            if (groupName.equals(cityList.get(i).cityPinYin)) {
                selection = i;
                break;
            }
        }

        if (selection != -1) {
            mPinnedSectionListView.setSelection(selection + 1);
        }
    }

    //搜索栏的监听事件
    private void initSearchView() {
        EditText mEditText = (EditText) findViewById(R.id.search_edit);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text is normalized by getCorrectSearchQuery before the search. Empty
                // text clears the highlight and jumps back to the top.
                if (s.length() > 0) {
                    presenter.doSearch(RegexValidateUtil.getCorrectSearchQuery(s.toString()));
                } else {
                    selectedPosition = -1;
                    presenter.updateListViewState();
                    // After the data change, as in doSearch: a data change after setSelection
                    // would restore the old scroll position.
                    mPinnedSectionListView.setSelection(0);
                }
            }
        });
    }

    @Override
    public void doSearch(String input) {
        // The lower-cased query is used as a regular expression with String.matches, which must
        // match the whole pinyin or name. A bare "bei" will not match "beijing" unless the
        // normalized query is a pattern that covers the rest.
        String searchString = input.toLowerCase();

        int selection = -1;

        for (int i = 0; i < cityList.size(); i++) {
            City mCityData = cityList.get(i);
            // Rows with cityType 1 are skipped so only city rows can be found, and the first match
            // wins.
            if (mCityData.cityType != 1) {
                if (mCityData.cityPinYin.matches(searchString) || mCityData.cityName.matches(searchString)) {
                    selection = i;
                    break;
                }
            }
        }

        // This is set even when nothing is found, so a failed search clears an earlier highlight.
        selectedPosition = selection;
        presenter.updateListViewState();

        // With no match the list keeps its current scroll position and only the highlight is
        // cleared.
        if (selection != -1) {
            mPinnedSectionListView.setSelection(selection);
        }
    }

    @Override
    public void updateListViewState() {
        // The index is copied first so that the rebind triggered by notifyDataSetChanged recolors
        // the rows with the new value.
        mCitySimpleAdapter.setSelectedPosition(selectedPosition);
        mCitySimpleAdapter.notifyDataSetChanged();
    }

    @Override
    public void setBack(String cityName) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_CITY, cityName);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Binds every row with one layout and shows either the group text or the city name depending
     * on cityType. Rows of type 1 are reported to the list as pinned section headers.
     */
    private static class SimpleAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter, View.OnClickListener {
        private final Context context;
        private final List<City> cityList;
        private int selectedPosition;
        private CitySelectPresenter presenter;

        public SimpleAdapter(Context context, List<City> cityList) {
            this.context = context;
            this.cityList = cityList;
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        public void setPresenter(CitySelectPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public int getCount() {
            return cityList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Recycles convertView through a ViewHolder kept in its tag. The click listener is
         * attached only when a view is first inflated.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder;
            City mCityData = cityList.get(position);
            if (convertView == null) {
                mViewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.list_city_selected_item_layout, null);
                mViewHolder.tvGroup = (TextView) convertView.findViewById(R.id.rowText);
                mViewHolder.tvCityName = (TextView) convertView.findViewById(R.id.rowSubText);
                convertView.setOnClickListener(this);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            if (mCityData.cityType == 1) {
                mViewHolder.tvGroup.setVisibility(View.VISIBLE);
                mViewHolder.tvCityName.setVisibility(View.GONE);
                mViewHolder.tvGroup.setText(mCityData.cityGroup);
            } else {
                mViewHolder.tvGroup.setVisibility(View.GONE);
                mViewHolder.tvCityName.setVisibility(View.VISIBLE);
                mViewHolder.tvCityName.setText(mCityData.cityName);
            }

            // Only the row at selectedPosition gets the green text and all others are reset to
            // black. This reset is needed because recycled views keep their old color.
            if (position == selectedPosition) {
                mViewHolder.tvCityName.setTextColor(ContextCompat.getColor(context, R.color.color_green_4c94));
            } else {
                mViewHolder.tvCityName.setTextColor(Color.BLACK);
            }
            // The position is stored on every bind, not only at inflation, because a recycled view
            // now stands for a different row and onClick reads its index from this tag.
            mViewHolder.tvGroup.setTag(position);
            return convertView;
        }

        static class ViewHolder {
            TextView tvGroup;
            TextView tvCityName;
        }

        /**
         * getItemViewType returns cityType directly, and ListView requires that value to be 0 or 1
         * to stay within this count.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public boolean isItemViewTypePinned(int viewType) {
            return viewType == 1;
        }

        @Override
        public int getItemViewType(int position) {
            return cityList.get(position).cityType;
        }

        /**
         * Reads the row index from the tag set in getView. Taps on position 0 and on entries with
         * a null cityId are ignored, and any other tap sends that city's name to the presenter.
         */
        @Override
        public void onClick(View view) {
            ViewHolder mViewHolder = (ViewHolder) view.getTag();
            int position = (int) mViewHolder.tvGroup.getTag();
            if (position == 0
                    || cityList.get(position).cityId == null) {
                return;
            }
            presenter.setBack(cityList.get(position).cityName);
        }
    }
}
