/*
 * Hosts a TextureView as the camera preview surface and relays its lifecycle to one
 * PreviewListener: texture available becomes onCreate, a size change becomes onChange, and
 * destruction becomes closeCamera. setPreviewSize stores the camera size and triggers a new
 * layout. Layout then gives the TextureView the full width and a height scaled from that size's
 * proportions.
 */
package com.calvitia.ecar.module.camera.take.newcamera.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.calvitia.ecar.module.camera.take.newcamera.ipml.PreviewImpl;

public class PreviewView extends ViewGroup implements PreviewImpl {

    private TextureView textureView;
    private PreviewListener callback;
    private Camera.Size mPreviewSize;// 摄像头预览大小

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Runs from the constructor, so the TextureView and its surface callbacks exist before any
     * listener is set.
     */
    private void initView() {
        textureView = new TextureView(getContext());
        addView(textureView);
        this.textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // Events that arrive before setListener are dropped, so a caller registering late
                // should read getSurfaceTexture directly.
                if (callback != null) {
                    callback.onCreate(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
                                                    int height) {
                if (callback != null) {
                    callback.onChange();
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                if (callback != null) {
                    callback.closeCamera();
                }
                // Returning true lets the TextureView release the SurfaceTexture itself once this
                // callback ends, so nothing should render to it afterwards.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exact measure spec is used as given; with wrap_content or an unspecified spec the
        // view falls back to its suggested minimum.
        final int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        final int height = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public void setListener(PreviewListener listener) {
        this.callback = listener;
    }

    @Override
    public void setPreviewSize(Camera.Size size) {
        this.mPreviewSize = size;
        // Forces onLayout to run again so the TextureView is resized to the new proportions.
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Until a preview size has been set, the TextureView is not given bounds here.
        if (getChildCount() > 0 && mPreviewSize != null) {
            final int width = r - l;
            // The preview width is divided by its height, so a 1920x1080 size in a 1080-wide view
            // gives 1080*1920/1080 = 1920 rows. Multiplying before the integer division keeps
            // precision, and the result may be taller than this view.
            final int height = width * mPreviewSize.width / mPreviewSize.height;
            textureView.layout(0, 0, width, height);
        }
    }

    @Override
    public SurfaceTexture getSurfaceTexture() {
        return textureView.getSurfaceTexture();
    }

    @Override
    public View getView() {
        // Returns the container rather than the TextureView, so callers place the whole group.
        return PreviewView.this;
    }

}
