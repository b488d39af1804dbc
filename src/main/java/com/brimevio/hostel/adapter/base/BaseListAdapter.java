/*
 * Base adapter for list views backed by a List: getView lets the subclass build the row in
 * bindView, then attaches a click listener to each registered in-row child id, passing the row
 * view, the clicked view, the position and the item at that position. setData replaces the backing
 * list and addData appends to it, each followed by notifyDataSetChanged; a null list becomes an
 * empty ArrayList so getCount never sees null.
 */
package com.brimevio.hostel.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 列表Adapter基类：子类在bindView中绑定每一行；
 * setOnInViewClickListener为行内指定id的控件设置点击回调
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> list;
    /**
     * Keyed by view id, so registering the same id again replaces the earlier listener;
     * LinkedHashMap keeps registration order when attaching.
     */
    private Map<Integer, onInternalClickListener> inViewListeners = new LinkedHashMap<Integer, onInternalClickListener>();

    public BaseListAdapter(Context context, List<T> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list == null ? new ArrayList<T>() : list;
    }

    public abstract View bindView(int position, View convertView, ViewGroup parent);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = bindView(position, convertView, parent);
        // Listeners are attached again on every getView because a recycled convertView still
        // carries closures bound to its previous position.
        bindInViewListeners(view, position);
        return view;
    }

    private void bindInViewListeners(final View parentV, final int position) {
        for (Map.Entry<Integer, onInternalClickListener> entry : inViewListeners.entrySet()) {
            View child = parentV.findViewById(entry.getKey());
            // Rows whose layout lacks the registered id are skipped instead of failing.
            if (child == null) {
                continue;
            }
            final onInternalClickListener listener = entry.getValue();
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getItem runs at click time, so if the list changed after binding, the item
                    // now at that position is passed.
                    listener.OnClickListener(parentV, v, position, getItem(position));
                }
            });
        }
    }

    /**
     * 行内控件点击：viewId为行内控件的id
     */
    public void setOnInViewClickListener(int viewId, onInternalClickListener listener) {
        inViewListeners.put(viewId, listener);
    }

    public void setData(List<T> list) {
        this.list = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        if (data != null) {
            // Appends into the current list object itself, which is the same list the caller
            // handed to the constructor or setData.
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addAll(List<T> data) {
        addData(data);
    }

    public List<T> getData() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay with an item when the data changes.
        return position;
    }

    public interface onInternalClickListener {
        void OnClickListener(View parentV, View v, Integer position, Object values);
    }
}
