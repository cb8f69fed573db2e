// Stand-in for PLDroidPlayer (com.pili.pldroid.player.widget.PLVideoTextureView): plays a file path or URL
// with Android's MediaPlayer on a TextureView, sized by the display aspect ratio mode and turned by the
// display orientation.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;

public class PLVideoTextureView extends FrameLayout implements IMediaController.MediaPlayerControl {

    public static final int ASPECT_RATIO_ORIGIN = 0;
    public static final int ASPECT_RATIO_FIT_PARENT = 1;
    public static final int ASPECT_RATIO_PAVED_PARENT = 2;
    public static final int ASPECT_RATIO_16_9 = 3;
    public static final int ASPECT_RATIO_4_3 = 4;

    private final TextureView mTextureView;
    private Surface mSurface;
    private MediaPlayer mPlayer;
    private String mPath;
    private boolean mPrepared;
    private boolean mStartWanted;
    private boolean mLooping;
    private int mVideoWidth;
    private int mVideoHeight;
    private int mAspectRatio = ASPECT_RATIO_FIT_PARENT;
    private int mOrientation;
    private AVOptions mOptions;
    private IMediaController mController;
    private PLOnCompletionListener mOnCompletionListener;
    private PLOnInfoListener mOnInfoListener;
    private PLOnErrorListener mOnErrorListener;

    public PLVideoTextureView(Context context) {
        this(context, null);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextureView = new TextureView(context);
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                mSurface = new Surface(surface);
                if (mPlayer != null) {
                    mPlayer.setSurface(mSurface);
                } else {
                    openVideo();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                if (mPlayer != null) {
                    mPlayer.setSurface(null);
                }
                mSurface.release();
                mSurface = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
    }

    public void setAVOptions(AVOptions options) {
        mOptions = options;
    }

    public void setVideoPath(String path) {
        release();
        mPath = path;
        openVideo();
    }

    private void openVideo() {
        if (mPath == null) {
            return;
        }
        mPrepared = false;
        mPlayer = new MediaPlayer();
        mPlayer.setLooping(mLooping);
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPrepared = true;
                if (mController != null) {
                    mController.setEnabled(true);
                }
                if (mStartWanted) {
                    mp.start();
                }
            }
        });
        mPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                mVideoWidth = width;
                mVideoHeight = height;
                requestLayout();
            }
        });
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mStartWanted = false;
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion();
                }
            }
        });
        mPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (mOnInfoListener != null) {
                    mOnInfoListener.onInfo(what, extra);
                }
                return true;
            }
        });
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return mOnErrorListener != null && mOnErrorListener.onError(PLOnErrorListener.MEDIA_ERROR_UNKNOWN);
            }
        });
        try {
            // Android's MediaPlayer opens the path here, so live-stream protocols it does not
            // handle, such as RTMP, end at the error listener, unlike PLDroidPlayer, which plays
            // them.
            mPlayer.setDataSource(mPath);
            if (mSurface != null) {
                mPlayer.setSurface(mSurface);
            }
            mPlayer.prepareAsync();
        } catch (Exception e) {
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(PLOnErrorListener.MEDIA_ERROR_UNKNOWN);
            }
        }
    }

    private void release() {
        if (mPlayer != null) {
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
        mPrepared = false;
    }

    @Override
    public void start() {
        mStartWanted = true;
        if (mPlayer != null && mPrepared) {
            mPlayer.start();
        } else if (mPlayer == null && mPath != null) {
            openVideo();
        }
    }

    @Override
    public void pause() {
        mStartWanted = false;
        if (mPlayer != null && mPrepared && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    public void stopPlayback() {
        mStartWanted = false;
        release();
        if (mController != null) {
            mController.hide();
        }
    }

    @Override
    public boolean isPlaying() {
        return mPlayer != null && mPrepared && mPlayer.isPlaying();
    }

    @Override
    public long getDuration() {
        return mPlayer != null && mPrepared ? mPlayer.getDuration() : -1;
    }

    @Override
    public long getCurrentPosition() {
        return mPlayer != null && mPrepared ? mPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(long pos) {
        if (mPlayer != null && mPrepared) {
            mPlayer.seekTo((int) pos);
        }
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
        if (mPlayer != null) {
            mPlayer.setLooping(looping);
        }
    }

    public void setMediaController(IMediaController controller) {
        if (mController != null) {
            mController.hide();
        }
        mController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            controller.setAnchorView(this);
            controller.setEnabled(mPrepared);
        }
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        mOnInfoListener = listener;
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setDisplayAspectRatio(int ratio) {
        mAspectRatio = ratio;
        requestLayout();
    }

    /** Turns the picture clockwise by 0, 90, 180 or 270 degrees. */
    public void setDisplayOrientation(int degree) {
        mOrientation = degree;
        mTextureView.setRotation(degree);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        boolean turned = mOrientation % 180 != 0;
        // The size the picture takes on screen, before the view is turned.
        int videoW = turned ? mVideoHeight : mVideoWidth;
        int videoH = turned ? mVideoWidth : mVideoHeight;
        int w = width;
        int h = height;
        if (videoW > 0 && videoH > 0 && width > 0 && height > 0) {
            float aspect = (float) videoW / videoH;
            if (mAspectRatio == ASPECT_RATIO_16_9) {
                aspect = turned ? 9f / 16f : 16f / 9f;
            } else if (mAspectRatio == ASPECT_RATIO_4_3) {
                aspect = turned ? 3f / 4f : 4f / 3f;
            }
            if (mAspectRatio == ASPECT_RATIO_ORIGIN) {
                w = Math.min(videoW, width);
                h = Math.min(videoH, height);
            } else {
                boolean wider = aspect > (float) width / height;
                boolean fillWidth = mAspectRatio == ASPECT_RATIO_PAVED_PARENT ? !wider : wider;
                if (fillWidth) {
                    h = (int) (width / aspect);
                } else {
                    w = (int) (height * aspect);
                }
            }
        }
        if (turned) {
            int t = w;
            w = h;
            h = t;
        }
        mTextureView.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int w = mTextureView.getMeasuredWidth();
        int h = mTextureView.getMeasuredHeight();
        int l = (right - left - w) / 2;
        int t = (bottom - top - h) / 2;
        mTextureView.layout(l, t, l + w, t + h);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }
}
