/*
 * Pages through example images with zoomable views, reusing page views through a private queue.
 * destroyItem puts a removed view into the queue, and instantiateItem takes from it before making
 * a new one, so views are created only while the queue is empty. setPrimaryItem gives the pager
 * the current view and records its position, which getCurrentView and getmPosition return.
 */
package com.calvitia.ecar.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.ExamplesImg;
import com.calvitia.ecar.utils.GlideUtils;
import com.calvitia.ecar.utils.StringUtils;
import com.calvitia.ecar.view.PinchImageView;
import com.calvitia.ecar.view.PinchImageViewPager;

import java.util.LinkedList;
import java.util.List;

public class ExamplePagerAdapter extends PagerAdapter {
    /**
     * Holds views the pager has removed; a reused view is reset before it shows a new image.
     */
    private final LinkedList<PinchImageView> viewCache = new LinkedList<>();
    private List<ExamplesImg.Item> datas;
    private PinchImageView currentView;
    private PinchImageViewPager pager;
    private int mPosition;

    public ExamplePagerAdapter(List<ExamplesImg.Item> item, PinchImageViewPager pager) {
        datas = item;
        this.pager = pager;

    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PinchImageView pinchImageView = null;
        if (viewCache.size() > 0) {
            pinchImageView = viewCache.remove();
            // Clears the zoom and pan left over from the page this view last showed.
            pinchImageView.reset();
        } else {
            pinchImageView = new PinchImageView(container.getContext());
            pinchImageView.setImageResource(R.mipmap.pic_no_shot_defult);
        }

        ExamplesImg.Item item = datas.get(position);
        // A null item or blank URL shows the default picture instead of loading anything.
        if(item == null || StringUtils.isBlank(item.getUrl())){
            GlideUtils.loadImg(R.mipmap.pic_no_shot_defult,pinchImageView);
        }
        else {
            GlideUtils.loadImgOrCache(item.getUrl(), pinchImageView);
        }

        container.addView(pinchImageView);
        return pinchImageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        PinchImageView imageView = (PinchImageView) object;
        container.removeView(imageView);
        viewCache.add(imageView);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        currentView = (PinchImageView) object;
        // The pager gets the current view each time the primary page changes.
        pager.setMainPinchImageView(currentView);
        this.mPosition = position;
    }

    public PinchImageView getCurrentView() {
        return currentView;
    }

    public int getmPosition() {
        return mPosition;
    }

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }
}
