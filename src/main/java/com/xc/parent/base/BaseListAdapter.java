/*
 * Base ListView adapter holding the items that subclasses render; setItems replaces the whole list
 * and refreshes the view.
 */
package com.xc.parent.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter{


    private List<T> items;
    public LayoutInflater inflater;
    public Context context;
    public BaseListAdapter(Context context) {
        this.context = context;
        items = new ArrayList<T>();
        inflater =  LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0, so items cannot be told apart by id.
        return 0;
    }


    /**
     * The list reference is kept as given, so later changes to it appear after the next notify.
     */
    public void setItems(List<T> it) {
        items = it;
        notifyDataSetChanged();
    }

}
