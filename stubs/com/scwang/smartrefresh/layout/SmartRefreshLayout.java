// Stand-in for SmartRefreshLayout 1.x: keeps the default header/footer creators; each layout made
// afterwards creates its header and footer with them (kept hidden: no pull gestures here).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class SmartRefreshLayout extends FrameLayout {
    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;
    private View mHeader, mFooter;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Creators run for every layout, even one declaring its own header or footer in XML; the
        // library uses them only when none is declared.
        if (sHeaderCreator != null) mHeader = sHeaderCreator.createRefreshHeader(context, this);
        if (sFooterCreator != null) mFooter = sFooterCreator.createRefreshFooter(context, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (mHeader != null) addHidden(mHeader);
        if (mFooter != null) addHidden(mFooter);
    }

    private void addHidden(View view) {
        view.setVisibility(GONE);
        addView(view);
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    public interface DefaultRefreshHeaderCreator {
        View createRefreshHeader(Context context, SmartRefreshLayout layout);
    }

    public interface DefaultRefreshFooterCreator {
        View createRefreshFooter(Context context, SmartRefreshLayout layout);
    }
}
