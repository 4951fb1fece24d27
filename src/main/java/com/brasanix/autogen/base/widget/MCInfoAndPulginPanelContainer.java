/*
 * A RelativeLayout whose measured width is always the full display width. It adds nothing else
 * over its parent class, and both constructors keep the default inflation behaviour.
 */
package com.brasanix.autogen.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** Holds the info panel, the plugin panel and the info shade; it slides beside the navigation. */
public class MCInfoAndPulginPanelContainer extends RelativeLayout {

    public MCInfoAndPulginPanelContainer(Context context) {
        super(context);
    }

    public MCInfoAndPulginPanelContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Keeps the screen's width while it slides, where its parent would squeeze it into the rest. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The offered width is replaced by an exact display width. On a 720 px screen with 576 px
        // offered, it is still measured 720 px wide. Height measuring is unchanged.
        super.onMeasure(MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().widthPixels,
                MeasureSpec.EXACTLY), heightMeasureSpec);
    }
}
