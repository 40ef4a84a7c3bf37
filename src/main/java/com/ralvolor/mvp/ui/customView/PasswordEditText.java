/*
 * An EditText whose right compound drawable works as a button. In clear mode it empties the field,
 * and in password mode it switches between masked and plain text and swaps the eye icons. The
 * constructor reads the custom XML attributes once into a TypedArray, and init() uses them to pick
 * the mode, icons and focus colors, then recycles the array. A TextWatcher keeps the right icon in
 * step with the text, and onFocusChanged swaps the left icon and text color. onTouchEvent
 * hit-tests the right drawable area to run the built-in action or a registered
 * OnRightClickListener, and all these paths share the rightIcon, open and iconMode fields.
 */
package com.ralvolor.mvp.ui.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

import com.example.zdj.R;

import ble.dialog.StateListener;

/**
 * [具有清除按钮和密码可见性切换的自定义 EditText]
 *
 * 功能：
 * - 支持清除模式（输入内容后显示清除图标）
 * - 支持密码模式（点击切换图标，控制明文/密文显示）
 * - 支持左侧图标的焦点切换
 * - 可通过 XML 自定义图标、颜色等属性
 *
 */
public class PasswordEditText extends AppCompatEditText {

    /**
     * Delegates with the platform editTextStyle as default style, so the widget keeps normal
     * EditText styling.
     */
    public PasswordEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The array is held in a field only so init() can read it; init() recycles it, so it must
        // not be read after construction.
        styledAttributes = context.obtainStyledAttributes(attrs, com.ralvolor.mvp.R.styleable.PasswordEditText);
        init();
    }

    // 定义文本变更回调接口
    public interface TextChangedCallback {
        /**
         * Mirrors TextWatcher; the internal watcher calls these after its icon logic and only when
         * a callback is set. That watcher exists only if a right icon was found at init.
         */
        void onTextChanged(CharSequence s, int start, int before, int count);
        void beforeTextChanged(CharSequence s, int start, int count, int after);
        void afterTextChanged(Editable s);
    }

    private Drawable startIcon;              // 左侧按钮图标
    private int unfocusedIconRes;                  // 未获得焦点时图标
    private int focusedIconRes;                  // 获得焦点时图标
    private Drawable focusedIcon;                        // 获得焦点时图标
    private Drawable unfocusedIcon;                      // 未获取焦点图标

    private TypedArray styledAttributes;                // XML 自定义属性及资源
    private Paint paint;                                // 画笔
    private Drawable rightIcon;                         // 当前显示的右侧图标
    private Drawable hiddenIcon;                        // 密码隐藏状态图标
    private Drawable visibleIcon;                       // 密码可见状态图标
    private Drawable clearIcon;                         // 清除按钮图标
    /**
     * True while the password is shown as plain text; password mode starts with false.
     */
    private boolean open;
    /**
     * Any value other than -1 or 1, including the default 0, keeps the XML right drawable with no
     * built-in click action.
     */
    private int  iconMode;

    private TextChangedCallback textWatcher;            // 文本变化监听器
    // 点击监听器
    private OnRightClickListener rightClickListener;            // 右侧点击事件
    private StateListener eyeListener;           // 密码可见性监听
    private int currentTextColor;                       // 当前文本颜色
    private int focusedTextColor;                       // 焦点状态下文本颜色
    private int unfocusedTextColor;                     // 非焦点状态下文本颜色

    private void init() {
        // 右侧图标模式：-1 清除按钮，1 密码可见性切换
        iconMode = styledAttributes.getInt(5, 0);
        // Starts from the right drawable declared in XML; modes -1 and 1 replace it below.
        rightIcon = getCompoundDrawables()[2];               // 获取右侧图标

        if (iconMode == -1) {
            int clearResId = styledAttributes.getResourceId(1, R.drawable.delete);
            clearIcon = getResources().getDrawable(clearResId);
            rightIcon = clearIcon;
        } else if (iconMode == 1) {
            // 设置密码隐藏
            setTransformationMethod(PasswordTransformationMethod.getInstance());
            open = false;
            hiddenIcon = styledAttributes.getDrawable(3);
            visibleIcon = styledAttributes.getDrawable(4);
            rightIcon = hiddenIcon;
        }

        if (rightIcon != null) {
            if (iconMode == -1) {
                // 清除模式下仅在已有内容时显示图标
                String initialText = getText().toString().trim();
                // Trimmed text is checked, so whitespace-only text hides the clear icon. The
                // cursor goes to the trimmed length, e.g. "abc " puts it at 3.
                if (!TextUtils.isEmpty(initialText)) {
                    setRightIconVisible(true);
                    // 设置光标位置
                    setSelection(initialText.length());
                } else {
                    setRightIconVisible(false);
                }
            } else {
                setRightIconVisible(true);
            }
            addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (iconMode == -1) {
                        // Uses raw length here, so typing a single space already shows the clear
                        // icon.
                        setRightIconVisible(s.length() > 0);
                    }
                        // Restores the icon when text exists but the right slot is empty. For
                        // example, after updateFocusState nulled rightIcon for whitespace-only
                        // text, typing brings back clearIcon. In password mode it also re-masks
                        // the text and resets to the hidden eye.
                        if (s.length() > 0 && getCompoundDrawables()[2] == null) {
                            if (iconMode == 1) {
                                rightIcon = getHiddenIcon();
                                hidePassword();
                            } else if (iconMode == -1) {
                                rightIcon = getClearIcon();
                            }
                            setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0], getCompoundDrawables()[1], getRightIcon(), getCompoundDrawables()[3]);
                        }
                    if (textWatcher != null){
                        textWatcher.onTextChanged(s, start, before, count);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                    if (textWatcher != null){
                        textWatcher.beforeTextChanged(s,i,i1,i2);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (textWatcher != null){
                        textWatcher.afterTextChanged(editable);
                    }
                }
            });
        }

        // 左侧图标初始化
        boolean isStartIconButtonMode = styledAttributes.getBoolean(15,false);
        // When enabled, the top and bottom drawables are cleared along with setting the left icon.
        if (isStartIconButtonMode){
            unfocusedIconRes = styledAttributes.getResourceId(6,R.drawable.ic_pwd);
            focusedIconRes = styledAttributes.getResourceId(7,R.drawable.ic_pwd);
            focusedIcon = getResources().getDrawable(focusedIconRes);
            unfocusedIcon = getResources().getDrawable(unfocusedIconRes);
            // If only the focused icon is custom, it is shown from the start and never swapped,
            // because updateFocusState skips this mixed case.
            if (focusedIconRes != R.drawable.ic_pwd && unfocusedIconRes == R.drawable.ic_pwd){
                startIcon = focusedIcon;
            }else {
                startIcon = unfocusedIcon;
            }
            setCompoundDrawablesWithIntrinsicBounds(startIcon, null, getCompoundDrawables()[2], null);
        }

        // 设置线条宽度和颜色
        paint = new Paint();
        // Width 0 means a hairline stroke.
        paint.setStrokeWidth(0);

        // 设置文本颜色
        int defaultColor = getResources().getColor(R.color.black_0);
        focusedTextColor = styledAttributes.getColor(12,defaultColor);
        unfocusedTextColor = styledAttributes.getColor(11,defaultColor);
        // The unfocused color applies until the first focus change.
        currentTextColor= unfocusedTextColor;
        paint.setColor(currentTextColor);
        styledAttributes.getDimension(2,1);
        setTextColor(currentTextColor);  // 使用当前的颜色变量

        // After recycling, the attribute array is no longer usable.
        styledAttributes.recycle();
    }


    public void setRightIconVisible(boolean visible) {
        // Only clear mode can hide the icon; other modes always show rightIcon, which may itself
        // be null.
        Drawable rightDrawable = (iconMode == -1 && !visible) ? null : rightIcon;
        setCompoundDrawablesWithIntrinsicBounds(
                getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                rightDrawable,
                getCompoundDrawables()[3]
        );
    }

    private void hidePassword() {
        setTransformationMethod(PasswordTransformationMethod.getInstance());
        open = false;
    }

    /**
     * Reads the flag before flipping it, so open ends up describing the newly applied
     * transformation.
     */
    private void toggleTransformation() {
        if (open) {
            setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        open = !open;
    }

    private void updateEyeIcon() {
        // Must run after toggleTransformation, since it picks the icon from the already flipped
        // flag.
        rightIcon = open ? visibleIcon : hiddenIcon;
        setCompoundDrawablesWithIntrinsicBounds(
                getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                rightIcon,
                getCompoundDrawables()[3]
        );
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(currentTextColor);
        setTextColor(currentTextColor);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateFocusState(focused);
    }

    /*  焦点发生改变的时候会被 onFocusChanged 调用此方法  */
    private void updateFocusState(boolean focused) {
        // The left icon swaps only when a left drawable is present and the button mode loaded
        // icons. Both icons must be custom or both default.
        if (getCompoundDrawables()[0] != null && focusedIcon != null) { // 仅在两个图标都自定义或都是R.drawable.ic_pwd时切换
            if ((focusedIconRes != R.drawable.ic_pwd && unfocusedIconRes != R.drawable.ic_pwd)
                    || (focusedIconRes == R.drawable.ic_pwd && unfocusedIconRes == R.drawable.ic_pwd)) {
                setCompoundDrawablesWithIntrinsicBounds(focused ? focusedIcon : unfocusedIcon, null, getCompoundDrawables()[2], null);
            }
        }
        // Trimmed length decides, so text "  " sets rightIcon to null in clear mode; other modes
        // keep their current rightIcon.
        if (getText().toString().trim().length() > 0) {
            // 不是隐藏或者显示 （不是密码键）
            if (iconMode != 1){
                if (iconMode == -1){
                    // 清除按钮
                    rightIcon = clearIcon;
                }
            }
        }else {
            if (iconMode != 1){
                if (iconMode == -1){
                    // 清除按钮
                    rightIcon = null;
                }
            }
        }
        // Each focus change also drops any top and bottom drawables.
        setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0], null, rightIcon, null);
        currentTextColor = focused ? focusedTextColor : unfocusedTextColor;
        setTextColor(currentTextColor);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && (getCompoundDrawables()[2] != null)) {
            // The hit area is the strip holding the right drawable and its padding. For width 400,
            // paddingRight 10 and totalPaddingRight 58, x must lie strictly between 342 and 390.
            boolean isTouchRightIcon = event.getX() > (getWidth() - getTotalPaddingRight())
                    && event.getX() < (getWidth() - getPaddingRight());
            if (!isTouchRightIcon) return super.onTouchEvent(event);
            // A registered listener replaces the built-in clear or toggle action entirely.
            if (rightClickListener == null){
                if (iconMode == -1){
                    setText("");
                }else if (iconMode == 1){
                    if (eyeListener != null) {
                        // The listener gets the state before the toggle, i.e. whether the text was
                        // visible until this tap.
                        eyeListener.onStateChanged(open);
                    }
                    toggleTransformation();
                    updateEyeIcon();
                }
            }else {
                rightClickListener.onRightClick(this);
            }
        }
        // Super still runs, so normal focus and cursor handling happens after an icon tap.
        return super.onTouchEvent(event);
    }


    private Drawable getRightIcon() {
        return rightIcon;
    }

    private Drawable getHiddenIcon() {
        return hiddenIcon;
    }


    private Drawable getClearIcon() {
        return clearIcon;
    }

    /**
     * Pre-sets the inverse so the toggle lands on the requested state. setOpen(true) sets open to
     * false, then the toggle shows plain text and sets open to true, and the visible eye icon is
     * drawn.
     */
    public void setOpen(boolean show) {
        open = !show;
        toggleTransformation();
        updateEyeIcon();
    }

    public void setEyeOpen(StateListener eyeListener) {
        this.eyeListener = eyeListener;
    }

    public void setOnRightClickListener(OnRightClickListener listener) {
        this.rightClickListener = listener;
    }

    // 点击监听器接口定义
    public interface OnRightClickListener {
        void onRightClick(EditText btn);
    }

}
