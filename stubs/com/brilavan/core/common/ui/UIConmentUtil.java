package com.brilavan.core.common.ui;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the ad host's UI helper: takes a view out of its parent.
 */
public class UIConmentUtil {
    public static void removeView(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
