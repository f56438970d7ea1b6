/*
 * Holds one row's text view and fills it with an index line followed by the entry's content.
 */
package com.xq.dialoglogshow.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xq.dialoglogshow.R;
import com.xq.dialoglogshow.entity.BaseShowData;

import java.util.List;

class MyViewHolderData extends RecyclerView.ViewHolder {
    private TextView mTextView;

    public MyViewHolderData(View itemView) {
        super(itemView);
        mTextView = (TextView) itemView.findViewById(R.id.show_sdk_id_item_http_log_one_tv_content);
    }

    public void setData(BaseShowData data, List<BaseShowData> kvs) {
        int indexf = getLayoutPosition();
        // The index counts down from the list size. With 5 entries, position 0 shows 5 and
        // position 4 shows 1.
        StringBuilder bufferContent = new StringBuilder("Index：" + (kvs.size() - indexf) + "\n");
        bufferContent.append(data.getContent());

        mTextView.setText(bufferContent.toString());
    }

}
