/*
 * Starts the vivo union SDK when the process starts, before any activity runs. It also registers a
 * handler that logs the status of each order the SDK reports through its missed-order callback.
 */
package com.cs.unitysdk;

import android.app.Application;
import android.util.Log;

import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.List;

public class SdkApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        VivoConfigInfo vivoConfigInfo = new VivoConfigInfo();
        // The "NotFirstOpen" key defaults to false in SPUtils, so on a fresh install
        // setPassPrivacy receives false.
        boolean notFirstOpen = SPUtils.getBoolean(this,"NotFirstOpen");
        vivoConfigInfo.setPassPrivacy(notFirstOpen);
        VivoUnionSDK.initSdk(this, "YOUR_VIVO_APP_ID", false, vivoConfigInfo);
        Log.d("unity_channel", "Application Create!!!!!!!   PrivacyPolicy:"+notFirstOpen);
        RegisterMissOrderEventHandler();
    }
    private void RegisterMissOrderEventHandler(){
        VivoUnionSDK.registerMissOrderEventHandler(this, new MissOrderEventHandler() {
            @Override
            public void process(List list) {
                for(int i=0;i<list.size();i++){
                    // The callback's List is raw, so each element is cast to OrderResultInfo
                    // before its status is read.
                    OrderResultInfo orderResultInfo=(OrderResultInfo)list.get(i);
                    Log.i("unity_channel","Order Statue: "+orderResultInfo.getOrderStatus());
                }
            }
        });
    }
}
