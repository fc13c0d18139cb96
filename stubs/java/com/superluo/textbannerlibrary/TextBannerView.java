// Stands in for TextBannerView (com.superluo.textbannerlibrary): one text line that flips through its data every 3 s and reports taps.
package com.superluo.textbannerlibrary;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The text just changes in place every 3 s, with none of TextBannerView's slide animation or its
 * interval and direction attributes.
 */
public class TextBannerView extends TextView implements Runnable {
    private List<String> datas = new ArrayList<>();
    private int position;

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setDatas(List<String> datas) {
        this.datas = datas;
        position = -1;
        removeCallbacks(this);
        run();
    }

    public void setItemOnClickListener(ITextBannerItemClickListener listener) {
        setOnClickListener(v -> {
            if (position >= 0) listener.onItemClick(datas.get(position), position);
        });
    }

    @Override
    public void run() {
        if (datas.isEmpty()) return;
        position = (position + 1) % datas.size();
        setText(datas.get(position));
        if (datas.size() > 1) postDelayed(this, 3000);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
