/*
 * For each VoiceBase, shows the same note glyph on a colored tile, hides removed items and reports
 * taps with the item's title and bound position to the listener from the constructor. The list is
 * the caller's own and is returned by getList, so flags can be changed there and redrawn with a
 * notify call.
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
import com.example.mentaldrillapp.base.VoiceBase;

import java.util.List;

/**
 * The sound tiles: a removed tile is hidden, the selected one highlighted; a tap reports the
 * tile's clip (its title) and position.
 */
public class VoiceSupperzzleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<VoiceBase> mList;
    /**
     * Called on every tap without a null check.
     */
    private MyVoiceSupperzzleAdapter listener;

    public VoiceSupperzzleAdapter(Context mContext, List<VoiceBase> mList, MyVoiceSupperzzleAdapter listener) {
        this.mContext = mContext;
        this.mList = mList;
        this.listener = listener;
    }

    public List<VoiceBase> getList() {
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
        final VoiceBase item = mList.get(position);
        TextView tv = holder.itemView.findViewById(R.id.tv_item_text);
        // Every tile shows the same glyph, so tiles differ on screen only by color and visibility.
        tv.setText("♪");
        tv.setTextColor(Color.WHITE);
        // ifswitchover picks orange #FF9600, otherwise blue #0084F4; the color is set on each bind
        // because views are reused.
        tv.setBackgroundColor(Color.parseColor(item.isIfswitchover() ? "#FF9600" : "#0084F4"));
        // INVISIBLE keeps the tile's slot so the other tiles do not shift; an invisible view also
        // receives no touches, so removed tiles cannot be tapped.
        holder.itemView.setVisibility(item.isIfremove() ? View.INVISIBLE : View.VISIBLE);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // item is captured at bind time, so the reported title is that of the item bound
                // to this row.
                listener.OnItemClickListener(item.getTitle(), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface MyVoiceSupperzzleAdapter {
        void OnItemClickListener(String title, int position);
    }
}
