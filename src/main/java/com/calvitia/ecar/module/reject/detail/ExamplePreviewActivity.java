/*
 * Shows one or more image URLs in a swipeable, pinch-zoomable pager, with a title counter and an
 * optional button that opens the camera screen for reshooting. Callers start it through one of the
 * into overloads, which pack URLs, a reshoot flag, a group id and a picture list into intent
 * extras. initView reads those extras once and builds the pager adapter, and initListener keeps
 * the title counter in step with the current page and forwards the reshoot click. Both methods
 * share the URL list held in serializableExtra, since the page listener reads its size for the
 * counter total.
 */
package com.calvitia.ecar.module.reject.detail;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.PictruePagerAdapter;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.entity.PicEntity;
import com.calvitia.ecar.entity.RecyclerEntity;
import com.calvitia.ecar.entity.TaskFile;
import com.calvitia.ecar.listener.NoDoubleClickListener;
import com.calvitia.ecar.module.camera.take.five.CameraActivity;
import com.calvitia.ecar.utils.StringUtils;
import com.calvitia.ecar.view.PinchImageViewPager;

import java.util.ArrayList;
import java.util.List;

public class ExamplePreviewActivity extends BaseActivity {

    TextView mTitleTv;

    PinchImageViewPager mContentPager;

    TextView tv_reShot;

    private static final String EXTRA_IMG_NAME = "EXTRA_IMG_NAME";
    private static final String EXTRA_IMG_URL = "EXTRA_IMG_URL";
    private static final String EXTRA_IMG_URLS = "EXTRA_IMG_URLS";
    private static final String EXTRA_SHOT = "IS_SHOT";

    /**
     * URLs shown in the pager, in page order; onPageSelected uses its size as the counter's total.
     */
    private ArrayList<String> serializableExtra;
    private String gid;
    /**
     * gid and picDatas are only passed on to the camera screen on reshoot, and both stay null when
     * the activity was started by an overload that omits them.
     */
    private ArrayList<RecyclerEntity> picDatas;

    @Override
    protected Integer getContentId() {
        return R.layout.activity_example_preview;
    }

    @Override
    protected void initView() {
        serializableExtra = new ArrayList<>();
        Intent intent = getIntent();
        String urlString = intent.getStringExtra(EXTRA_IMG_URL);
        // The single-URL extra takes precedence, and the list extra is used only when it is blank;
        // the counter then starts at page 1, so three URLs give (1/3).
        if (StringUtils.isBlank(urlString)) {
            serializableExtra = (ArrayList<String>) intent.getSerializableExtra(EXTRA_IMG_URLS);
            mContentPager.setAdapter(new PictruePagerAdapter(convertFileInfoToRecyclerEntity(serializableExtra), mContentPager));
            mTitleTv.setText("指引图" + "(1/" + serializableExtra.size() + ")");
        } else {
            // With one URL the list holds just that entry, so the pager has a single page and a
            // fixed title with no counter.
            serializableExtra.add(urlString);
            mContentPager.setAdapter(new PictruePagerAdapter(convertFileInfoToRecyclerEntity(serializableExtra), mContentPager));
            mTitleTv.setText("图例");
        }
        // Only the six-argument into sets this flag, so the other entry points leave the reshoot
        // button hidden.
        tv_reShot.setVisibility(intent.getBooleanExtra(EXTRA_SHOT, false) ? View.VISIBLE : View.GONE);

        gid = intent.getStringExtra("GID");
        picDatas = (ArrayList<RecyclerEntity>) intent.getSerializableExtra("PIC_LIST");
    }

    /**
     * Wraps each URL as the file path of a new TaskFile with an empty name, inside a PicEntity and
     * then a RecyclerEntity, keeping input order; two URLs give two single-picture entries.
     */
    private List<RecyclerEntity> convertFileInfoToRecyclerEntity(List<String> serializableExtra) {
        List<RecyclerEntity> recyclerEntities = new ArrayList<>();
        for (String s : serializableExtra) {
            PicEntity picEntity = new PicEntity();
            TaskFile taskFile = new TaskFile();
            taskFile.setFilePath(s);
            taskFile.setName("");
            picEntity.setTaskFile(taskFile);
            recyclerEntities.add(new RecyclerEntity(picEntity));
        }
        return recyclerEntities;
    }

    @Override
    protected void initListener() {
        mContentPager.setOnPageChangeListener(new PinchImageViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Turns the zero-based position into a one-based counter, so position 2 of five
                // images shows (3/5).
                mTitleTv.setText("指引图" + "(" + (position + 1) + "/" + serializableExtra.size() + ")");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tv_reShot.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Hands the gid and picture list received at launch on to the camera screen.
                CameraActivity.into(getMyActivity(), gid, picDatas, 0);
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Called when the title bar's back view is clicked, as wired by the binding class.
     */
    void onBack() {
        onBackPressed();
    }


    public static void into(Context context, String title, String url) {
        Intent toIntent = new Intent(context, ExamplePreviewActivity.class);
        toIntent.putExtra(EXTRA_IMG_NAME, title);
        toIntent.putExtra(EXTRA_IMG_URL, url);
        context.startActivity(toIntent);
    }

    public static void into(Context context, String title, ArrayList<String> urls) {
        Intent toIntent = new Intent(context, ExamplePreviewActivity.class);
        toIntent.putExtra(EXTRA_IMG_NAME, title);
        toIntent.putExtra(EXTRA_IMG_URLS, urls);
        context.startActivity(toIntent);
    }

    /**
     * Only overload that enables reshooting; gid and picDatas are stored under the same keys
     * initView reads back.
     */
    public static void into(Context context, String title, ArrayList<String> urls, boolean isReShot, ArrayList<RecyclerEntity> picDatas, String gid) {
        Intent toIntent = new Intent(context, ExamplePreviewActivity.class);
        toIntent.putExtra(EXTRA_IMG_NAME, title);
        toIntent.putExtra(EXTRA_IMG_URLS, urls);
        toIntent.putExtra(EXTRA_SHOT, isReShot);
        toIntent.putExtra("GID", gid);
        toIntent.putExtra("PIC_LIST", picDatas);
        context.startActivity(toIntent);
    }
}
