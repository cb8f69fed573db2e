package com.calvitia.ecar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.calvitia.ecar.R;
import com.calvitia.ecar.utils.view.DensityUtils;

import java.util.List;

/**
 * 
 * 
 * 自定义键盘，自绘按键背景，I、O 键置灰，带缓冲位图的绘制
 * 
 * **/
public class DiyKeyboardView2 extends KeyboardView {

	private static final int[] KEY_STATE_PRESSED =
		{
		android.R.attr.state_pressed
	};
	

	public DiyKeyboardView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	public DiyKeyboardView2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}


	@Override
	public void onDraw(Canvas canvas){
		// Redraws the bitmap when keys were invalidated, no bitmap exists, or the keyboard or size
		// changed; otherwise it reuses the last frame.
		if (mDrawPending || mBuffer == null  || mKeyboardChanged ) {
			onBufferDraw();
		}
		canvas.drawBitmap(mBuffer, 0, 0, null);
	}

	/**
	 * Raised by invalidateAllKeys and reset once onBufferDraw has painted every key.
	 */
	private boolean mDrawPending;
	/** The keyboard bitmap for faster updates */
	private Bitmap mBuffer;
	/** The canvas for the above mutable keyboard bitmap */
	private Canvas mCanvas;
	/** Set when a new keyboard is attached or the view is resized, forces the buffer to be rebuilt */
	private boolean mKeyboardChanged;


	@Override
    public void invalidateAllKeys() {
        super.invalidateAllKeys();
        // Raised after the parent call so that pressed-state changes are painted into the bitmap
        // on the next onDraw.
        mDrawPending = true;
    }
	
	@Override
	public void setKeyboard(Keyboard keyboard) {
		super.setKeyboard(keyboard);
		// Makes the next draw erase the bitmap, and resize it if needed, before painting the new
		// keys.
		mKeyboardChanged = true;
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The bitmap may no longer match the view, so the next draw compares sizes.
		mKeyboardChanged = true;
	}

	private void onBufferDraw() {
		if (mBuffer == null  || mKeyboardChanged) {
			// && binds tighter than ||, so an existing bitmap is reallocated only when its width
			// or height differs from the view's; otherwise it is kept and erased.
			if (mBuffer == null  || mKeyboardChanged &&
					(mBuffer.getWidth() != getWidth() || mBuffer.getHeight() != getHeight())) {
				// Make sure our bitmap is at least 1x1
				final int width = Math.max(1, getWidth());
				final int height = Math.max(1, getHeight());
				// createBitmap throws for zero sizes, hence the clamp above. mCanvas is recreated
				// so that it targets the new bitmap.
				mBuffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				mCanvas = new Canvas(mBuffer);
			}
			mBuffer.eraseColor(Color.TRANSPARENT);
			// Marks all keys dirty; the mDrawPending this sets is reset at the end of the pass.
			invalidateAllKeys();
			mKeyboardChanged = false;
		}
		final Canvas canvas = mCanvas;

	        
	        // Every redraw repaints every key and reloads each drawable.
	        List<Keyboard.Key> keysdraw = getKeyboard().getKeys();
	        Drawable drawabledraw = null;
	        for (Keyboard.Key key : keysdraw) {
	        	
				if(key.codes[0]== Keyboard.KEYCODE_SHIFT){//大小写切换键
					if(key.pressed){//按压状态
						drawabledraw= getContext().getResources().getDrawable(R.drawable.shape_btn_press);
					}else{
						drawabledraw= getContext().getResources().getDrawable(R.drawable.shape_btn_nomal);
					}
					drawabledraw.setBounds(key.x+DensityUtils.dp2px(getContext(), 3), key.y+DensityUtils.dp2px(getContext(), 8), key.x+key.width-DensityUtils.dp2px(getContext(), 3), key.y+key.height-DensityUtils.dp2px(getContext(), 3));
				//O、I 键置灰
				}else if(key.codes[0]==79 || key.codes[0]==73){
					switch (key.codes[0]) {
						case 79:
							keyO = key;
							break;
						case 73:
							keyI = key;
							break;
					}
					drawabledraw= getContext().getResources().getDrawable(R.drawable.shape_rectangle_gray);
					// All backgrounds use the same inset of 3 on the left, right and bottom and 8
					// on top, through dp2px.
					drawabledraw.setBounds(key.x+DensityUtils.dp2px(getContext(), 3), key.y+DensityUtils.dp2px(getContext(), 8), key.x+key.width-DensityUtils.dp2px(getContext(), 3), key.y+key.height-DensityUtils.dp2px(getContext(), 3));
				 }else if(key.codes[0] == Keyboard.KEYCODE_DELETE){
					 if(key.pressed){//按压状态
						 drawabledraw= getContext().getResources().getDrawable(R.drawable.shape_delete_press);
					 }else{
						 drawabledraw= getContext().getResources().getDrawable(R.drawable.shape_delete_nomal);
					 }
					 drawabledraw.setBounds(key.x+DensityUtils.dp2px(getContext(), 3), key.y+DensityUtils.dp2px(getContext(), 8), key.x+key.width-DensityUtils.dp2px(getContext(), 3), key.y+key.height-DensityUtils.dp2px(getContext(), 3));
				}
				else if(key.codes[0] == Keyboard.KEYCODE_DONE){
					// Stored so that a down or move on it calls closing() in onTouchEvent.
					ok = key;
					drawabledraw= getContext().getResources().getDrawable(R.drawable.selector_complete_btn);
					drawabledraw.setBounds(key.x+DensityUtils.dp2px(getContext(), 3), key.y+DensityUtils.dp2px(getContext(), 8), key.x+key.width-DensityUtils.dp2px(getContext(), 3), key.y+key.height-DensityUtils.dp2px(getContext(), 3));
				}				
				else if(key.codes[0] == -9999|| key.codes[0] == -7|| key.codes[0] == -9997){
					if(key.pressed){
						drawabledraw= getContext().getResources().getDrawable(R.drawable.shape_gray_btn_press);
					}else{
						drawabledraw= getContext().getResources().getDrawable(R.drawable.shape_gray_btn_normal);
					}
					drawabledraw.setBounds(key.x+DensityUtils.dp2px(getContext(), 3), key.y+DensityUtils.dp2px(getContext(), 8), key.x+key.width-DensityUtils.dp2px(getContext(), 3), key.y+key.height-DensityUtils.dp2px(getContext(), 3));
				}				 
				else {
				if(key.pressed){
					drawabledraw = getContext().getResources().getDrawable(R.drawable.shape_btn_press);
				}else{
					drawabledraw = getContext().getResources().getDrawable(R.drawable.shape_btn_nomal);
				}
					drawabledraw.setBounds(key.x+DensityUtils.dp2px(getContext(), 3), key.y+DensityUtils.dp2px(getContext(), 8), key.x+key.width-DensityUtils.dp2px(getContext(), 3), key.y+key.height-DensityUtils.dp2px(getContext(), 3));
				}
	            if(drawabledraw != null)
	            	drawabledraw.draw(canvas);	
			
			// Each key gets a new Paint, black and centered unless a branch below changes it.
			Paint paint = new Paint();
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setColor(Color.BLACK);
			//键盘上的字符
			if(key.label != null && key.label.toString().matches(match)){		
				paint.setTextSize(DensityUtils.dp2px(getContext(), 17));
				paint.setTypeface(Typeface.MONOSPACE);
				if(key.codes[0] == 79 || key.codes[0] == 73){
					paint.setColor(Color.parseColor("#bdbdbd"));
				}
			}else{
				if(key.codes[0] == 32){
					// The code-32 key is stored here for onTouchEvent and uses size 14; other
					// non-alphanumeric or missing labels use 15.
					proBtn = key;
					paint.setTextSize(DensityUtils.dp2px(getContext(), 14));
				}else{
				paint.setTextSize(DensityUtils.dp2px(getContext(), 15));
				}
				paint.setTypeface(Typeface.MONOSPACE);
				// -5 and -3 are Keyboard.KEYCODE_DELETE and KEYCODE_CANCEL; these and the -9999,
				// -7, -9997 keys get white text.
				if(key.codes[0] == -9999 || key.codes[0] == -7|| key.codes[0] == -9997|| key.codes[0] == -5|| key.codes[0] == -3){
					paint.setColor(Color.WHITE);
				}else if(key.codes[0] == 32){
					paint.setColor(Color.parseColor("#646464"));
				}
			}
			paint.setFlags(Paint.ANTI_ALIAS_FLAG);		
			//绘制文字或图标
			if(null!=key.label){
				// The baseline sits 9 (through dp2px) below the key's vertical center, because
				// drawText positions text by its baseline.
				canvas.drawText(key.label.toString(), key.x + (key.width/2), (key.y + key.height/2)+DensityUtils.dp2px(getContext(), 9), paint);
			}else{
				// Keys with no label draw their icon, inset 13, 23, 13 and 15 through dp2px.
				key.icon.setBounds(key.x+DensityUtils.dp2px(getContext(), 13), key.y+DensityUtils.dp2px(getContext(), 23), key.x+key.width-DensityUtils.dp2px(getContext(), 13), key.y+key.height-DensityUtils.dp2px(getContext(), 15));
			    key.icon.draw(canvas);
			}					
		}
		mDrawPending = false;
	}
	
	//字母 点击状态
	private Keyboard.Key keyO;
	private Keyboard.Key keyI;
	
	//完成键
	private Keyboard.Key ok;
		
	//切换键
	private Keyboard.Key proBtn;
	
	private String match = "^[A-Za-z0-9]+$";
	
	protected boolean isInside(Keyboard.Key key, MotionEvent me){
		// A null key, before the first draw pass has found it, never matches.
		return ( key != null && key.isInside((int) me.getX(), (int) me.getY()) ) ; 	
	}

	
	@Override
	public boolean onTouchEvent(MotionEvent me){

		switch(me.getAction()){
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE: {
				// 切换键不交给父类处理
				if (isInside(proBtn, me)) {
					return true;
				}	    
				if(isInside(ok, me)){
					// Calls closing() and still passes the event to the parent.
					closing();
				}
				// Raises mDrawPending so that the pressed backgrounds are redrawn.
				invalidateAllKeys();
				break;
				}
			case MotionEvent.ACTION_UP: {
				invalidateAllKeys();
				if (isInside(proBtn, me)) {
					closing();
				}
				if(isInside(keyI, me)){
					closing();
				}
				if(isInside(keyO, me)){
					closing();
				}	    										
				break;
			}
		}
		return super.onTouchEvent(me);
	}

}
