/*
 * Shows a non-cancelable, title-less, full-width dialog with a progress bar, a percentage text and
 * a status text. While the dialog is shown, the status cycles through three prompt strings every
 * 500 ms. show starts a Timer whose thread reads timerCount and posts text updates to handler, and
 * dismiss cancels that Timer. setMax and setProgress return early until onCreate has found the
 * views.
 */
package com.calvitia.ecar.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvitia.ecar.R;

import java.util.Timer;
import java.util.TimerTask;

public class ProgressDialog extends Dialog {

    private ProgressBar progressBar_updata;
    private TextView textView_login_updata_state;
    private TextView textView_updataProgress;
    private Context context;
    private int maxCount;

    /**
     * Advanced 0→1→2→0 only inside runnables posted to handler, and read on the Timer thread;
     * volatile makes each write visible across the two.
     */
    private volatile Integer timerCount=0;
    Timer timer = new Timer();

    /**
     * The three prompts differ only in the number of trailing dots.
     */
    private static String[] prompt = new String[]{"正在加载用户数据，请稍等.",
            "正在加载用户数据，请稍等..",
            "正在加载用户数据，请稍等..."};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        // Must run before setContentView, because window features cannot be requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_login, null);
        setContentView(view);

        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = displayMetrics.widthPixels;
        view.setLayoutParams(params);

        progressBar_updata = (ProgressBar) findViewById(R.id.progressBar_updata);
        textView_login_updata_state = (TextView) findViewById(R.id.textView_login_updata_state);
        textView_updataProgress = (TextView) findViewById(R.id.textView_updataProgress);

        setCancelable(false);
    }

    public void setMax(int max){
        // Negative maximums are ignored.
        if (max<0 || progressBar_updata==null){
            return;
        }
        this.maxCount = max;
        progressBar_updata.setMax(max);
    }
    public void setProgress(int progress){
        if (progress<0 || progressBar_updata==null || textView_updataProgress==null){
            return;
        }
        // Progress above the bar's maximum is dropped rather than clamped.
        if (progress>progressBar_updata.getMax()){
            return;
        }
        progressBar_updata.setProgress(progress);
        // Integer percentage, truncated: 37 of 120 gives 3700 / 120 = 30%. maxCount 0, including
        // when setMax was never called, shows 0% instead of dividing by zero.
        int count = maxCount==0 ? 0 : progress*100/maxCount;
        textView_updataProgress.setText(count+"%");
    }

    public ProgressDialog(Context context) {
        super(context, R.style.UrgentDialog);
        this.context = context;
    }

    @Override
    public void dismiss() {
        try {
            // The Timer is cancelled before the dialog is dismissed, even if dismissing throws.
            if (timer!=null){
                // Stops further runs of the prompt task before the window goes away.
                timer.cancel();
                timer=null;
            }
            super.dismiss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        try {
            super.show();
            // cycle the loading prompt dots every 500 ms
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The counter moves on only when the posted runnable runs, so two timer ticks
                    // before the handler runs post the same prompt twice.
                    switch (timerCount){
                        case 0:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    textView_login_updata_state.setText(prompt[0]);
                                    timerCount++;
                                }
                            });
                            break;
                        case 1:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    textView_login_updata_state.setText(prompt[1]);
                                    timerCount++;
                                }
                            });
                            break;
                        case 2:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    textView_login_updata_state.setText(prompt[2]);
                                    timerCount=0;
                                }
                            });
                            break;
                    }

                }
            },0,500);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the dialog, so the
     * prompt updates run there.
     */
    Handler handler = new Handler() {};
}
