/*
 * Loads a URL into an ImageView with Glide, turning an Option's two flags into RequestOptions:
 * noCache skips memory and disk caching, and circle applies a circle crop. The two short overloads
 * build a default or circle Option and delegate to the full load.
 */
package com.calvitia.ecar.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * 按 {@link Option} 加载图片（Glide）。
 */
public class ImageLoader {

    public static void load(Context context, String url, ImageView imageView) {
        load(context, url, new Option(), imageView);
    }

    public static void loadCircle(Context context, String url, ImageView imageView) {
        load(context, url, new Option().circle(), imageView);
    }

    public static void load(Context context, String url, Option option, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions();
        // The flags combine: an Option from getNoCacheOption().circle() gets both settings applied
        // in turn.
        if (option.noCache) {
            requestOptions = requestOptions.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        if (option.circle) {
            requestOptions = requestOptions.circleCrop();
        }
        Glide.with(context).load(url).apply(requestOptions).into(imageView);
    }

    /**
     * 加载选项
     */
    public static class Option {
        /**
         * Set only through getNoCacheOption, so a plain new Option() leaves caching on.
         */
        private boolean noCache;
        private boolean circle;

        public static Option getNoCacheOption() {
            Option option = new Option();
            option.noCache = true;
            return option;
        }

        public Option circle() {
            this.circle = true;
            return this;
        }
    }
}
