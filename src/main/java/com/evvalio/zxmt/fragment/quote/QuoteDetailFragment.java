/*
 * Shows a quote's breakdown as an expandable list. Each QuoteDetailItem is one group row with its
 * name, its total price and an arrow. Its TypeItem sub-list becomes child rows under a bold header
 * row. The list has to be handed in through setDetailInfo before onViewCreated, because that is
 * where the adapter is built around it. The adapter reuses row views by keeping a holder in each
 * view's tag, so every bind sets all the text and styling again.
 */
package com.evvalio.zxmt.fragment.quote;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.core.domain.model.QuoteDetailItem;
import com.common.core.domain.model.TypeItem;
import com.common.core.presenter.IBasePresenter;
import com.evvalio.zxmt.R;
import com.evvalio.zxmt.fragment.NetWorkListenerFragment;

import java.util.List;

/**
 * 报价详情
 */

public class QuoteDetailFragment extends NetWorkListenerFragment {

    /**
     * Quote items to show as groups. It is set only through setDetailInfo and read once, when the
     * view is created.
     */
    private List<QuoteDetailItem> list;

    public static QuoteDetailFragment newInstance() {
        return new QuoteDetailFragment();
    }

    @Override
    public IBasePresenter generatePresenter() {
        return null;
    }

    /**
     * Only stores the reference. The adapter keeps whatever list this field holds when the view is
     * created, so calling this later with a different list does not change what is shown.
     */
    public void setDetailInfo(List<QuoteDetailItem> list) {
        this.list = list;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_quote_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ExpandableListView expandableListView = (ExpandableListView) view.findViewById(R.id.expand_list);
        // A null list still works here, because getGroupCount reports zero groups and the list is
        // shown empty.
        expandableListView.setAdapter(new QuoteDetailAdapter(getContext(), list));
    }

    /**
     * Maps groups to QuoteDetailItems and children to each item's TypeItem sub-list, with one
     * extra header row at child position 0. Child positions above 0 are shifted down by one to
     * index the sub-list.
     */
    static class QuoteDetailAdapter extends BaseExpandableListAdapter {
        private final List<QuoteDetailItem> groupList;
        private final LayoutInflater mInflater;
        private final Context mContext;

        @Override
        public int getGroupCount() {
            // A null group list means zero groups, so the view never asks for a group that does
            // not exist.
            return groupList != null ? groupList.size() : 0;
        }

        public QuoteDetailAdapter(Context context, List<QuoteDetailItem> groupList) {
            this.groupList = groupList;
            mContext = context;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Adds one to the sub-list size for the header row. For example, 3 type items give 4
            // children: position 0 is the header and positions 1 to 3 map to sub-list indexes 0 to
            // 2. A null sub-list gives no children, not even the header.
            return groupList.get(groupPosition).getList() != null ? groupList.get(groupPosition).getList().size() + 1 : 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Indexes the sub-list directly, without the header offset, so callers must subtract
            // one from the row position first, as getChildView does.
            return groupList.get(groupPosition).getList().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Applies the same shift: the header row gets id -1 and each item row gets its index
            // in the sub-list.
            return childPosition - 1;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder holder;
            // Inflates the row and caches its views in a holder only when there is no recycled
            // view; otherwise the holder comes back from the tag.
            if (convertView == null) {
                holder = new GroupViewHolder();
                convertView = mInflater.inflate(R.layout.layout_quote_group_item, parent, false);
                holder.groupName = (TextView) convertView.findViewById(R.id.row_name);
                holder.groupPrice = (TextView) convertView.findViewById(R.id.row_sub_name);
                holder.indicator = (ImageView) convertView.findViewById(R.id.right_arrow);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }
            QuoteDetailItem item = (QuoteDetailItem) getGroup(groupPosition);
            holder.groupName.setText(item.getName());
            holder.groupPrice.setText(mContext.getString(R.string.price_format, item.getTotalPrice()));
            // Chooses the arrow on every bind from isExpanded, since a recycled row may have
            // belonged to a group in the other state.
            holder.indicator.setBackgroundResource(isExpanded ? R.drawable.drop_arrow_up : R.drawable.drop_arrow_down);
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder holder;
            if (convertView == null) {
                holder = new ChildViewHolder();
                convertView = mInflater.inflate(R.layout.layout_quote_child_item, parent, false);
                holder.childName = (TextView) convertView.findViewById(R.id.row_name);
                holder.childPrice = (TextView) convertView.findViewById(R.id.row_sub_name);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }
            // Each branch sets bold, colour and text on both views, because a recycled row may
            // have last shown the other kind of row and would otherwise keep its styling.
            if (childPosition == 0) {
                holder.childName.getPaint().setFakeBoldText(true);
                holder.childName.setText(mContext.getString(R.string.project_name));
                holder.childPrice.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_black));
                holder.childPrice.getPaint().setFakeBoldText(true);
                holder.childPrice.setText(mContext.getString(R.string.quote));
            } else {
                // Converts the row position to a sub-list index, so row 1 reads the first
                // TypeItem.
                TypeItem item = (TypeItem) getChild(groupPosition, childPosition - 1);
                holder.childName.getPaint().setFakeBoldText(false);
                holder.childName.setText(item.getItemName());
                holder.childPrice.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                holder.childPrice.getPaint().setFakeBoldText(false);
                holder.childPrice.setText(mContext.getString(R.string.price_format, item.getItemPrice()));
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Every child row, including the header, reports as selectable.
            return true;
        }

        static class GroupViewHolder {
            TextView groupName;
            TextView groupPrice;
            ImageView indicator;
        }

        static class ChildViewHolder {
            TextView childName;
            TextView childPrice;
        }
    }
}
