/*
 * Inflates item_drill_text for each FastScanBase and shows its title. A tap on the text calls the
 * listener given to the constructor with that title and the bound position. The list is kept as
 * passed, so changes the owner makes to it show after a notify call.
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
import com.example.mentaldrillapp.base.FastScanBase;

import java.util.List;

/**
 * The fast-scan options; a tap reports the option's title and position.
 */
public class FastScanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<FastScanBase> mList;
    /**
     * Must be non-null, because every tap calls it without a check.
     */
    private MyVoiceSupperzzleAdapter listener;

    public FastScanAdapter(Context mContext, List<FastScanBase> mList, MyVoiceSupperzzleAdapter listener) {
        this.mContext = mContext;
        this.mList = mList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the inflated
        // item.
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_drill_text, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        TextView tv = holder.itemView.findViewById(R.id.tv_item_text);
        // Title and position are captured when the row is bound; a tap reports those values rather
        // than ones read at click time.
        final String title = mList.get(position).getTitle();
        tv.setText(title);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnItemClickListener(title, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Has the same shape as VoiceSupperzzleAdapter's nested interface but is a separate type, so
     * one implementation does not serve both.
     */
    public interface MyVoiceSupperzzleAdapter {
        void OnItemClickListener(String title, int position);
    }
}
