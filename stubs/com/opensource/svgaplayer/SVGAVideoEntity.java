// Stand-in for the SVGA player's parsed animation: holds the bytes that were read; nothing is
// decoded.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    final byte[] data;

    SVGAVideoEntity(byte[] data) {
        this.data = data;
    }
}
