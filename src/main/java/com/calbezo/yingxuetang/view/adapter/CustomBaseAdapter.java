package com.calbezo.yingxuetang.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * BaseAdapter over a list set with setDatas; subclasses write getView with inflater and put the
 * row's item in data.
 */
public abstract class CustomBaseAdapter<T> extends BaseAdapter {
    protected LayoutInflater inflater;
    protected T data;
    private List<T> datas;

    public CustomBaseAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setDatas(List<T> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public T getData(int position) {
        return datas.get(position);
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return getData(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
