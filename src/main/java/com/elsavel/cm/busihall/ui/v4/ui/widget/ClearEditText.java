/*
 * Extends `EditText` with a clear button in the right compound-drawable slot. The button shows
 * only while the field has focus and holds text. Focus and text listeners, both this view, switch
 * the button on or off by swapping only the right drawable. Lifting a finger inside the right
 * padding area while the button shows empties the field.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.sh.cm.busihall.R;

public class ClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {

    private Drawable clearIcon;
    private boolean hasFocus;

    /**
     * 构造以编程方式添加视图
     *
     * @param context 上下文对象
     */
    public ClearEditText(Context context) {
        // Delegates to the two-argument constructor, which in turn reaches the three-argument one,
        // so `initClearIcon` runs exactly once whichever constructor is used.
        this(context, null);
    }

    /**
     * 构造函数从一个XML，此类的{@link #ClearEditText(Context, AttributeSet, int);}在操作文件中被调用
     *
     * @param context 上下文对象
     * @param attrs   控件属性
     */
    public ClearEditText(Context context, AttributeSet attrs) {
        // Passes the platform `editTextStyle` attribute so the view keeps the normal EditText
        // look.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    /**
     * 构造函数从一个XML和附加默认属性
     *
     * @param context      上下文对象
     * @param attrs        控件属性
     * @param defStyleAttr 默认风格属性
     */
    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClearIcon();
    }

    private void initClearIcon() {
        // Index 2 of the compound drawables is the right one (left, top, right, bottom). An icon
        // given in XML wins over the default resource.
        if ((this.clearIcon = getCompoundDrawables()[2]) == null) {
            this.clearIcon = getResources().getDrawable(R.drawable.login_delete_4); //未设置右侧图标时使用默认图片
        }
        // Bounds are required because `setCompoundDrawables` draws a drawable at its own bounds
        // and does not apply its intrinsic size.
        this.clearIcon.setBounds(0, 0, this.clearIcon.getIntrinsicWidth(), this.clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The hit zone is the strip between the inner edge of the right padding (which
            // includes the drawable) and the plain right padding, i.e. the icon and its drawable
            // padding.
            boolean touchable = event.getX() > getWidth() - getTotalPaddingRight() && event.getX() < getWidth() - getPaddingRight();
            if (touchable) {
                this.setText("");
            }
        }
        // The event still goes to `EditText`, so cursor placement and the keyboard keep working
        // after a clear.
        return super.onTouchEvent(event);
    }

    /**
     * 焦点变化时触发
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Kept so `onTextChanged` can tell whether the field currently has focus.
        this.hasFocus = hasFocus;
        if (hasFocus) {//获取焦点
            setClearIconVisible(getText().length() > 0);
        } else {// 失去焦点
            setClearIconVisible(false);
        }
    }

    /**
     * 设置清除图标是否显示
     *
     * @param visible 是否可见 ：true 可见 ；false 不可见
     */
    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? this.clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    /**
     * 输入框文本发生改变时触发
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        // Without focus the icon stays hidden even when text is set from code.
        if (this.hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }

    /**
     * 文本改变前触发
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * 文本改变完后触发
     */
    @Override
    public void afterTextChanged(Editable s) {

    }
}
