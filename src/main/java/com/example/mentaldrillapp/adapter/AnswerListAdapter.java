/*
 * Shows a list of answer strings for one question and grades only the first tap. The adapter holds
 * the 1-based index of the correct answer in right. getView draws each row, and each row's click
 * listener marks that row correct or wrong, sets the shared flags, refreshes the list and reports
 * the tapped 1-based index to the registered OnCheckClickListener. is_finish blocks every later
 * tap, and is_check makes later refreshes highlight the correct row.
 */
package com.example.mentaldrillapp.adapter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.mentaldrillapp.R;

import java.util.ArrayList;

public class AnswerListAdapter extends BaseAdapter {
    /**
     * Replaced by the constructor argument; getCount treats a null list as empty, but getItem and
     * getView index it directly.
     */
    private ArrayList<String> list = new ArrayList<>();
    private Activity context;
    /**
     * 1-based index of the correct answer, compared against position + 1.
     */
    private int right;
    /**
     * is_finish becomes true on the first tap and no shown code sets it back, so one answer is
     * graded per adapter; is_check becomes true only after a wrong tap and makes getView highlight
     * the correct row.
     */
    private boolean is_check = false,is_finish=false;
    private OnCheckClickListener onCheckClickListener;
    public SharedPreferences sharedPreferences;

    public AnswerListAdapter(Activity context, ArrayList<String> list, int right) {
        this.list = list;
        this.context = context;
        this.right = right;
    }


    @Override
    public int getCount() {
        if (list != null && list.size() > 0) {
            return list.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final ItemV holder;
        if (convertView == null) {
            holder = new ItemV();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_anwser, null);
            holder.tv_left = convertView.findViewById(R.id.tv_left);
            holder.tv_right = convertView.findViewById(R.id.tv_right);
            holder.re_item = convertView.findViewById(R.id.re_item);
            convertView.setTag(holder);
        } else {
            holder = (ItemV) convertView.getTag();
        }

        // Example with right = 3: after a wrong tap on row 0, the refresh draws row 2 (2 + 1 == 3)
        // in the correct color with tv_right shown. Text color and background are only ever set
        // here, never reset, so a recycled row view keeps whatever a click gave it.
        if (is_check) {
            if ((position + 1) == right) {
                holder.tv_left.setText(list.get(position));
                holder.tv_left.setTextColor(Color.parseColor("#2FCC71"));
                holder.tv_right.setVisibility(View.VISIBLE);
                holder.re_item.setBackgroundResource(R.drawable.anser_z);
            } else {
                holder.tv_left.setText(list.get(position));
                holder.tv_right.setVisibility(View.GONE);
            }
        } else {
            holder.tv_left.setText(list.get(position));
            holder.tv_right.setVisibility(View.GONE);
        }


        // A new listener is attached on every getView call and captures this row's position and
        // holder, so the click acts on the row as last drawn.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!is_finish) {
                    is_finish=true;
                    // A correct tap restyles only this row; is_check stays false, so the refresh
                    // draws the other rows plain.
                    if ((position + 1) == right) {
                        holder.tv_left.setTextColor(Color.parseColor("#2FCC71"));
                        holder.tv_right.setVisibility(View.VISIBLE);
                        holder.re_item.setBackgroundResource(R.drawable.anser_z);
                    } else {
                        // Setting is_check before notifyDataSetChanged is what makes the refresh
                        // reveal the correct row next to the tapped wrong one.
                        is_check=true;
                        holder.tv_left.setTextColor(Color.parseColor("#F94C48"));
                        holder.tv_right.setVisibility(View.GONE);
                        holder.re_item.setBackgroundResource(R.drawable.anser_f);

                    }
                    notifyDataSetChanged();
                    // Called after the refresh with the 1-based index, for example 1 for position
                    // 0, which matches how right is numbered.
                    onCheckClickListener.checkClick(position + 1);
                }
            }
        });
        return convertView;
    }

    /**
     * Row view references kept in the row's tag so a recycled view skips the findViewById lookups.
     */
    private class ItemV {
        private TextView tv_left, tv_right;
        private RelativeLayout re_item;
    }

    public void setOnCheckClickListener(OnCheckClickListener onCheckClickListener) {
        this.onCheckClickListener = onCheckClickListener;
    }

    public interface OnCheckClickListener {
        public void checkClick(int index);
    }


}
