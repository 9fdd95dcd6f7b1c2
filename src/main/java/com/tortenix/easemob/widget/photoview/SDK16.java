package com.tortenix.easemob.widget.photoview;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

/**
 * Due to the use of {@link android.view.View#postOnAnimation(Runnable)} method
 * the lib required Api Level 16 or later.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {

    /**
     * Callers must be on API 16 or later. The runnable runs on the view's next animation frame.
     */
    public static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }
}
