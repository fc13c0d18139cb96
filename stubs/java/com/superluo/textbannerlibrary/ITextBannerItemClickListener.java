// Stands in for TextBannerView's tap listener (com.superluo.textbannerlibrary).
package com.superluo.textbannerlibrary;

public interface ITextBannerItemClickListener {
    void onItemClick(String data, int position);
}
