/*
 * Grid of style names from which the user picks at most three; selectedTypes keeps the chosen
 * names in the order they were picked. Each holder is given its type, position and adapter at bind
 * time. A click adds a new style while fewer than three are chosen. Otherwise it drops the oldest
 * choice and adds the new one, redrawing both rows. Clicking a style that is already chosen
 * changes nothing. Each chip's width is a quarter of the screen width minus dp_60.
 */
package com.evvalio.zxmt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvalio.zxmt.R;

import java.util.ArrayList;
import java.util.List;

public class StylesAdapter
        extends com.common.core.common.recyclerview.adapter.BaseRecyclerAdapter<String, StylesAdapter.StyleItemViewHolder> {

    private final ArrayList<String> selectedTypes;

    private int itemWidth ;

    public StylesAdapter(Context context, List<String> styles) {
        super(context);
        setList(styles);
        selectedTypes = new ArrayList<>(3);
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        // Example: a 1080 px screen where dp_60 resolves to 180 px gives (1080 - 180) / 4 = 225 px
        // per item.
        itemWidth = (widthPixels - context.getResources().getDimensionPixelSize(R.dimen.dp_60)) / 4;
    }

    @Override
    public StyleItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StyleItemViewHolder(mInflater.inflate(R.layout.list_bid_style_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(StyleItemViewHolder holder, int position) {
        String type = mList.get(position);
        holder.setType(type);
        holder.rowName.setWidth(itemWidth);
        holder.rowName.setText(type);
        holder.setAdapter(this);
        // The selected look comes only from membership in selectedTypes, so notifyItemChanged is
        // enough to redraw a row after the list changes.
        holder.rowName.setSelected(selectedTypes.contains(type));
        holder.setPosition(position);
    }

    /**
     * Returns the live list rather than a copy; holders change it directly in onClick.
     */
    public ArrayList<String> getSelectedTypes() {
        return selectedTypes;
    }

    static class StyleItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView rowName;

        private String type;

        private int position;

        private StylesAdapter adapter;

        public void setAdapter(StylesAdapter adapter) {
            this.adapter = adapter;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setType(String type) {
            this.type = type;
        }

        public StyleItemViewHolder(View itemView) {
            super(itemView);
            rowName = (TextView) itemView.findViewById(R.id.rowText);
            rowName.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (adapter.getSelectedTypes().size() < 3) {
                if (!adapter.getSelectedTypes().contains(type)) {
                    adapter.getSelectedTypes().add(type);
                    adapter.notifyItemChanged(position);
                }
            } else {
                if (!adapter.getSelectedTypes().contains(type)) {
                    // Index 0 is the oldest choice, because new choices are appended to the end.
                    String removedType = adapter.getSelectedTypes().get(0);
                    adapter.getSelectedTypes().remove(removedType);
                    // The removed style's row is found by name, because its holder may no longer
                    // be bound.
                    adapter.notifyItemChanged(adapter.mList.indexOf(removedType));
                    adapter.getSelectedTypes().add(type);
                    adapter.notifyItemChanged(position);
                }
            }
        }
    }
}
