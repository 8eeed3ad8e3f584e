// Stand-in for com.uuzuche.lib_zxing.DisplayUtil (yipianfengye zxing-library, not served): sizes
// from the display. The real library fills screenWidthPx in ZXingLibrary.initDisplayOpinion;
// here it is read from the display when the class loads.
package com.uuzuche.lib_zxing;

import android.content.Context;
import android.content.res.Resources;

public class DisplayUtil {

    public static int screenWidthPx = Resources.getSystem().getDisplayMetrics().widthPixels;

    public static int dip2px(Context context, float dipValue) {
        return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
