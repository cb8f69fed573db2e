// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer.PDFView): shows a PDF as a vertical list of
// pages. The document is copied to a temp file and drawn page by page with android.graphics.pdf.PdfRenderer
// off the main thread (streams may come from the network); the pages, one bitmap each at the view's width,
// are then placed in the scrolling list.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PDFView extends ScrollView {
    private static final String TAG = PDFView.class.getSimpleName();

    private final LinearLayout pages;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream, null);
    }

    public Configurator fromFile(File file) {
        return new Configurator(null, file);
    }

    public int getPageCount() {
        return pages.getChildCount();
    }

    public class Configurator {
        private final InputStream stream;
        private final File file;
        private int defaultPage = 0;

        private Configurator(InputStream stream, File file) {
            this.stream = stream;
            this.file = file;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public void load() {
            // The library waits for the view to be laid out before loading. This stub renders at
            // once, and uses the screen width when the view has no width yet.
            final int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Every page is rendered up front into a full-width ARGB_8888 bitmap kept
                        // in memory, unlike the library's on-demand drawing. At width 1080, a
                        // 595x842 page becomes 1080x1528, about 6.6 MB.
                        final List<Bitmap> bitmaps = render(source(), width);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                show(bitmaps, defaultPage);
                            }
                        });
                    } catch (Exception e) {
                        // Failures only reach the log. This Configurator has no onError callback
                        // like the library's, so on failure the view stays empty.
                        Log.e(TAG, "load pdf error", e);
                    }
                }
            }).start();
        }

        private File source() throws IOException {
            if (file != null) {
                return file;
            }
            File temp = File.createTempFile("pdfview", ".pdf", getContext().getCacheDir());
            temp.deleteOnExit();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = stream.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
                stream.close();
            }
            return temp;
        }
    }

    private static List<Bitmap> render(File file, int width) throws IOException {
        List<Bitmap> bitmaps = new ArrayList<>();
        ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        PdfRenderer renderer = new PdfRenderer(fd);
        try {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                int height = (int) ((long) width * page.getHeight() / Math.max(1, page.getWidth()));
                Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, height), Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                page.close();
                bitmaps.add(bitmap);
            }
        } finally {
            renderer.close();
            fd.close();
        }
        return bitmaps;
    }

    private void show(List<Bitmap> bitmaps, final int defaultPage) {
        pages.removeAllViews();
        for (Bitmap bitmap : bitmaps) {
            ImageView image = new ImageView(getContext());
            image.setAdjustViewBounds(true);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setImageBitmap(bitmap);
            pages.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        if (defaultPage > 0 && defaultPage < pages.getChildCount()) {
            post(new Runnable() {
                @Override
                public void run() {
                    scrollTo(0, pages.getChildAt(defaultPage).getTop());
                }
            });
        }
    }
}
