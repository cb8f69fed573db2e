// Stand-in for xUtils 2 (com.lidroid.xutils.BitmapUtils): loads a picture from a local path or an http(s)
// URL off the main thread, scaled down to the max size and turned upright by its EXIF orientation, and
// shows it in an ImageView (as the background of other views). Keeps a memory cache and, for URLs, a disk
// cache in the app's cache folder; shows the loading / failed images meanwhile.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.core.BitmapSize;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * display tags the view with its uri, then either answers from the memory cache at once or shows
 * the loading image and queues load on the pool. The result is posted to the main thread and shown
 * only if the view's tag still holds that uri, so a view reused for another uri never gets the
 * older picture. load first copies http(s) uris into a file under the cache folder. decode then
 * samples by powers of two and rotates only when autoRotation is set.
 */
public class BitmapUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final int TAG_KEY = 0x7f0b_ffff;

    private final Context context;
    private final LruCache<String, Bitmap> memoryCache;
    private ExecutorService executor = Executors.newFixedThreadPool(5);
    private int loadingImage;
    private int loadFailedImage;
    private boolean autoRotation;
    private boolean diskCacheEnabled = true;
    private boolean memoryCacheEnabled = true;
    private BitmapSize maxSize;

    public BitmapUtils(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        int cacheSize = (int) Math.min(Runtime.getRuntime().maxMemory() / 8, 16 * 1024 * 1024);
        memoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getRowBytes() * value.getHeight();
            }
        };
        int w = this.context.getResources().getDisplayMetrics().widthPixels;
        int h = this.context.getResources().getDisplayMetrics().heightPixels;
        maxSize = new BitmapSize(w / 2, h / 2);
    }

    public BitmapUtils configDefaultLoadingImage(int resId) {
        loadingImage = resId;
        return this;
    }

    public BitmapUtils configDefaultLoadFailedImage(int resId) {
        loadFailedImage = resId;
        return this;
    }

    public BitmapUtils configDefaultAutoRotation(boolean autoRotation) {
        this.autoRotation = autoRotation;
        return this;
    }

    public BitmapUtils configDiskCacheEnabled(boolean enabled) {
        diskCacheEnabled = enabled;
        return this;
    }

    public BitmapUtils configMemoryCacheEnabled(boolean enabled) {
        memoryCacheEnabled = enabled;
        return this;
    }

    public BitmapUtils configDefaultBitmapMaxSize(int maxWidth, int maxHeight) {
        maxSize = new BitmapSize(maxWidth, maxHeight);
        return this;
    }

    public BitmapUtils configDefaultBitmapMaxSize(BitmapSize size) {
        maxSize = size;
        return this;
    }

    public BitmapUtils configThreadPoolSize(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(threadPoolSize);
        return this;
    }

    /** Forgets the cached picture of this uri (memory and disk). */
    public void clearCache(String uri) {
        memoryCache.remove(uri);
        File file = diskFile(uri);
        if (file.exists()) {
            file.delete();
        }
    }

    public <T extends View> void display(final T container, final String uri) {
        container.setTag(TAG_KEY, uri);
        if (uri == null || uri.length() == 0) {
            show(container, null, loadFailedImage);
            return;
        }
        Bitmap cached = memoryCacheEnabled ? memoryCache.get(uri) : null;
        if (cached != null) {
            show(container, cached, 0);
            return;
        }
        show(container, null, loadingImage);
        final BitmapSize size = maxSize;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    bitmap = load(uri, size);
                } catch (Exception ignored) {
                }
                final Bitmap result = bitmap;
                if (result != null && memoryCacheEnabled) {
                    memoryCache.put(uri, result);
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (uri.equals(container.getTag(TAG_KEY))) {
                            show(container, result, loadFailedImage);
                        }
                    }
                });
            }
        });
    }

    private void show(View container, Bitmap bitmap, int fallbackRes) {
        if (container instanceof ImageView) {
            if (bitmap != null) {
                ((ImageView) container).setImageBitmap(bitmap);
            } else if (fallbackRes != 0) {
                ((ImageView) container).setImageResource(fallbackRes);
            }
        } else if (bitmap != null) {
            container.setBackground(new BitmapDrawable(context.getResources(), bitmap));
        } else if (fallbackRes != 0) {
            container.setBackgroundResource(fallbackRes);
        }
    }

    private File diskFile(String uri) {
        return new File(new File(context.getCacheDir(), "xBitmapCache"), Integer.toHexString(uri.hashCode()) + "_" + uri.length());
    }

    private Bitmap load(String uri, BitmapSize size) throws Exception {
        String path = uri;
        if (uri.startsWith("http://") || uri.startsWith("https://")) {
            File file = diskFile(uri);
            if (!diskCacheEnabled || !file.exists()) {
                file.getParentFile().mkdirs();
                HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                try {
                    if (conn.getResponseCode() >= 300) {
                        return null;
                    }
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                        }
                    } finally {
                        out.close();
                        in.close();
                    }
                } finally {
                    conn.disconnect();
                }
            }
            path = file.getAbsolutePath();
            try {
                return decode(path, size);
            } finally {
                if (!diskCacheEnabled) {
                    file.delete();
                }
            }
        }
        return decode(path, size);
    }

    private Bitmap decode(String path, BitmapSize size) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        if (size.getWidth() > 0 && size.getHeight() > 0) {
            while (options.outWidth / (sample * 2) >= size.getWidth() && options.outHeight / (sample * 2) >= size.getHeight()) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null || !autoRotation) {
            return bitmap;
        }
        int degrees;
        switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degrees = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degrees = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degrees = 270;
                break;
            default:
                return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
