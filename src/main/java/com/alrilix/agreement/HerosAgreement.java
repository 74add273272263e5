/*
 * Static entry point that shows the agreement dialog or the permission dialog for a given
 * activity. Both calls go through a lazily created singleton that holds no other state, and each
 * call builds and shows a fresh dialog.
 */
package com.alrilix.agreement;

import android.app.Activity;

public class HerosAgreement{

    private static HerosAgreement mInstance;


    /**
     * synchronized stops two first calls on different threads from creating two instances.
     */
    private static synchronized HerosAgreement getInstance(){
        if (mInstance == null) {
            mInstance = new HerosAgreement();
        }
        return mInstance;
    }

    /**
     * 展示协议窗口
     * @param activity
     * @param callBack
     */
    public static void show(Activity activity, AgreementDialog.AgreeCallBack callBack){
        getInstance().showAgreement(activity,callBack);
    }

    /**
     * 权限展示
     * @param activity
     * @param perssionCallback
     */
    public static void showPermissionDialog(Activity activity, PermissionDialog.PerssionCallBack perssionCallback){
        getInstance().showPermissionConfirm(activity,perssionCallback);
    }

    /**
     * 展示协议窗口
     * @param activity
     * @param callBack
     */
    private void showAgreement(Activity activity,AgreementDialog.AgreeCallBack callBack){
        BaseDialog agreeDialog = new AgreementDialog(activity,callBack);
        agreeDialog.show();
    }

    /**
     * 展示权限窗口
     * @param activity
     */
    private void showPermissionConfirm(Activity activity,PermissionDialog.PerssionCallBack callback){
        // The callback is passed through as given; PermissionDialog calls it when the user
        // confirms.
        BaseDialog perssionDialog = new PermissionDialog(activity,callback);
        perssionDialog.show();
    }

}
