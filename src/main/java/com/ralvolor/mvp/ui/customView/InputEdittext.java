/*
 * Builds a form row by inflating view_editext into itself: a label on the left, and on the right
 * either an editable EditText or a read-only TextView, depending on the editable flag. The
 * constructor order matters: it inflates first, then reads the XML attributes, then binds the
 * views. Binding applies the optional check icon and drawable clearing, picks which right view is
 * visible, builds the label, and seeds both right views with the same value and hint. The
 * right-text accessors read the current flag to decide which view they use.
 */
package com.ralvolor.mvp.ui.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.zdj.R;

import com.blankj.utilcode.util.SpanUtils;

/**
 * After setInput, call updateVisibility, or the visible view and the one used by getRightText and
 * setRightText will differ.
 */
public class InputEdittext extends ConstraintLayout{
    public Boolean editable = false;
    public EditText editText ;
    public TextView rightTextView , leftTextView;
    public Boolean required = false,showIcon=false,iconChecked=true,showDrawables=false; //when showDrawables is false the compound drawables are cleared
    public String label;
    public String value;
    public String hint;
    public Context context;

    public InputEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_editext, this);
        readAttributes(attrs,context);
    }

    /**
     * to get the input text content
     */
    public String getRightText(){
        // When editable, the result is the EditText text with whitespace trimmed, e.g. "  abc "
        // gives "abc". Otherwise the TextView text is returned untrimmed.
        return editable?editText.getText().toString().trim():rightTextView.getText().toString();
    }

    /**
     * To set whether the value is editable
     * @param editable
     */
    public void setInput(Boolean editable){
        // Only the flag is stored. Nothing is shown or hidden until updateVisibility runs.
        this.editable = editable;
    }
    /**
     * To set a pre information value
     * @param info
     */
    public void setRightText(String info){
        // Only the view chosen by the flag is written. The other keeps its earlier text, which
        // bindViews initially set to value.
        if(editable) {
            editText.setText(info);
        }else{
            rightTextView.setText(info);
        }
    }

    public final void readAttributes(AttributeSet attrs,Context context){
        // The flags are overwritten from XML with false as the default, and label, value and hint
        // become null when absent. All of this must happen before bindViews, which reads every one
        // of them.
        TypedArray attrArray = context.getTheme().obtainStyledAttributes(
                attrs,
                com.ralvolor.mvp.R.styleable.InputEdittext,
                0, 0);
        editable = attrArray.getBoolean(1,false);
        required = attrArray.getBoolean(4,false);
        showDrawables = attrArray.getBoolean(3,false);
        showIcon = attrArray.getBoolean(2,false);
        label =attrArray.getString(5);
        value =attrArray.getString(6);
        hint =attrArray.getString(0);
        // After recycle the TypedArray goes back to a shared pool and must not be read again.
        attrArray.recycle();
        bindViews();
    }

    public final void bindViews() {
        editText = findViewById(R.id.et_right);
        rightTextView = findViewById(R.id.tv_right);
        leftTextView = findViewById(R.id.tv_left);

        LinearLayoutCompat linearLayoutCompat = findViewById(R.id.ti_type);

        // With showIcon, the EditText acts as a tap toggle: the cursor is hidden, and each click
        // flips iconChecked and swaps the right drawable. The toggle starts checked because
        // iconChecked begins as true.
        if(showIcon){
            if(iconChecked){
                editText.setCompoundDrawablesWithIntrinsicBounds(null,null,
                        context.getResources().getDrawable(R.drawable.choose_checked),null);
            }else {
                editText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        context.getResources().getDrawable(R.drawable.choose_normal), null);
            }
            editText.setCursorVisible(false);
            editText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(iconChecked){
                        iconChecked = false;
                        editText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                context.getResources().getDrawable(R.drawable.choose_normal), null);
                    }else {
                        iconChecked = true;
                        editText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                context.getResources().getDrawable(R.drawable.choose_checked), null);
                    }
                }
            });
        }
        // This runs after the icon branch, so showIcon true with showDrawables false clears the
        // icon that was just set.
        if(!showDrawables){
            editText.setCompoundDrawables(null, null,
                    null, null);
            rightTextView.setCompoundDrawables(null, null,
                    null, null);
        }

        updateVisibility();
        // The label is written in black, followed by an asterisk in failed_text colour only when
        // required. create() puts the result into leftTextView.
        SpanUtils spanBuilder = SpanUtils.with(leftTextView);
        spanBuilder.append(label);
        spanBuilder.setClickSpan(getContext().getResources().getColor(R.color.black), false ,null);
        spanBuilder.append(required?"*":"");
        spanBuilder.setClickSpan(getContext().getResources().getColor(R.color.failed_text), false ,null);
        spanBuilder.create();

        // Both right views get the value and hint, so switching editable later shows the same
        // initial content.
        editText.setText(value);
        rightTextView.setText(value);
        editText.setHint(hint);
        rightTextView.setHint(hint);
    }

    /**
     * Exactly one right view is shown. GONE also removes the hidden one from the layout.
     */
    public void updateVisibility(){
        if(editable){
            editText.setVisibility(VISIBLE);
            rightTextView.setVisibility(GONE);
        }else {
            editText.setVisibility(GONE);
            rightTextView.setVisibility(VISIBLE);
        }
    }
}
