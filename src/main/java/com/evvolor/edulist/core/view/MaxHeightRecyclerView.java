/*
 * A RecyclerView whose height can be capped by a maxHeight XML attribute. When the cap is
 * positive, onMeasure replaces the parent's height spec with an AT_MOST spec of that size, so the
 * list grows with its content up to the cap. Only the attribute constructors read the cap, so the
 * one-argument constructor never limits the height.
 */
package com.evvolor.edulist.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.evvolor.edulist.core.R;

public class MaxHeightRecyclerView extends RecyclerView {

    private int maxHeight;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }


    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.maxHeight_RecyclerView);
        // match_parent and wrap_content come back as negative values, which leave the cap
        // disabled, just like the default of 0.
        maxHeight = a.getLayoutDimension(R.styleable.maxHeight_RecyclerView_maxHeight, maxHeight);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The parent's spec is discarded completely. For example, a cap of 300 with an EXACTLY 500
        // spec from the parent measures as AT_MOST 300.
        heightSpec = maxHeight > 0 ? MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) : heightSpec;
        super.onMeasure(widthSpec, heightSpec);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }
}
