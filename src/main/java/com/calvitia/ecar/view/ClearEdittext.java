/*
 * Builds a single-row input widget from four child views added left to right: an optional left
 * icon, a borderless EditText that takes the spare width, a clear button and an optional right
 * icon. Layout attributes from the ClearEdittext styleable set the hint, hint color, IME options,
 * input restriction, maximum length, text size and icons during construction. Text watchers on the
 * inner field keep the clear button shown only while the field is focused and non-blank, and
 * forward changes to an optional TextChangeListener. Editor actions reach both registered action
 * listeners, and public methods set text, read text, take focus and swap the right icon.
 */
package com.calvitia.ecar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.utils.view.DensityUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class ClearEdittext extends LinearLayout implements View.OnClickListener,TextWatcher,TextView.OnEditorActionListener {

    private EditText editText;
    private ImageView imageView;
    private ImageView rightImageView;
    private EditorActionListener listener;
    private TextChangeListener textChangeListener;
    private ImageView leftImageView;
    public ClearEdittext(Context context) {
        this(context,null);
    }

    public void setTextChangeListener(TextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }
    public ClearEdittext(Context context, AttributeSet attrs) {
        this(context, attrs,0);

    }

    public void setListener(EditorActionListener listener) {
        this.listener = listener;
    }

    public ClearEdittext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs, defStyleAttr);
        initView(attrs,context);
    }

    /**
     * The order matters: the child views must exist before initViewState reads attributes into
     * them, and `this` is registered as a text watcher before any watcher added by the input type,
     * which comes before the forwarding watcher added by initListener.
     */
    private void initView(AttributeSet attrs, Context context) {
        setOrientation(LinearLayout.HORIZONTAL);//水平方向
        addLefIcon( context);
        addEdittext(context);
        addImageView(context);
        addRightImageView(context);
        initViewState(attrs,context);
        initListener(context);
    }

    private void addRightImageView(Context context) {
        rightImageView = new ImageView(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        rightImageView.setLayoutParams(layoutParams);
        // The 8dp side padding on each icon widens its touch area without changing the image size.
        rightImageView.setPadding(DensityUtils.dp2px(context,8),0,DensityUtils.dp2px(context,8),0);
        rightImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(rightClickListener!=null){
                    rightClickListener.onClick(v);
                }
            }
        });
        addView(rightImageView);
    }

    private void addLefIcon(Context context) {
        leftImageView = new ImageView(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        leftImageView.setLayoutParams(layoutParams);
        leftImageView.setPadding(DensityUtils.dp2px(context,8),0,DensityUtils.dp2px(context,8),0);
        addView(leftImageView);
    }

    private void initListener(Context context) {
        //添加editext的监听

            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if(textChangeListener!=null){
                        textChangeListener.onTextChange(ClearEdittext.this,editText,editText.getText());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if(textChangeListener!=null){
                        textChangeListener.onTextAfterChange(s);
                    }
                }
            });

        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){//当获取到焦点的时候
                    // Whitespace-only content counts as empty here, so a field holding "   " keeps
                    // the clear button hidden on focus.
                    if (StringUtils.isBlank(editText.getText().toString().trim())) {
                        imageView.setVisibility(INVISIBLE);
                    } else {
                        imageView.setVisibility(VISIBLE);
                    }
                } else {//没有焦点的时候
                    // Losing focus hides the button as INVISIBLE, which keeps its layout space,
                    // while onTextChanged hides it as GONE, so the row width can differ depending
                    // on which path ran last.
                    imageView.setVisibility(INVISIBLE);
                }
            }
        });

    }

    private void initViewState(AttributeSet attrs,Context context) {
        // The clear button starts GONE and appears only after onTextChanged or the focus listener
        // sees focused, non-blank text.
        imageView.setVisibility(GONE);//默认隐藏
        editText.addTextChangedListener(this);
        editText.setOnEditorActionListener(this);
        imageView.setOnClickListener(this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ClearEdittext);
        setIconLeft(typedArray,context);
        setIconRight(typedArray,context);
        setEdittext(typedArray,context);
        // The TypedArray must be recycled after all three readers have used it; none of them keeps
        // a reference.
        typedArray.recycle();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the inner field's focusability changes, so the icons stay clickable and the content
        // is not cleared.
        editText.setFocusable(enabled);
    }

    /**
     * 给输入框属性赋值
     * @param typedArray
     * @param context
     */
    private void setEdittext(TypedArray typedArray, Context context) {
        // Attribute indices follow the styleable order: 0 enabled, 1 hint, 2 and 3 the icons, 4
        // IME options, 5 input restriction, 6 maximum length, 7 text size and 8 hint color, which
        // defaults to #999999.
        String hint = typedArray.getString(1);
        int textColorR = typedArray.getColor(8, Color.parseColor("#999999"));
        int keyBoardType = typedArray.getInt(4, 1);
        int inputType = typedArray.getInt(5, 1);
        int mnaxlenght = typedArray.getInt(6, 0);
        float txtsize = typedArray.getDimension(7, 0);
        boolean enabled = typedArray.getBoolean(0, true);
        editText.setHintTextColor(textColorR);
        editText.setHint(hint);
        editText.setSingleLine(true);
        editText.setFocusable(enabled);

        setKeyBoardType(keyBoardType);
        setInputType(inputType,mnaxlenght);
        // For modes 5 and 6 the length limit is already built into the filter array by
        // setInputType. Calling setInputMaxLength here would replace that array and drop the
        // character filter, because setFilters overwrites rather than appends.
        if(inputType!=5&&inputType!=6){
            setInputMaxLength(mnaxlenght);
        }

        setTxtSize(txtsize,context);
    }

    private void setTxtSize(float txtsize, Context context) {
        if(txtsize!=0){
            // getDimension returns pixels, which are converted to a dp number and passed to
            // setTextSize(float), which treats it as sp. A value of 0, the default, leaves the
            // EditText's own size in place.
            editText.setTextSize(DensityUtils.px2dp(context,txtsize));
        }
    }

    private void setInputMaxLength(int mnaxlenght) {
        // 0 means no limit. Any other value installs a LengthFilter, replacing any filters already
        // on the field.
        if(mnaxlenght!=0){
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mnaxlenght)});
        }
    }

    private void setInputType(int inputType, int mnaxlenght) {

        switch (inputType){
            // Masks the characters as dots and strips everything but ASCII letters and digits
            // after each change. Typing "ab#1" makes the watcher keep "ab1", set it as the text
            // and move the cursor to the end. That setText fires this watcher again with "ab1",
            // which passes the regex, so the recursion stops after one round.
            case 3://密码，只保留数字和字母
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                editText.addTextChangedListener(new TextWatcher() {
                     @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                     }

                    @Override
                    public void onTextChanged(CharSequence s, int i, int i1, int i2) {

                         // Blank text is left untouched, so spaces alone are not stripped until a
                         // non-space character arrives.
                         if(StringUtils.isBlank(s.toString())){
                             return;
                         }
                             if (!s.toString().matches("^[A-Za-z0-9]+$")) {
                                 Pattern p = Pattern.compile("[A-Za-z0-9]");
                                 Matcher m = p.matcher(s.toString());
                                 StringBuilder sb = new StringBuilder();
                                 while (m.find()) {
                                     sb.append(m.group());
                                 }
                                 editText.setText(sb.toString());
                                 editText.setSelection(sb.length());
                             }

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
                break;
            case 2://数字
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 4://邮箱地址
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            case 5:
                // Accepts only ASCII letters and digits through filter, with the length limit in
                // the same array whenever a maximum is set.
                editText.setFilters(mnaxlenght!=0?new InputFilter[]{filter,new InputFilter.LengthFilter(mnaxlenght)}:new InputFilter[]{filter});
                break;
            case 6:
                // Accepts only characters in the CJK range that filter1 checks, with the same
                // optional length limit.
                editText.setFilters(mnaxlenght!=0?new InputFilter[]{filter1,new InputFilter.LengthFilter(mnaxlenght)}:new InputFilter[]{filter1});
                break;
        }
    }
    //校验字符只能为英文、数字
    private static boolean isMatch(char ele) {
        // The pattern is compiled again on every call, and each filter calls it once per inserted
        // character.
        Pattern pattern = Pattern.compile("^[A-Za-z0-9]+$");
        Matcher matcher = pattern.matcher(ele+"");
        return matcher.find();
    }
    //校验字符是否为汉字
    private static boolean isMatch2(char ele) {
        Pattern pattern = Pattern.compile("[\\u4e00-\\u9fa5]");
        Matcher matcher = pattern.matcher(ele+"");
        return matcher.find();
    }

    private void setKeyBoardType(int keyBoardType) {
        // The attribute value goes straight to setImeOptions, so the layout must supply EditorInfo
        // IME option constants. The default of 1 matches IME_ACTION_NONE.
        editText.setImeOptions(keyBoardType);
    }

    private void setIconLeft(TypedArray typedArray,Context context){
        // The launcher mipmap is the default and also the "not set" sentinel. When the attribute
        // is missing, or names that same image, the icon is hidden, so that image can never be
        // shown this way.
        int leftres = typedArray.getResourceId(2, R.mipmap.ic_launcher_front);
        if(leftres==R.mipmap.ic_launcher_front){
            leftImageView.setVisibility(GONE);
        } else {
            leftImageView.setImageResource(leftres);
        }
    }

    private void setIconRight(TypedArray typedArray,Context context){
        int rightres = typedArray.getResourceId(3, R.mipmap.ic_launcher_front);
        if(rightres==R.mipmap.ic_launcher_front){
            rightImageView.setVisibility(GONE);
        } else {
            rightImageView.setImageResource(rightres);
        }
    }

    private void addImageView(Context context) {
        imageView = new ImageView(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        imageView.setLayoutParams(layoutParams);
        imageView.setImageResource(R.mipmap.edt_delect);
        imageView.setPadding(DensityUtils.dp2px(context,8),0,DensityUtils.dp2px(context,8),0);
        addView(imageView);
    }

    private void addEdittext(Context context) {
        editText = new EditText(context);
        // Weight 1 lets the field take all width left over after the three wrap-content icons.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1f);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.setMargins(0,DensityUtils.dp2px(context,5),0,DensityUtils.dp2px(context,5));

        editText.setLayoutParams(layoutParams);
        editText.setBackground(null);//去掉背景
        editText.setPadding(DensityUtils.dp2px(context,5),0,0,0);
        if(onEditorActionListener!=null){
            editText.setOnEditorActionListener(onEditorActionListener);
        }
        addView(editText);

    }
    /**
     * A null argument is ignored rather than clearing the field. The cursor is moved to the end of
     * the new text.
     */
    public void setText(String txt) {
        if (editText != null) {
            if (txt != null) {
                editText.setText(txt);
                editText.setSelection(editText.getText().length());
            }
        }
    }
    private RightClickListener rightClickListener;

    public void setRightClickListener(RightClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    /**
     * Handles taps on the clear button. Clearing the text fires onTextChanged with blank text,
     * which hides the button, and requestFocus returns the caret to the empty field.
     */
    @Override
    public void onClick(View v) {
        if (editText != null) {
            editText.getText().clear();
            editText.requestFocus();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Keeps the clear button in step with the content. It is visible only when the field is
     * focused and the text is not blank, and GONE in every other case.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (imageView != null) {
            if(editText.isFocused()){
                if (StringUtils.isBlank(s.toString())) {
                    imageView.setVisibility(View.GONE);
                } else {
                    imageView.setVisibility(View.VISIBLE);
                }
            } else {
                imageView.setVisibility(View.GONE);  //设置图标为不可见
            }

        }
    }

    public String getText() {
        if (editText == null) {
            return "";
        }
        return editText.getText().toString();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Both listeners are always called when present, the setter-supplied one first. The event
        // counts as handled if either returns true.
        boolean handled = onEditorActionListener!=null && onEditorActionListener.onEditorAction(v,actionId,event);
        if(listener==null){
            return handled;
        }
        return listener.onEditorAction(v,actionId,event) || handled;
    }

    public interface EditorActionListener{
         boolean onEditorAction(TextView v, int actionId, KeyEvent event);
    }


    public void getFocus() {
        if(editText==null){
            return;
        }
        // Focusability is forced on first, because setEnabled(false) or the enabled attribute may
        // have turned it off, and requestFocus would then fail. The soft keyboard is then shown
        // with no flags.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.findFocus();
        InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);
    }

    /**
     * A null resource hides the right icon. Any other value sets the image and makes the icon
     * visible again even if the layout attributes hid it.
     */
    public void setRightIcon(Integer res) {
        if(rightImageView!=null){
            if(res!=null){
                rightImageView.setImageResource(res);
                rightImageView.setVisibility(VISIBLE);
            } else {
                rightImageView.setVisibility(GONE);
            }
        }
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener onEditorActionListener) {
        this.onEditorActionListener = onEditorActionListener;
    }

    private TextView.OnEditorActionListener onEditorActionListener;

    public interface RightClickListener{
         void onClick(View view);
    }

    public interface TextChangeListener{
        void onTextAfterChange(Editable s);

        /**
         *
         * @param clearEdittext 外面的view
         * @param editText editText
         * @param text 输入的值
         */
        void onTextChange( ClearEdittext clearEdittext, EditText editText,Editable text);
    }

    /**
     * Used for input mode 6. Returning "" rejects the whole inserted chunk as soon as one
     * character falls outside the range, and returning null keeps the insertion unchanged.
     */
    InputFilter filter1=new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                if (!isMatch2(source.charAt(i))) {
                    return "";
                }
            }
            return null;

        }
    };

    /**
     * Used for input mode 5. Pasting "ab-c" inserts nothing, because the '-' makes the filter drop
     * the entire chunk instead of only that character.
     */
    InputFilter filter=new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                if (!isMatch(source.charAt(i))) {
                    return "";
                }
            }
            return null;

        }
    };
}
