/*
 * Renders each filter label in the drawer's ListView as a text row with a marker image, and reuses
 * inflated rows through a ViewHolder kept in the view's tag. A checked label gets a selected text
 * state and a visible marker. An unchecked one is deselected and its marker is INVISIBLE, so the
 * row keeps its layout space.
 */
package com.evvalio.zxmt.adapter.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.core.domain.response.FilterResult;
import com.evvalio.zxmt.R;
import com.evvalio.zxmt.adapter.BaseListAdapter;

public class HomeFilterAdapter extends BaseListAdapter<FilterResult.Label> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder in the tag, so the findViewById lookups run
        // once per inflated view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.home_filter_item, parent, false);
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.filter_image_view);
            holder.textView = (TextView) convertView
                    .findViewById(R.id.filter_text_view);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        FilterResult.Label label = mList.get(position);
        // A null label leaves the recycled row showing whatever it held before.
        if (label != null) {
            if (label.isCheck()) {
                holder.textView.setSelected(true);
                holder.imageView.setVisibility(View.VISIBLE);
            }
            else {
                holder.textView.setSelected(false);
                holder.imageView.setVisibility(View.INVISIBLE);
            }
            holder.textView.setText(label.getShowText()
                    );
        }
        return convertView;
    }

    public static final class ViewHolder {

        public ImageView imageView;
        public TextView textView;

    }

}
