/*
 * Shows each string of the list on a tile whose background depends on type: 0 gives #FFE7C2, and
 * any other value gives white. A tap reports its position, and the string at that position read at
 * click time, to the listener set through setOnItemPositionClickListen. That setter must be called
 * before the first tap. getList returns the same list, so a caller can move strings and then
 * notify.
 */
package com.example.mentaldrillapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mentaldrillapp.R;
import com.example.mentaldrillapp.util.listen.OnItemPositionClickListen;

import java.util.List;

/**
 * A grid of phrase tiles: type 0 is the answer being built, type 1 the pool to pick from.
 */
public class WordGroupTopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<String> mList;
    private int type;
    /**
     * Stays null until the setter runs; a tap before that throws NullPointerException.
     */
    private OnItemPositionClickListen onItemPositionClickListen;

    public WordGroupTopAdapter(Context mContext, List<String> mList, int type) {
        this.mContext = mContext;
        this.mList = mList;
        this.type = type;
    }

    public List<String> getList() {
        return mList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_drill_text, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        TextView tv = holder.itemView.findViewById(R.id.tv_item_text);
        tv.setText(mList.get(position));
        tv.setBackgroundColor(Color.parseColor(type == 0 ? "#FFE7C2" : "#FFFFFF"));
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the list when tapped, so the reported string is the list's current content
                // at the bound position.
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
}
