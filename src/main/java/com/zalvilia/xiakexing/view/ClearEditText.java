/*
 * EditText subclass with no added behaviour; its only constructor takes attributes, so it is
 * inflated from layout XML.
 */
package com.zalvilia.xiakexing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 输入框
 */
public class ClearEditText extends EditText {
    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
