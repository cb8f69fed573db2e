/*
 * Video playback controller for the Pili player, drawn as a vertical strip: a play/pause button,
 * two time labels and a vertical seek bar, plus a back button at the opposite edge, with the icons
 * and labels turned a quarter turn. Children are created in code and placed at fixed dp offsets in
 * onLayout. A Handler runs two messages: SHOW_PROGRESS reads the player's position into the bar
 * and labels and re-posts itself every 200 ms while playing, shown and not dragging, and FADE_OUT
 * hides the controller after a timeout. show does nothing until setFullScreen(true). While the
 * user drags, the music stream is muted and seeks are debounced by 200 ms.
 */
package com.calvitia.ecar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.pili.pldroid.player.IMediaController;

import java.util.Locale;

public class EcarVideoControllerView extends ViewGroup implements IMediaController {
    private Context mContext;
    private IMediaController.MediaPlayerControl mPlayer;
    /**
     * Placeholder until init reads the real screen density.
     */
    private float mDensity = 2.0f;
    /**
     * Default auto-hide delay in ms; setAnchorView(null) sets it to 0, so later show() calls never
     * schedule a fade.
     */
    private int DEFAULT_OUT_TIME = 3000;
    private boolean mShowing;
    private boolean mDragging;
    private static final int SHOW_PROGRESS = 2;
    private static final int FADE_OUT = 1;

    private ImageView backBtn;
    private ImageView playBtn;
    private FrameLayout frameLayout;
    private int controllerHeight;
    private TextView totalTime;
    private TextView currentTime;
    private VerticalSeekBar seekBar;
    private AudioManager mAM;
    private boolean isPlaying = false;

    /**
     * Never reassigned in this class, so seeking happens during the drag rather than on release.
     */
    private boolean mInstantSeeking = true;
    private static final int SEEK_TO_POST_DELAY_MILLIS = 200;

    /**
     * Duration cached by setProgress; it maps seek-bar values from 0..1000 to milliseconds.
     */
    private long mDuration;
    /**
     * The last delayed seek; each new drag step cancels it, so only the position held for 200 ms
     * is sought.
     */
    private Runnable mLastSeekBarRunnable;
    /**
     * True only between touch start and stop, so programmatic bar updates do not trigger seeks.
     */
    private boolean isUserChangeSeekBar = false;

    private boolean isFullScreen =false;

