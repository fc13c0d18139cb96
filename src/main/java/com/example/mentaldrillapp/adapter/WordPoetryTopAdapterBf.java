package com.example.mentaldrillapp.adapter;

import android.content.Context;

import java.util.List;

/**
 * The poetry pool grid: the lines still to pick.
 */
public class WordPoetryTopAdapterBf extends WordGroupTopAdapter {
    public WordPoetryTopAdapterBf(Context mContext, List<String> mList) {
        super(mContext, mList, 1);
    }
}
