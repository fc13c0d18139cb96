/*
 * A layout that reserves the system status bar's height. Both constructors run init, which reads
 * that height from the platform's status_bar_height dimension and reads the use_type attribute.
 * With type 0 the view measures to exactly that height. With type 1 it lays out its children
 * normally below a top padding of that height.
 */
package com.example.mentaldrillapp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.example.mentaldrillapp.R;

public class StatusBarHeightView extends RelativeLayout {

    private int statusBarHeight;

    /**
     * 0：只占状态栏高度；1：作为RelativeLayout并在顶部留出状态栏高度
     */
    private int type;

    public StatusBarHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }


    public StatusBarHeightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(@Nullable AttributeSet attrs) {
        // getIdentifier returns 0 when the dimension is absent, and the height then stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if ( Build.VERSION.SDK_INT >=  Build.VERSION_CODES.KITKAT) {
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
        } else {
            statusBarHeight = 0;
        }
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.StatusBarHeightView);
            // If the attribute or attrs is missing, type stays 0.
            type = a.getInt(R.styleable.StatusBarHeightView_use_type, 0);
            a.recycle();
        }
        if (type == 1) {
            // Only the top padding is replaced, and the other sides keep their values.
            setPadding(getPaddingLeft(), statusBarHeight, getPaddingRight(), getPaddingBottom());
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (type == 0) {
            // Width follows the parent's spec, while the children and the height spec are not
            // measured.
            setMeasuredDimension (getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), statusBarHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
