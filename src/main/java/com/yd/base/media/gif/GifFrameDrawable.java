package com.yd.base.media.gif;

/**
 * The name the s2s renderer uses for an animated GIF drawable; it plays like AnimatedGifDrawable.
 */
public class GifFrameDrawable extends AnimatedGifDrawable {

    public GifFrameDrawable(FrameSequence sequence) {
        super(sequence);
    }
}
