/*
 * Base ListView adapter over a list of T. setList replaces the list and addList extends it, and
 * both refresh the views; getCount and getItem treat a null list as empty.
 */
package com.evvalio.zxmt.adapter;

import android.widget.BaseAdapter;

import java.util.Collection;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected List<? extends T> mList;

    public void setList(final List<? extends T> list)
    {
        mList = list;
        notifyDataSetChanged();
    }

    public void addList(final Collection collection)
    {
        // Needs a non-null list that accepts additions, set earlier through setList; a null list
        // throws NullPointerException here.
        mList.addAll(collection);
        notifyDataSetChanged();
    }


    @Override
    public int getCount()
    {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public T getItem(int position)
    {
        return mList != null ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }
}
