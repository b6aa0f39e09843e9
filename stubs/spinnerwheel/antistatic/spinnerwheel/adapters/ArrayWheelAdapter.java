/*
 * Stand-in for the android-spinnerwheel library's ArrayWheelAdapter: not the real library; makes
 * one view per array item from the item layout, with the item's text in the view of the item
 * text id.
 */
package antistatic.spinnerwheel.adapters;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class ArrayWheelAdapter<T> {
    private final Context context;
    private final T[] items;
    private int itemResource;
    private int itemTextResource;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    public void setItemResource(@LayoutRes int itemResource) {
        this.itemResource = itemResource;
    }

    public void setItemTextResource(@IdRes int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    public int getItemsCount() {
        return items.length;
    }

    /**
     * Returns a new view of the item at index.
     */
    public View getItem(int index) {
        View view = LayoutInflater.from(context).inflate(itemResource, null, false);
        ((TextView) view.findViewById(itemTextResource)).setText(String.valueOf(items[index]));
        return view;
    }
}
