/*
 * Draws a white overlay over the Unity view and plays a timed splash: a logo, then a notice image,
 * then a looping three-frame cartoon, each step posted to the main looper. removeMusk may arrive
 * at any point. The flags isMuskOn and isNoticeOver decide whether the overlay goes at once or
 * when the notice phase ends. When the overlay is removed through removeMusk, the cartoon loop is
 * cancelled and Unity gets a RemoveSplashSuccess event.
 */
package com.cs.unitysdk;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calverix.slsk.vivo.R;

import org.json.JSONObject;

public class SplashMusk {
    private LinearLayout contentLayout;
    private ImageView contentIm;
    private Activity activity;
    /**
     * Makes init build the layout and image view only once.
     */
    private boolean isInit;
    private ViewGroup rootViewGroup;
    /**
     * True from showSplash until removeMusk is called.
     */
    private boolean isMuskOn = false;
    /**
     * Set once the notice image has been shown for its full time. Until then removeMusk leaves the
     * overlay in place.
     */
    private boolean isNoticeOver = false;
    public  SplashMusk(ViewGroup rootViewGroup,Activity activity)
    {
        this.activity = activity;
        this.rootViewGroup = rootViewGroup;
    }

    private void init() {
        if (isInit){
            return;
        }
        isInit = true;
        contentLayout = new LinearLayout(activity);
        contentLayout.setBackgroundColor(Color.WHITE);
        contentLayout.setGravity(Gravity.CENTER);
        contentIm = new ImageView(activity);
        contentIm.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }
    public void addMusk() {
        init();
        showSplash();
    }

    private void showSplash() {
        isMuskOn = true;
        // The logo is a third of the real screen width, for example 360 px on a 1080 px screen.
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(getWidth() / 3 , ViewGroup.LayoutParams.WRAP_CONTENT);
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.splash_logo);
        contentIm.setImageBitmap(bitmap);
        contentLayout.addView(contentIm,contentParams);
        rootViewGroup.addView(contentLayout);
        // After logoSplashTime (4000 ms), the same ImageView switches to the notice image.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.splash_notice);
                contentIm.setImageBitmap(bitmap);
                change();
            }
        },logoSplashTime);
    }

    private void change() {
        // Runs noticeSplashTime later, 8000 ms after addMusk. If removeMusk has already run it
        // removes the overlay; otherwise it starts the cartoon.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                isNoticeOver = true;
                if (!isMuskOn)
                {
                    rootViewGroup.removeView(contentLayout);
                }
                else
                {
                    playCartoon();
                }
            }
        },noticeSplashTime);

    }

    private int logoSplashTime = 4000;

    private int noticeSplashTime = 4000;
    private int cartoonSplashTime = 4000;

    private int cartoonIndex = 1;
    private Handler cartoonHandler;
    private Runnable cartoonRunnable;
    private void playCartoon() {
        Log.e("slsk","playCartoon");
        contentLayout.removeView(contentIm);
        // The image view is re-added at three quarters of the screen width, for example 810 px on
        // 1080.
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(getWidth() * 3 / 4 , ViewGroup.LayoutParams.WRAP_CONTENT);
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.splash_cartoon_01);
        contentIm.setImageBitmap(bitmap);
        contentLayout.addView(contentIm,contentParams);

        cartoonHandler = new Handler(Looper.getMainLooper());
        cartoonRunnable = new Runnable() {
            @Override
            public void run() {
                cartoonIndex++;

                // Index 10 is reached after nine ticks, 36 s into the cartoon, and starts removal
                // by itself. This run still reposts itself below, but the removal task posted
                // first runs before that repost and cancels it.
                if (cartoonIndex==10){
                    removeMusk(null);
                }
                Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.splash_cartoon_01);
                // Frames cycle on cartoonIndex mod 3: 2 gives frame 02, 3 gives frame 03, 4 gives
                // frame 01, and so on.
                if (cartoonIndex % 3 == 1){
                    Log.e("slsk","playCartoon 1");
                    bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.splash_cartoon_01);
                }
                if (cartoonIndex % 3 == 2){
                    Log.e("slsk","playCartoon 2");
                    bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.splash_cartoon_02);
                }
                if (cartoonIndex % 3 == 0){
                    Log.e("slsk","playCartoon 3");
                    bitmap  = BitmapFactory.decodeResource(activity.getResources(), R.drawable.splash_cartoon_03);
                }
                contentIm.setImageBitmap(bitmap);
                cartoonHandler.postDelayed(this,cartoonSplashTime);
            }
        };
        cartoonHandler.postDelayed(cartoonRunnable,cartoonSplashTime);
    }

    private ViewGroup getViewGroup() {
        return activity.findViewById(android.R.id.content);
    }


    public String server_tag;
    /**
     * May be called from any thread, because the view work is posted to the main looper. If the
     * notice phase is not over, the posted task returns without doing anything. change() later
     * sees isMuskOn as false and removes the overlay itself.
     */
    public void removeMusk(String server_tag){


        Log.e("slsk","sp removeMusk 11" + server_tag);
        isMuskOn = false;

        Handler handler = new Handler(Looper.getMainLooper());
        this.server_tag = server_tag;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isNoticeOver)
                {
                    return;
                }
                rootViewGroup.removeView(contentLayout);
                if (cartoonHandler != null)
                {
                    cartoonHandler.removeCallbacks(cartoonRunnable);
                }else {
                    Log.e("slsk","removeMusk 333");
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("EventID", SdkManager.ESdkCallBack.RemoveSplashSuccess.ordinal());
                    Log.e("slsk","removeMusk 222");
                    SdkManager.CallUnity(jsonObject);
                } catch (Exception e) {
                }
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private int getWidth() {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getRealMetrics(dm);
        return dm.widthPixels;
    }


}
