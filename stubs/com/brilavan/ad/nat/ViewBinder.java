package com.brilavan.ad.nat;

import android.view.View;

/**
 * Stand-in for the ad host's ViewBinder: the host's layout that a native ad is shown in.
 */
public class ViewBinder {
    private final View layoutView;

    public ViewBinder(View layoutView) {
        this.layoutView = layoutView;
    }

    public View getLoayView() {
        return layoutView;
    }
}
