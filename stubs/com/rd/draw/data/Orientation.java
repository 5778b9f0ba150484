// Stand-in for PageIndicatorView's Orientation (com.rd, not served): the value the app uses.
package com.rd.draw.data;

public enum Orientation {
    HORIZONTAL
}
