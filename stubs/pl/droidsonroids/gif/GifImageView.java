/*
 * Stand-in for android-gif-drawable's GifImageView, whose AAR decodes through Android-only native
 * libraries that can't load on this JVM: a plain ImageView, so the images set on it show as they are.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
