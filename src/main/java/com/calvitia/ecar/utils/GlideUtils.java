/*
 * Wraps Glide loads into an ImageView with one of four request setups: default caching, no
 * caching, full disk caching, or a placeholder and error image. Each request is started with
 * Glide.with(imageView), so it follows that view's lifecycle.
 */
package com.calvitia.ecar.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide 图片加载。model 可以是网络地址、本地路径或资源 id。
 */
public class GlideUtils {

    /**
     * 默认缓存策略加载
     */
    public static void loadImg(Object model, ImageView imageView) {
        Glide.with(imageView).load(model).into(imageView);
    }

    /**
     * 不使用内存和磁盘缓存（本地文件会在同一路径被重拍覆盖）
     */
    public static void loadImgNoCache(Object model, ImageView imageView) {
        // Skipping both caches makes every load read the model again, so a file rewritten at the
        // same path shows its new content.
        Glide.with(imageView).load(model)
                .apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(imageView);
    }

    /**
     * 优先使用缓存（示例图、图例等不变的网络图片）
     */
    public static void loadImgOrCache(Object model, ImageView imageView) {
        Glide.with(imageView).load(model)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(imageView);
    }

    /**
     * 加载中和加载失败时显示 defImg
     */
    public static void loadImgWithDefImg(Object model, ImageView imageView, int defImg) {
        Glide.with(imageView).load(model)
                .apply(new RequestOptions().placeholder(defImg).error(defImg))
                .into(imageView);
    }
}
