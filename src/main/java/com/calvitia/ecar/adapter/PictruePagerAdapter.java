/*
 * Builds the pages of a pinch-zoom photo pager and recycles their image views through a cache.
 * destroyItem moves a removed view into the cache, and instantiateItem takes one back, resets it
 * and loads that page's image into it. The image path comes from the TaskFile of the item's
 * PicEntity; when there is none, the default picture is loaded instead. setPrimaryItem hands the
 * pager the view of the current page.
 */
package com.calvitia.ecar.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.PicEntity;
import com.calvitia.ecar.entity.RecyclerEntity;
import com.calvitia.ecar.entity.TaskFile;
import com.calvitia.ecar.utils.GlideUtils;
import com.calvitia.ecar.utils.StringUtils;
import com.calvitia.ecar.view.PinchImageView;
import com.calvitia.ecar.view.PinchImageViewPager;

import java.util.LinkedList;
import java.util.List;

/**
 * 照片浏览页：每页一个可缩放的 PinchImageView，显示 RecyclerEntity 里 PicEntity 的照片
 * （本地路径或网址），没有照片时显示默认图。销毁的页面放回缓存复用。
 */
public class PictruePagerAdapter extends PagerAdapter {
    /**
     * Holds views removed by destroyItem. instantiateItem takes the oldest one first, because
     * LinkedList.remove takes the head.
     */
    private final LinkedList<PinchImageView> viewCache = new LinkedList<>();
    private List<RecyclerEntity> datas;
    private PinchImageViewPager pager;

    public PictruePagerAdapter(List<RecyclerEntity> datas, PinchImageViewPager pager) {
        this.datas = datas;
        this.pager = pager;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PinchImageView pinchImageView;
        if (viewCache.size() > 0) {
            pinchImageView = viewCache.remove();
            // A recycled view still holds whatever state its last page left, so it is reset before
            // reuse.
            pinchImageView.reset();
        } else {
            pinchImageView = new PinchImageView(container.getContext());
        }

        String path = null;
        // If an item's t is not a PicEntity, or its TaskFile is null, path stays null and the
        // default picture is used.
        Object t = datas.get(position).t;
        if (t instanceof PicEntity) {
            TaskFile taskFile = ((PicEntity) t).getTaskFile();
            if (taskFile != null) {
                path = taskFile.getFilePath();
            }
        }
        if (StringUtils.isBlank(path)) {
            GlideUtils.loadImg(R.mipmap.pic_no_shot_defult, pinchImageView);
        } else {
            // 重拍后路径不变，不走缓存
            GlideUtils.loadImgNoCache(path, pinchImageView);
        }
        container.addView(pinchImageView);
        return pinchImageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // instantiateItem returns the view itself as the page object, which is why
        // isViewFromObject compares by identity and this cast holds.
        PinchImageView imageView = (PinchImageView) object;
        container.removeView(imageView);
        viewCache.add(imageView);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The pager calls this for the current page, and that page's view is passed on to the
        // pager.
        pager.setMainPinchImageView((PinchImageView) object);
    }
}
