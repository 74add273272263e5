/*
 * A non-cancelable dialog with a single confirm button that closes it and then calls
 * PerssionCallBack.onConfirm. The callback is invoked without a null check, so a non-null one must
 * be passed.
 */
package com.alrilix.agreement;

import android.content.Context;
import android.view.View;
import android.widget.Button;

public class PermissionDialog extends BaseDialog {

    private Context mContext;
    private Button btn_ok;
    private PerssionCallBack mCallBack;

    public PermissionDialog(Context context,PerssionCallBack callBack){
        super(context);
        mContext = context;
        mCallBack = callBack;
    }

    @Override
    protected int getDialogResId() {
        return  R.layout.heros_permmisions_layout;
    }

    @Override
    protected void initView() {
        btn_ok = findViewById(R.id.btn_per_ok);
    }

    @Override
    protected void initData() {
        setCancelable(false);
    }

    @Override
    protected void initEvent() {
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the dialog is gone before the callback runs.
                dismiss();
                mCallBack.onConfirm();
            }
        });
    }

    public interface PerssionCallBack{

        void onConfirm();

    }
}
