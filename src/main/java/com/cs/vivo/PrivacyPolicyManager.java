/*
 * Gatekeeper activity that runs before the game screen. When the stored NotFirstOpen flag is true
 * it forwards straight to VivoManager. Otherwise it shows the agreement dialog, and only agreeing
 * stores the flag, informs the Vivo SDK and forwards. Declining ends the process, so the dialog
 * appears again on the next launch.
 */
package com.cs.vivo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.cs.unitysdk.SPUtils;
import com.alrilix.agreement.AgreementDialog;
import com.alrilix.agreement.HerosAgreement;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class PrivacyPolicyManager extends Activity {

    private Activity curActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        curActivity = this;

        boolean notFirstOpen = SPUtils.getBoolean(curActivity,"NotFirstOpen");
        if (notFirstOpen){
            OpenUnityActivity();
        }else{
            HerosAgreement.show(curActivity, new AgreementDialog.AgreeCallBack(){

                @Override
                public void onAgree() {
                    Log.e("unity_channel","Allow Privacy Policy");
                    SPUtils.put(curActivity,"NotFirstOpen",true);
                    VivoUnionSDK.onPrivacyAgreed(curActivity);
                    OpenUnityActivity();
                }

                @Override
                public void onDisagree() {
                    System.exit(0);
                }
            });
        }
    }

    private void OpenUnityActivity(){
        Intent intent = new Intent(curActivity, VivoManager.class);
        startActivity(intent);
        // finish() removes this activity, so pressing Back in the game does not return here.
        finish();
    }
}
