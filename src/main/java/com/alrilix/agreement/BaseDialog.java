/*
 * Base class for the SDK's dialogs. Its onCreate applies a fixed setup and then calls the subclass
 * hooks in a set order. Subclasses supply a layout id and fill in initView, initData and
 * initEvent.
 */
package com.alrilix.agreement;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.annotation.NonNull;

public abstract class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Context context) {
        super(context, R.style.Theme_SdkCustomBaseDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        if (getDialogResId() != 0) {
            setContentView(getDialogResId());
        }
        // A transparent window background leaves only the inflated layout visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // initView runs first so that initEvent can attach listeners to the views it found.
        initView();
        initData();
        initEvent();
    }

    /**
     * 加载DialogLayout
     * @return Dialog加载的布局文件
     */
    protected abstract int getDialogResId();

    /**
     * 布局初始化
     */
    protected abstract void initView();

    /**
     * 数据初始化
     */
    protected abstract void initData();

    /**
     * 事件注册
     */
    protected abstract void initEvent();
}
