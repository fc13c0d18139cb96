/*
 * RecyclerView adapter that shows a list of strings, draws the one at index pos as selected and
 * forwards each tap to an OnItemPositionClickListen with the tapped index and its string. The list
 * can be swapped through setList, but pos is fixed at construction and no method here changes it,
 * so the selected row stays the same for the adapter's lifetime.
 */
package com.example.mentaldrillapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mentaldrillapp.R;
import com.example.mentaldrillapp.util.listen.OnItemPositionClickListen;

import java.util.List;

public class HuEyeTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<String> mList;
    private OnItemPositionClickListen onItemPositionClickListen;

    /**
     * Index of the selected row, compared with each bound position; a value outside the list
     * selects nothing.
     */
    private int pos;


    public List<String> getList() {
        return mList;
    }

    /**
     * Only swaps the reference; the caller has to notify the adapter before rows redraw.
     */
    public void setList(List<String> mList) {
        this.mList = mList;
    }

    public HuEyeTimeAdapter(Context mContext, List<String> mList, int pos) {
        this.mContext = mContext;
        this.mList = mList;
        this.pos = pos;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot false lets RecyclerView add the view itself while the parent's layout
        // params still apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.time_eye_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv_time.setText(mList.get(position));
        // Set to true or false on every bind, because recycled views would otherwise keep the
        // selected state of a row they showed before.
        viewHolder.tv_time.setSelected(pos == position);
        viewHolder.tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time together with its string.
                onItemPositionClickListen.onClick(position, mList.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemPositionClickListen(OnItemPositionClickListen onItemPositionClickListen) {
        this.onItemPositionClickListen = onItemPositionClickListen;
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_time;
        public ViewHolder(@NonNull View view) {
            super(view);
            tv_time = view.findViewById(R.id.tv_time);
        }
    }
}
