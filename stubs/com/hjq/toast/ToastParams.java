// Stand-in for com.hjq.toast.ToastParams (getActivity/Toaster 12.x): what Toaster.show shows.
package com.hjq.toast;

import com.hjq.toast.style.CustomToastStyle;

public class ToastParams {
    public CharSequence text;
    /** null: a plain system toast. */
    public CustomToastStyle style;
}
