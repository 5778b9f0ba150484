// Stand-in for the ijkplayer example's IjkVideoView: a plain view that keeps the player state
// (path, playing, volume), reports rendering start when started and takes the room its parent
// offers, as the player's render view does; it decodes nothing.
package tv.danmaku.ijk.media.example.widget.media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class IjkVideoView extends FrameLayout {
    private String mPath;
    private StandInPlayer mMediaPlayer;
    private VideoViewListener mVideoViewListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Takes the room its parent offers, as the player's render view does before a video gives it a size. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(MeasureSpec.makeMeasureSpec(getDefaultSize(0, widthMeasureSpec), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getDefaultSize(0, heightMeasureSpec), MeasureSpec.EXACTLY));
    }

    public void setVideoPath(String path) {
        mPath = path;
        mMediaPlayer = new StandInPlayer();
    }

    public void setVideoPath(String path, VideoViewListener listener) {
        mVideoViewListener = listener;
        setVideoPath(path);
        if (listener != null) {
            listener.surfaceCreated();
        }
    }

    public void start() {
        if (mMediaPlayer == null) {
            return;
        }
        mMediaPlayer.playing = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (mOnInfoListener != null && mMediaPlayer != null && mMediaPlayer.playing) {
                    mOnInfoListener.onInfo(mMediaPlayer, IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
                }
            }
        });
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.playing;
    }

    public void suspend() {
        if (mMediaPlayer != null) {
            mMediaPlayer.playing = false;
        }
    }

    public void stopPlayback() {
        suspend();
    }

    public void pause() {
        suspend();
    }

    public void resume() {
        if (mMediaPlayer != null) {
            mMediaPlayer.playing = true;
        }
    }

    public void release(boolean clearTargetState) {
        mMediaPlayer = null;
        if (mVideoViewListener != null) {
            mVideoViewListener.surfaceDestroyed();
        }
    }

    public void stopBackgroundPlay() {
        mMediaPlayer = null;
    }

    public void toggleAspectRatio(int aspectRatio) {
    }

    public void setVolume(float leftVolume, float rightVolume) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    public IMediaPlayer getIMediaPlayer() {
        return mMediaPlayer;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        mOnInfoListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    private static class StandInPlayer implements IMediaPlayer {
        boolean playing;
        float leftVolume = 1f, rightVolume = 1f;

        @Override
        public boolean isPlaying() {
            return playing;
        }

        @Override
        public void setVolume(float leftVolume, float rightVolume) {
            this.leftVolume = leftVolume;
            this.rightVolume = rightVolume;
        }
    }
}
