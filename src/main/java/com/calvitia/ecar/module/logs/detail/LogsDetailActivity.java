/*
 * Displays the contents of a text file whose path arrives as the "path" extra set by into.
 * initData reads the file line by line into a scrollable TextView. A "copy" action in the title
 * bar puts the displayed text on the clipboard and confirms with a toast.
 */
package com.calvitia.ecar.module.logs.detail;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.utils.view.ToastUtils;
import com.calvitia.ecar.view.TitleBar;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class LogsDetailActivity extends BaseActivity {

    TitleBar titleBar;
    TextView tv_detail;



    @Override
    protected Integer getContentId() {
        return R.layout.activity_logsdetail;
    }

    @Override
    protected void initView() {
        // Lets the TextView scroll long log text inside itself.
        tv_detail.setMovementMethod(ScrollingMovementMethod.getInstance());

        titleBar.setRightText("复制");
        titleBar.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies whatever the view currently shows, which is the loaded file when initData
                // succeeded.
                ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(tv_detail.getText().toString());
                ToastUtils.showShort(activity,
                        "已复制到粘贴板", R.mipmap.icon_success);
            }
        });
    }

    @Override
    protected void initData() {
        FileInputStream is = null;
        try {
            // A missing extra gives a null path, and new FileInputStream(null) throws
            // NullPointerException. The catch below handles it and the view text stays unchanged.
            String path = getIntent().getStringExtra("path");
            is = new FileInputStream(path);
            StringBuilder sb = new StringBuilder();
            String s;
            // No charset is given, so the platform default charset decodes the bytes (UTF-8 on
            // Android).
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            while ((s = reader.readLine()) != null) {
                // readLine strips the line terminators, so "\n" is added back after each line. For
                // example, "a\r\nb" becomes "a\nb\n", always ending with a newline.
                sb.append(s).append("\n");
            }
            tv_detail.setText(sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Only the underlying stream is closed here. The readers wrapping it hold no file
            // handle of their own.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void initListener() {

    }

    /**
     * The caller must pass a readable file path, which is forwarded as the "path" extra.
     */
    public static void into(Activity activity, String path) {
        Intent intent = new Intent(activity, LogsDetailActivity.class);
        intent.putExtra("path", path);
        activity.startActivity(intent);
    }
}
