/*
 * Builds a bottom-sheet share dialog with two share targets, and leaves the choice of targets to
 * subclasses through initSeed. The constructor fills mShareArr, perShow copies entries 0 and 1
 * onto the two icon and label views, and onViewClicked maps the tapped row to an index. On a
 * click, the listener's prepareData builds the payload on an IO thread. The chosen Seed's work
 * then runs on the main thread, and onResult reports success or failure. The list must hold at
 * least two seeds, and the four view fields must be bound before the dialog is shown.
 */
package com.calvitia.ecar.view.dialog;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.utils.DebouncingHelper;
import com.calvitia.ecar.view.dialog.shareModule.SeedEntity;
import com.calvitia.ecar.view.dialog.shareModule.SeedModule;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public abstract class DecouplingMoreShareDialog extends CommonDialog {
    /**
     * Drops clicks that arrive too close together; built with 500L and asked through canIGoOn
     * before any work starts.
     */
    private final DebouncingHelper mDebouncingHelper;
    /**
     * May be null, in which case a tap passes the debounce check and then does nothing.
     */
    private final ShareClickListener mListener;
    private List<Seed> mShareArr;

    /**
     * Index into mShareArr for the first row (rl_share1); index 1 serves the second row.
     */
    public static final int TYPE_INDEX_0 = 0;
    public static final int TYPE_INDEX_1 = 1;

    public DecouplingMoreShareDialog(final Context context, FragmentManager fragmentManager, ShareClickListener listener) {
        super(context, fragmentManager);
        mListener = listener;
        mShareArr = new ArrayList<>();
        // This runs inside the superclass constructor chain, so a subclass's own fields are not
        // yet initialized when its initSeed runs; it should only add to the list it is given.
        initSeed(mShareArr);

        mDebouncingHelper = new DebouncingHelper(500L);
    }

    @Override
    protected View initView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.dialog_share_decoupling_more, null);
    }

    @Override
    protected void setMore(BaseDialog baseDialog) {
        baseDialog.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        baseDialog.isHideCenterDivider(true);
        baseDialog.isHideTitle(true);
        baseDialog.setRootBackgroundResource(R.drawable.sp_share_dialog_bg);
        // Only the right button stays visible, and it closes the dialog.
        hideLeftBtn(true);

        setCancelable(true);
        baseDialog.setCanceledOnTouchOutside(true);
        setAnimStyle(R.style.base_pop_bottom_anim_style_t1);

        setOnRightConfirmListener(v -> dismiss());
    }

    ImageView mIvShare1;
    TextView mTvShare1;
    ImageView mIvShare2;
    TextView mTvShare2;

    @Override
    protected void perShow() {
        super.perShow();
        // get(0) and get(1) throw IndexOutOfBoundsException if initSeed added fewer than two
        // seeds.
        mIvShare1.setImageResource(mShareArr.get(TYPE_INDEX_0).imgRes);
        mTvShare1.setText(mShareArr.get(TYPE_INDEX_0).title);
        mIvShare2.setImageResource(mShareArr.get(TYPE_INDEX_1).imgRes);
        mTvShare2.setText(mShareArr.get(TYPE_INDEX_1).title);
    }

    @Override
    public void show() {
        super.show();
        // Gravity is set on mBaseDialog's window after super.show(), so the sheet sits at the
        // bottom edge.
        mBaseDialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Subclasses add seeds in display order: the first becomes row one and the second becomes row
     * two.
     */
    protected abstract void initSeed(List<Seed> mShareArr);

    public void onViewClicked(View view) {
        if (!mDebouncingHelper.canIGoOn()) {
            return;
        }


        int type;
        switch (view.getId()) {
            case R.id.rl_share1:
                type = TYPE_INDEX_0;
                break;
            case R.id.rl_share2:
                type = TYPE_INDEX_1;
                break;
            // An unknown view id falls back to the first target rather than doing nothing.
            default:
                type = TYPE_INDEX_0;
                break;
        }

        if (mListener != null) {
            // Copied into a final local so the anonymous observer can read the chosen index.
            final int finalType = type;
            Observable.just(type).map(new Function<Integer, SeedEntity>() {
                @Override
                public SeedEntity apply(Integer integer) throws Exception {
                    // Runs on Schedulers.io(), so prepareData may block, but it must not touch
                    // views; an exception here reaches onError.
                    return mListener.prepareData(integer);
                }
            }).take(1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SeedEntity>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(SeedEntity seedEntity) {
                    if (seedEntity == null) {
                        return;
                    }
                    // The seed's work gets the dialog's context and the payload on the main
                    // thread, and its boolean becomes the reported result.
                    boolean result = mShareArr.get(finalType).work(getContext(), seedEntity);
                    mListener.onResult(finalType, result);
                }

                @Override
                public void onError(Throwable e) {
                    // Any failure while preparing or delivering is reported as false for the same
                    // index.
                    mListener.onResult(finalType, false);
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    public interface ShareClickListener {
        SeedEntity prepareData(int type);

        void onResult(int type, boolean result);
    }

    /**
     * Pairs an icon and title for the row with the module that does the sharing; work delegates
     * straight to that module, so a Seed can stand wherever a SeedModule is expected.
     */
    public static class Seed extends SeedModule {
        public int imgRes;
        public String title;
        public SeedModule module;

        public Seed(int imgRes, String title, SeedModule module) {
            this.imgRes = imgRes;
            this.title = title;
            this.module = module;
        }

        @Override
        public boolean work(Context context, SeedEntity entity) {
            return module.work(context, entity);
        }
    }
}
