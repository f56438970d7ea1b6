package com.xq.dialoglogshow.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.xq.dialoglogshow.R;
import com.xq.dialoglogshow.entity.BaseShowData;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the log viewer's current tab.
 */
public class ShowDataAdapter extends RecyclerView.Adapter<MyViewHolderData> {
    public final List<BaseShowData> items = new ArrayList<>();

    public void setItems(List<? extends BaseShowData> data) {
        items.clear();
        if (data != null) items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolderData onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolderData(LayoutInflater.from(parent.getContext()).inflate(R.layout.show_sdk_httplog_item_one_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolderData holder, int position) {
        holder.setData(items.get(position), items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
