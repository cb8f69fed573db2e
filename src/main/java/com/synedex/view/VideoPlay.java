/*
 * Plays one video, either a local file or an http URL, in a SurfaceView, with a second SurfaceView
 * laid over it as a cover that shows white and then a thumbnail. onCreate works out filepath from
 * the intent, and creating the main surface calls initMediaPlay, which prepares the player
 * asynchronously and registers the prepared, completion and buffering listeners. The play buttons,
 * the seek bar and the buffering listener all go through start() and pause(), which share the
 * flags hasPreparedDone, hasBufferDone and isNetworkVideo and the saved position. A Timer made in
 * onResume and cancelled in onStop polls the player every 100 ms and sends time updates to the
 * main-thread handler. In full screen it also asks the handler to hide the toolbars after a delay.
 */
package com.synedex.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.synedex.entity.TaskUpload;
import com.synedex.entity.VideoFile;
import com.synedex.utils.AppConfig;
import com.synedex.utils.ClassUtils;
import com.synedex.utils.ImageUtils;
import com.synedex.utils.StringUtils;
import com.calvitia.ecar.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class VideoPlay extends Activity {

	/**
	 * Play-button overlay: made visible on pause, buffering and surface taps, and hidden 1000 ms
	 * after playback starts or resumes.
	 */
	private RelativeLayout btn_bar;
	private SurfaceView sv;
	private SurfaceView sv1;
	private MediaPlayer mediaPlayer;
	private Button btn_play;
	private SeekBar seekBar;
	/**
	 * Either a local path or an http URL; initMediaPlay picks its branch by the "http" prefix.
	 */
	private String filepath;
	private final String TAG = "main";
	private AppApplication appApplication;
	@ViewInject(R.id.top_center_text)
	TextView top_title;

	@ViewInject(R.id.video_retake)
	Button video_retake;

	@ViewInject(R.id.progessbar_text)
	TextView progessbar_text;

	@ViewInject(R.id.rl_progressbar)
	RelativeLayout rl_progressbar;

	@ViewInject(R.id.top_bar)
	RelativeLayout top_bar;

	@ViewInject(R.id.toolbar)
	RelativeLayout toolbar;
	
	@ViewInject(R.id.fullscreen)
	ImageButton fullscreen;
	
	@ViewInject(R.id.toolbar_btn_play)
	ImageButton toolbar_btn_play;
	
	private TextView txt_currsecond;
	private TextView txt_totalsecond;
	private Timer mTimer;
	private boolean isFulllScreen = false;
	/**
	 * Stays true while a delayed toolbar hide is pending, so the 100 ms timer ticks request only
	 * one at a time.
	 */
	private boolean isDelayed = false;
	private VideoFile videoFile = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.videoplayer);
		ViewUtils.inject(this);

		AppApplication.getInstance().pushActivity(this);
		appApplication = (AppApplication) this.getApplication();
		top_title.setText("视频播放");

		video_retake.setVisibility(View.VISIBLE);

		this.seekBar = (SeekBar) findViewById(R.id.seekBar);
		this.sv = (SurfaceView) this.findViewById(R.id.surfaceview);
		this.sv1 = (SurfaceView) this.findViewById(R.id.surfaceview1);
		this.btn_play = (Button) this.findViewById(R.id.btn_play);
		this.txt_totalsecond = (TextView) this
				.findViewById(R.id.txt_video_totalsecond);

		this.txt_currsecond = (TextView) this
				.findViewById(R.id.txt_video_currsecond);

		this.btn_bar = (RelativeLayout) this.findViewById(R.id.btn_bar);

		this.sv1.getHolder().addCallback(callback1);
		this.sv.getHolder().addCallback(callback);
		// Push-buffer surfaces are what MediaPlayer needs for display on older Android versions.
		this.sv.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		this.mTimer = new Timer();

		// Only created here; its data source and display are set later, in initMediaPlay, once the
		// surface exists.
		mediaPlayer = new MediaPlayer();

		this.seekBar.setOnSeekBarChangeListener(change);

		Intent intent = this.getIntent();
		orderStatus = intent.getIntExtra("orderStatus", 0);
		if (orderStatus == 4) {
			video_retake.setVisibility(View.GONE);
		}
		videoFile = (VideoFile) intent.getSerializableExtra("data");
		if (videoFile != null && videoFile.getUrl() != null) {
			filepath = videoFile.getUrl();
		}

		// With no local URL but a server id, the path comes from the server URL: "/Uploads"
		// becomes "/CarMainInfo/Video" and everything from the last underscore on is cut, so
		// "/Uploads/a/clip_thumb.jpg" gives "/CarMainInfo/Video/a/clip".
		if (StringUtils.isBlank(filepath) && !StringUtils.isBlank(videoFile.getServerId())) {
			String url = videoFile.getServerUrl().replace("/Uploads", "/CarMainInfo/Video");
			url = url.substring(0, url.lastIndexOf("_"));
			filepath = AppConfig.getServerFilePath(url);
		}

		sv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps do nothing until the player is prepared.
				if (hasPreparedDone) {
					btn_bar.setVisibility(View.VISIBLE);
					toolbar.setVisibility(View.VISIBLE);
				}
			}
		});

	}

	@OnClick(value = { R.id.btn_play, R.id.toolbar_btn_play })
	public void btnPlayClick(View view) {
		// A position of 0 means playback has not started yet or has just completed, so it starts
		// from the beginning; any other value goes to pause(), which toggles between pausing and
		// resuming.
		if (position == 0) {
			try {
				start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			pause();
		}
	}

	protected void stop() {
		// Only acts while playing; afterwards the player is released and nulled, so it cannot be
		// prepared again.
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
			btn_play.setEnabled(true);
		}
	}

	/**
	 * Reset by each initMediaPlay and set in onPrepared; start() and pause() do nothing while it
	 * is false.
	 */
	private boolean hasPreparedDone = false;
	/**
	 * True once the buffering listener reports 100 percent.
	 */
	private boolean hasBufferDone = false;
	/**
	 * Local files count as fully buffered in start() and pause(), so their cover can be hidden at
	 * once.
	 */
	private boolean isNetworkVideo = false;

	public void initMediaPlay() {
		Log.i(TAG, "initMediaPlay。。。。。" + filepath);
		// Runs on every creation of the main surface, but is skipped while playing; reset() puts
		// the player back to idle so setDataSource is allowed again.
		if (!mediaPlayer.isPlaying()) {
			mediaPlayer.reset();
			hasPreparedDone = false;
			File file = new File(filepath);
			// A path missing on disk is still accepted when it starts with "http".
			if (!file.exists() && !filepath.startsWith("http")) {
				Toast.makeText(this, "视频文件路径错误", Toast.LENGTH_SHORT).show();
			} else {

				if (filepath.startsWith("http")) {
					isNetworkVideo = true;
				}

				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				try {
					mediaPlayer.setDataSource(filepath);
					mediaPlayer.setDisplay(sv.getHolder());
					// prepareAsync returns at once; the seek bar range, the total time and the
					// thumbnail are set up in onPrepared.
					mediaPlayer.prepareAsync();
					mediaPlayer
							.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

								@Override
								public void onPrepared(MediaPlayer arg0) {
									// The seek bar range is the duration in milliseconds, so
									// progress values can go straight to seekTo.
									seekBar.setMax(mediaPlayer.getDuration());
									Message msgtotal = new Message();
									msgtotal.what = 1;
									msgtotal.arg1 = mediaPlayer.getDuration();
									handler.sendMessage(msgtotal);
									hasPreparedDone = true;
									progessbar_text.setText("视频装载完成");
									rl_progressbar.setVisibility(View.GONE);
									btn_bar.setVisibility(View.VISIBLE);
									Log.e(TAG, "视频装载完成");

									// The thumbnail is scaled to the cover surface's size; if it
									// is null the cover is painted white instead.
									Canvas canvas = sv1.getHolder().lockCanvas();
									if(canvas != null){
										Bitmap bm = ImageUtils.getVideoThumbImage(filepath, sv1.getWidth(), sv1.getHeight());
										if(bm != null){
											canvas.drawBitmap(bm, 0, 0, new Paint());
										}else{
											canvas.drawColor(Color.WHITE);
										}
										sv1.getHolder().unlockCanvasAndPost(canvas);
									}
									
								}
							});

					mediaPlayer
							.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

								@Override
								public void onCompletion(MediaPlayer arg0) {
									// Resetting position to 0 makes the next play click go through
									// start(), and seekTo(0) rewinds the video.
									position = 0;
									mediaPlayer.seekTo(position);
									btn_play.setBackgroundResource(R.drawable.video_btn_play);
									toolbar_btn_play.setImageResource(R.drawable.selector_video_toolbar_btn_play);
								}
							});

					mediaPlayer
							.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

								@Override
								public void onBufferingUpdate(MediaPlayer arg0,
										int arg1) {
									Log.i(TAG, "buffer:" + arg1);
									// Below 100 percent, playback is paused and the progress
									// overlay shows the value, for example "视频缓冲 45%"; the cover
									// comes back only if playback never began.
									if (arg1 < 100) {
										progessbar_text.setText("视频缓冲 " + arg1
												+ "%");
										rl_progressbar
												.setVisibility(View.VISIBLE);
										if (position == 0) {
											sv1.setVisibility(View.VISIBLE);
										}
										hasBufferDone = false;
										mediaPlayer.pause();
										btn_play.setBackgroundResource(R.drawable.video_btn_play);
										toolbar_btn_play.setImageResource(R.drawable.selector_video_toolbar_btn_play);
										btn_bar.setVisibility(View.VISIBLE);
									} else {
										rl_progressbar.setVisibility(View.GONE);
										// At 100 percent the cover is hidden only if playback is
										// actually running.
										if (arg0.isPlaying()) {
											sv1.setVisibility(View.GONE);
										}
										hasBufferDone = true;
									}

								}
							});
				} catch (Exception e) {
					e.printStackTrace();
					rl_progressbar.setVisibility(View.GONE);
					Toast.makeText(this, "视频加载失败", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	protected void replay() {
		// While playing, this rewinds in place and keeps the pause icons; otherwise playback goes
		// through start().
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.seekTo(0);
			btn_play.setBackgroundResource(R.drawable.video_btn_puals);
			toolbar_btn_play.setImageResource(R.drawable.selector_video_toolbar_btn_pause);
			return;
		}

		try {
			start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Last known playback position in milliseconds, written by the timer, pause(), the seek
	 * listener, completion and onStop.
	 */
	private int position = 0;

	protected void pause() {
		// Toggles playback: if playing, it saves the position and pauses; if paused with a saved
		// position, it seeks there and resumes; if the position is 0, it falls back to start().
		if (hasPreparedDone) {

			// The cover disappears at once for local or fully buffered videos; the fade is applied
			// either way, but setHideAnimation returns early when the view is already GONE.
			if (hasBufferDone || !isNetworkVideo) {
				sv1.setVisibility(View.GONE);
			}
			setHideAnimation(sv1, 500);

			final int duration = 1000;
			if (mediaPlayer.isPlaying()) {
				position = mediaPlayer.getCurrentPosition();
				mediaPlayer.pause();
				btn_play.setBackgroundResource(R.drawable.video_btn_play);
				toolbar_btn_play.setImageResource(R.drawable.selector_video_toolbar_btn_play);
				btn_bar.setVisibility(View.VISIBLE);
			} else if (position > 0) {
				mediaPlayer.seekTo(position);
				mediaPlayer.start();
				btn_play.setBackgroundResource(R.drawable.video_btn_puals);
				toolbar_btn_play.setImageResource(R.drawable.selector_video_toolbar_btn_pause);
				new Handler().postDelayed(new Runnable() {
					public void run() {
						btn_bar.setVisibility(View.GONE);
					}
				}, duration);

			} else {
				try {
					start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	private void start() throws Exception {
		// Does nothing before the player is prepared, so early clicks are ignored rather than
		// queued.
		if (hasPreparedDone) {
			if (hasBufferDone || !isNetworkVideo) {
				sv1.setVisibility(View.GONE);
			}
			setHideAnimation(sv1, 500);

			final int duration = 1000;
			mediaPlayer.start();
			btn_play.setBackgroundResource(R.drawable.video_btn_puals);
			toolbar_btn_play.setImageResource(R.drawable.selector_video_toolbar_btn_pause);
			new Handler().postDelayed(new Runnable() {
				public void run() {
					btn_bar.setVisibility(View.GONE);
				}
			}, duration);

		}
	}

	private SurfaceHolder.Callback callback = new SurfaceHolder.Callback() {

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			Log.i(TAG, "SurfaceHolder 被销毁");
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			Log.i(TAG, "SurfaceHolder 被创建");
			// Loading starts only here, because setDisplay needs a surface that already exists.
			initMediaPlay();
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			Log.i(TAG, "SurfaceHolder 大小被改变");
		}
	};

	// Cover surface: painted white until the video thumbnail is drawn
	private SurfaceHolder.Callback callback1 = new SurfaceHolder.Callback() {

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			Log.i(TAG, "SurfaceHolder 被销毁");
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			Log.i(TAG, "SurfaceHolder 被创建");

			// Paints the cover white as soon as it exists, so nothing undefined shows before
			// onPrepared draws the thumbnail.
			Canvas canvas = sv1.getHolder().lockCanvas();
			if (canvas != null) {
				canvas.drawColor(Color.WHITE);
				sv1.getHolder().unlockCanvasAndPost(canvas);
			}
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			Log.i(TAG, "SurfaceHolder 大小被改变");
		}
	};

	private String formatTime(int length) {
		// Turns milliseconds into a minutes:seconds string padded to two digits; 75500 ms gives
		// time 75, 1 minute and 15 seconds, so "01:15".
		Integer time = length / 1000;
		Integer hours = (int) Math.floor(time / 3600);
		Integer minutes = (int) Math.floor((time - hours * 3600) / 60);
		Integer seconds = (int) Math
				.floor(time - hours * 3600 - minutes * 60);
		String result = String.format(
				"%s:%s",
				minutes < 10 ? "0" + minutes : minutes,
				seconds < 10 ? "0" + seconds : seconds);
		return result;
	}

	private SeekBar.OnSeekBarChangeListener change = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// Acts only when the finger is lifted. While playing it just seeks; otherwise it
			// stores the position, seeks if prepared, and starts playback.
			int progress = seekBar.getProgress();
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.seekTo(progress);
				} else {
					position = progress;
					if (hasPreparedDone) {
						mediaPlayer.seekTo(progress);
					}
					try {
						start();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
		}
	};

	boolean bufferfirst = true;

	/**
	 * Created on the main thread, so the timer thread posts UI work through it: what 0 sets the
	 * current time, 1 the total time, 3 toggles via pause(), and 4 schedules the toolbar hide.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:// 更新时间
				txt_currsecond.setText(formatTime(msg.arg1));
				break;
			case 1:
				txt_totalsecond.setText(formatTime(msg.arg1));
				break;
			case 3:
				pause();
				break;
			case 4: // 延迟操作
					// After the 5000 ms delay, the callback hides both bars and clears isDelayed
					// so a later timer tick can schedule another hide.
					ClassUtils.postDelayed(5000, new ClassUtils.ICallback() {

						@Override
						public void onDelayedCall() {
							isDelayed = false;
							toolbar.setVisibility(View.GONE);
							btn_bar.setVisibility(View.GONE);
						}
					});
				break;
			}
		};
	};

	@OnClick(value = { R.id.video_retake })
	public void Video_retake(View view) {
		int carId = videoFile.getCarId();
		// Retaking is refused while this car's upload task exists with a status other than 1.
		if (appApplication.getTasksData().containsKey(carId)) {
			TaskUpload task = appApplication.getTasksData().get(carId);
			if (task != null && task.getStatus() != 1) {
				Toast.makeText(getBaseContext(), "任务正在上传，不能重拍", Toast.LENGTH_LONG).show();
				return;
			}
		}

		// Opens the capture screen in retake mode with the same VideoFile and closes this player.
		Intent intent = new Intent(this.getBaseContext(), VideoView.class);
		intent.putExtra("isRetake", true);
		intent.putExtra("data", videoFile);
		this.startActivity(intent);
		finish();
	}

	@OnClick(value = { R.id.toolbar_btn_back })
	public void onBtnBackClick(View view) {
		finish();
	}

	@OnClick(value = { R.id.fullscreen })
	public void onBtnFullScreenClick(View view) {
		// FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS are set and cleared together, so the two
		// states mirror each other.
		isFulllScreen = !isFulllScreen;
		if(isFulllScreen){
			top_bar.setVisibility(View.GONE);
			toolbar.setVisibility(View.GONE);
			final WindowManager.LayoutParams attrs = getWindow().getAttributes();
			attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(attrs);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}else{
			top_bar.setVisibility(View.VISIBLE);
			toolbar.setVisibility(View.VISIBLE);
			final WindowManager.LayoutParams attrs = getWindow().getAttributes();  
			attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setAttributes(attrs);  
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS); 
		}
	}

	private TimerTask mTimerTask;

	@Override
	protected void onStop() {
		// Saves the position before pausing, so a later play click resumes there.
		if (mediaPlayer.isPlaying()) {
			position = mediaPlayer.getCurrentPosition();
			mediaPlayer.pause();
		}

		if (mTimerTask != null) {
			mTimerTask.cancel();
			mTimerTask = null;
		}
		// A cancelled Timer cannot be scheduled again, which is why onResume builds a new one.
		this.mTimer.cancel();
		this.mTimer = null;
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.mTimer = new Timer();
		this.mTimerTask = getTimerTask();
		// Polls every 100 ms starting immediately; the cover is made visible again, and the next
		// play hides it.
		this.mTimer.schedule(mTimerTask, 0, 100);
		sv1.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onDestroy() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		// Stops the player only if it is playing, but always releases it, ending its use for this
		// activity.
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
		}
		mediaPlayer.release();

		position = 0;

		AppApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}

	/**
	 * The task runs on the Timer thread and does work only while playing; it keeps position and
	 * the seek bar in step and posts text updates to the handler.
	 */
	private TimerTask getTimerTask() {
		mTimerTask = new TimerTask() {
			@Override
			public void run() {

				if (mediaPlayer.isPlaying()) {
					int currentTime = mediaPlayer.getCurrentPosition();
					seekBar.setProgress(currentTime);
					position = currentTime;

					Message msgcurrent = new Message();
					msgcurrent.what = 0;
					msgcurrent.arg1 = currentTime;
					handler.sendMessage(msgcurrent);
					
					// In full screen, the first playing tick requests the delayed hide, and
					// isDelayed blocks repeats until the hide runs.
					if(isFulllScreen && !isDelayed) {
						isDelayed = true;
						handler.sendEmptyMessage(4);
					}
				}
			}
		};
		return mTimerTask;

	}

	private AlphaAnimation mHideAnimation = null;
	private AlphaAnimation mShowAnimation = null;

	private void setHideAnimation(View view, int duration) {
		// Negative durations and views that are already GONE are ignored; any earlier hide
		// animation is cancelled first.
		if (null == view || duration < 0) {
			return;
		}
		if (view.getVisibility() == View.GONE) {
			return;
		}

		if (null != mHideAnimation) {
			mHideAnimation.cancel();
		}

		mHideAnimation = new AlphaAnimation(1.0f, 0.0f);
		mHideAnimation.setDuration(duration);
		// fillAfter keeps the view at alpha 0 after the fade, even though its visibility is
		// unchanged.
		mHideAnimation.setFillAfter(true);
		view.startAnimation(mHideAnimation);
	}

	/**
	 * Mirror of setHideAnimation, fading from 0 to 1 and keeping full opacity afterwards.
	 */
	private void setShowAnimation(View view, int duration) {
		if (null == view || duration < 0) {
			return;
		}

		if (null != mShowAnimation) {
			mShowAnimation.cancel();
		}
		mShowAnimation = new AlphaAnimation(0.0f, 1.0f);
		mShowAnimation.setDuration(duration);
		mShowAnimation.setFillAfter(true);
		view.startAnimation(mShowAnimation);
	}
	
	/**
	 * Read from the intent in onCreate; the value 4 hides the retake button.
	 */
	private int orderStatus = 0;
}
