// Stand-in for PageIndicatorView's AnimationType (com.rd, not served): the value the app uses.
package com.rd.animation.type;

public enum AnimationType {
    SLIDE
}