    public EcarVideoControllerView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public EcarVideoControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public EcarVideoControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private void init() {
        mAM = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mDensity = dm.density;
        // The strip's width in pixels, 68dp, which onLayout uses as the reference for every
        // offset.
        controllerHeight = (int) (68 * mDensity);
        initView();
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * Only records the state and updates the icon; it does not start or pause the player.
     */
    public void setPlaying(boolean playing) {
        isPlaying = playing;
        updatePausePlay();
    }

    private void initView() {
        frameLayout = new FrameLayout(mContext);
        frameLayout.setBackgroundColor(mContext.getResources().getColor(R.color.transparent_gray));
        addView(frameLayout);
        playBtn = new ImageView(mContext);
        playBtn.setImageResource(R.mipmap.icon_legend_video_play);
        playBtn.setOnClickListener(playBtnListener);
        addView(playBtn);
        totalTime = new TextView(mContext);
        totalTime.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        totalTime.setText("00:00");
        totalTime.setTextColor(mContext.getResources().getColor(R.color.white));
        addView(totalTime);
        currentTime = new TextView(mContext);
        currentTime.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        currentTime.setText("00:00");
        currentTime.setTextColor(mContext.getResources().getColor(R.color.white));
        addView(currentTime);
        seekBar = new VerticalSeekBar(mContext);
        seekBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Progress is in thousandths of the duration.
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(mSeekListener);
        seekBar.setOnSeekBarOnTouchListener(seekBarOnTouchListener);
        addView(seekBar);
        backBtn = new ImageView(mContext);
        backBtn.setImageResource(R.mipmap.icon_take_video_back);
        backBtn.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        backBtn.setOnClickListener(backClickListener);
        addView(backBtn);
        // Hidden until show is called.
        setVisibility(GONE);
    }


    /**
     * Created without a Looper, so it binds to the constructing thread's looper, normally the UI
     * thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            long pos;
            switch (msg.what) {
                case FADE_OUT:
                    hide();
                    break;
                case SHOW_PROGRESS:
                    // The loop stops here when the player is paused, pos is -1, a drag is in
                    // progress or the controller is hidden; show restarts it.
                    pos = setProgress();
                    if (!mPlayer.isPlaying()) {
                        return;
                    }
                    if (pos == -1) {
                        return;
                    }
                    if (!mDragging && mShowing) {
                        msg = obtainMessage(SHOW_PROGRESS);
                        sendMessageDelayed(msg, SEEK_TO_POST_DELAY_MILLIS);
                        updatePausePlay();
                    }
                    break;
            }
        }
    };

    private View.OnClickListener playBtnListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Toggles from the local isPlaying flag, not from the player's own state.
            doPauseResume();
            // Restarts the auto-hide timer after each tap.
            show(DEFAULT_OUT_TIME);
        }
    };

    public void setOnControllerClickListener(
            OnControllerClickListener onControllerClickListener) {
        this.mOnControllerClickListener = onControllerClickListener;
    }

    private void doPauseResume() {
        if (isPlaying) {
            mPlayer.pause();
            isPlaying = false;
        } else {
            mPlayer.start();
            isPlaying = true;
        }
        updatePausePlay();
    }

    private VerticalSeekBar.OnSeekBarOnTouchListener seekBarOnTouchListener = new VerticalSeekBar.OnSeekBarOnTouchListener() {
        @Override
        public void onStartTrackingTouch(VerticalSeekBar seekBar) {
            isUserChangeSeekBar = true;
            mDragging = true;
            // A one-hour timeout keeps the controller visible for the whole drag.
            show(3600000);
            // Remove these callbacks as the user is controlling the progress,
            // We should avoid fighting for progress position.
            mHandler.removeMessages(SHOW_PROGRESS);

            // Muted here and unmuted in onStopTrackingTouch, so the two calls must stay paired.
            if (mInstantSeeking) {
                // Pause the audio while user holds the seeking bar,
                // so that the user won't be interfered by the changed music.
                mAM.setStreamMute(AudioManager.STREAM_MUSIC, true);
            }
        }

        @Override
        public void onStopTrackingTouch(VerticalSeekBar seekBar) {
            if (!mInstantSeeking) {
                //set video progress from here
                mPlayer.seekTo((mDuration * seekBar.getProgress()) / 1000L);
            }
            show(DEFAULT_OUT_TIME);
            // Any pending refresh is dropped and restarted after 1 s so that the bar does not jump
            // back before the seek settles.
            mHandler.removeMessages(SHOW_PROGRESS);

            // Unmute audio.
            mAM.setStreamMute(AudioManager.STREAM_MUSIC, false);
            mDragging = false;
            mHandler.sendEmptyMessageDelayed(SHOW_PROGRESS, 1000);
            isUserChangeSeekBar = false;
        }
    };


    /**
     * Returns the player position in ms, or 0 when there is no player or a drag is in progress.
     * The bar value is position*1000/duration, e.g. 30000 ms of 120000 ms gives 250.
     */
    private long setProgress() {
        if (mPlayer == null || mDragging) {
            return 0;
        }
        long position = mPlayer.getCurrentPosition();
        long duration = mPlayer.getDuration();
        if (seekBar != null) {
            if (duration > 0) {
                // use long to avoid overflow, setMax(1000)
                long pos = 1000L * position / duration;
                seekBar.setProgress((int) pos);
            }
        }
        mDuration = duration;

        if (totalTime != null) {
            totalTime.setText(generateTime(duration));
        }
        if (currentTime != null) {
            currentTime.setText(generateTime(position));
        }
        return position;
    }

    private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        public void onStartTrackingTouch(SeekBar bar) {
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            // Ignores changes made by setProgress during normal playback.
            if (!isUserChangeSeekBar) {
                return;
            }

            // Maps the bar value back to ms, e.g. 500 with a 120000 ms duration gives 60000.
            final long newposition = (mDuration * progress) / 1000L;
            String time = generateTime(newposition);
            if (mInstantSeeking) {
                mHandler.removeCallbacks(mLastSeekBarRunnable);
                mLastSeekBarRunnable = new Runnable() {
                    @Override
                    public void run() {
                        mPlayer.seekTo(newposition);
                    }
                };
                mHandler.postDelayed(mLastSeekBarRunnable, SEEK_TO_POST_DELAY_MILLIS);
            }
            if (currentTime != null)
                currentTime.setText(time);
        }

        public void onStopTrackingTouch(SeekBar bar) {
        }
    };

    /**
     * Formats ms as mm:ss, or hh:mm:ss when an hour or more; e.g. 125000 gives "02:05" and 3725000
     * gives "01:02:05". Hours are not wrapped.
     */
    private static String generateTime(long position) {
        int totalSeconds = (int) (position / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return String.format(Locale.US, "%02d:%02d", minutes, seconds).toString();
        }
    }


