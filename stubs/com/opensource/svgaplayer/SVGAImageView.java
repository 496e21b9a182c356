// Stand-in for com.opensource.svgaplayer.SVGAImageView (SVGA player): an ImageView that holds an animation; it draws no frames.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private SVGAVideoEntity videoItem;
    private int loops;
    private boolean animating;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    /** Starts only once an animation has been set. */
    public void startAnimation() {
        animating = videoItem != null;
    }

    public void stopAnimation() {
        animating = false;
    }

    /** Drops the animation; a later start needs a new setVideoItem. */
    public void clear() {
        animating = false;
        videoItem = null;
    }
}
