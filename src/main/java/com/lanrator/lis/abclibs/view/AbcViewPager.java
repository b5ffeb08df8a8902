package com.lanrator.lis.abclibs.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the main screen.
 */
public class AbcViewPager extends ViewPager {

    public AbcViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
