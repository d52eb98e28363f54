package com.teldarex.masyarakat.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * A "please wait" dialog with the given layout and no title, which only the code closes.
 */
public class MyLoadingDialog extends Dialog {

    public MyLoadingDialog(Context context, int layout) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout);
        setCancelable(false);
    }
}