    private void updatePausePlay() {
        // The icon stays unchanged until a player is attached.
        if (mPlayer != null && playBtn != null) {
            if (isPlaying) {
                playBtn.setImageResource(R.mipmap.icon_legend_video_pause);
            } else {
                playBtn.setImageResource(R.mipmap.icon_legend_video_play);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // frameLayout and playBtn are not measured, because onLayout gives them fixed bounds
        // without reading their measured size.
        measureChild(seekBar, widthMeasureSpec, heightMeasureSpec);
        measureChild(totalTime, widthMeasureSpec, heightMeasureSpec);
        measureChild(currentTime, widthMeasureSpec, heightMeasureSpec);
        measureChild(backBtn, widthMeasureSpec, heightMeasureSpec);

        // Sets this group's own size through the default View measuring, which does not take the
        // children into account.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int ll, int tt, int rr, int bb) {
        // This is where to start placing the children relative to the parent.
        if (!changed) return;

        // Coordinates are relative to this view, so the origin is (0,0) and r and b are its width
        // and height.
        if (getChildCount() > 0) {
            int l = 0;
            int t = 0;
            int r = rr - ll;
            int b = bb - tt;


            // The translucent strip covers the left controllerHeight pixels over the full height.
            frameLayout.layout(l, t, controllerHeight, b);

            // A 36dp square centred across the strip, from 16dp to 52dp down.
            playBtn.layout((int) (controllerHeight / 2 - 18F * mDensity), (int) (16F * mDensity),
                    (int) (controllerHeight / 2 + 18F * mDensity), (int) (52F * mDensity));

            // Placed near the bottom, sized with currentTime's measured height.
            totalTime.layout(l, (int) (b - controllerHeight / 2 - 11F * mDensity), controllerHeight, (int) (b - controllerHeight / 2 - 11F * mDensity + currentTime.getMeasuredHeight()));
            currentTime.layout(l, (int) (57F * mDensity + controllerHeight / 2), controllerHeight, (int) (57F * mDensity + controllerHeight / 2 + currentTime.getMeasuredHeight()));

            // Centred across the strip, running from below currentTime to above totalTime.
            seekBar.layout(controllerHeight / 2 - seekBar.getMeasuredWidth() / 2, (int) (79F * mDensity + controllerHeight / 2), controllerHeight / 2 + seekBar.getMeasuredWidth() / 2, (int) (b - controllerHeight / 2 - 48F * mDensity));

            // Placed 25dp in from the top and right edges.
            backBtn.layout((int) (r - backBtn.getMeasuredWidth() - 25F * mDensity), (int) (25F * mDensity), (int) (r - 25F * mDensity), (int) (backBtn.getMeasuredHeight() + 25F * mDensity));
            // Each rotation is a quarter turn clockwise about the view's centre.
            backBtn.setRotation(90);
            playBtn.setRotation(90);
            totalTime.setRotation(90);
            currentTime.setRotation(90);
        }

    }

    @Override
    public void setMediaPlayer(IMediaController.MediaPlayerControl player) {
        this.mPlayer = player;
        updatePausePlay();
    }

    @Override
    public void show() {
        show(DEFAULT_OUT_TIME);
    }

    @Override
    public void show(int timeout) {
        // Outside full screen the controller never appears.
        if(!isFullScreen){
            return ;
        }
        setVisibility(VISIBLE);
        updatePausePlay();
        // Avoids starting a second refresh loop when one is already queued.
        if (!mHandler.hasMessages(SHOW_PROGRESS)) {
            mHandler.sendEmptyMessage(SHOW_PROGRESS);
        }
        // A timeout of 0 keeps the controller visible until hide is called.
        if (timeout != 0) {
            mHandler.removeMessages(FADE_OUT);
            mHandler.sendMessageDelayed(mHandler.obtainMessage(FADE_OUT), timeout);
        }
        mShowing = true;
    }

    @Override
    public void hide() {
        if (mShowing) {
            try {
                // Stops the refresh loop along with hiding.
                mHandler.removeMessages(SHOW_PROGRESS);
                setVisibility(GONE);
            } catch (IllegalArgumentException ex) {

            }
            mShowing = false;
        }
    }

    @Override
    public boolean isShowing() {
        return mShowing;
    }

    @Override
    public void setAnchorView(View view) {
        // A non-null anchor is ignored.
        if (view == null) {
            DEFAULT_OUT_TIME = 0;
        }

    }

    public void setFullScreen(boolean fullScreen) {
        isFullScreen = fullScreen;
    }

    private OnControllerClickListener mOnControllerClickListener;

    public interface OnControllerClickListener {

        void clickBackBtn(View v);
    }

    private View.OnClickListener backClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnControllerClickListener != null) {
                // Passes backBtn, which is the same view as the clicked v.
                mOnControllerClickListener.clickBackBtn(backBtn);
            }

        }
    };

}
