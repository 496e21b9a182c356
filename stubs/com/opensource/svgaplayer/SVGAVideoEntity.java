// Stand-in for com.opensource.svgaplayer.SVGAVideoEntity (SVGA player): the animation file as read, not decoded into frames.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private final byte[] data;

    SVGAVideoEntity(byte[] data) {
        this.data = data;
    }
}
