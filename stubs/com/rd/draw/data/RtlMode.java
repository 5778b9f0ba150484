// Stand-in for PageIndicatorView's RtlMode (com.rd, not served): the value the app uses.
package com.rd.draw.data;

public enum RtlMode {
    Off
}
