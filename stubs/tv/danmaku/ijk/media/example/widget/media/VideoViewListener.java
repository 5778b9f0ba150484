// Stand-in for the ijkplayer example's surface listener of IjkVideoView.
package tv.danmaku.ijk.media.example.widget.media;

public interface VideoViewListener {
    void surfaceCreated();

    void surfaceDestroyed();
}
