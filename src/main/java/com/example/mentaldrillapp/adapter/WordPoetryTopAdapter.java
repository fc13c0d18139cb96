package com.example.mentaldrillapp.adapter;

import android.content.Context;

import java.util.List;

/**
 * The poetry answer grid: the lines picked so far.
 */
public class WordPoetryTopAdapter extends WordGroupTopAdapter {
    public WordPoetryTopAdapter(Context mContext, List<String> mList) {
        super(mContext, mList, 0);
    }
}
