package com.example.mentaldrillapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The reading text's ScrollView; a fling moves it slowly.
 */
public class ReadSlowScrollView extends ScrollView {
    public ReadSlowScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void fling(int velocityY) {
        super.fling(velocityY / 4);
    }
}
