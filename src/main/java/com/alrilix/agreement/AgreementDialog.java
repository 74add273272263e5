/*
 * Shows a non-cancelable dialog whose two title tabs switch a WebView between bundled user and
 * privacy HTML pages, with agree and disagree buttons below. BaseDialog's onCreate drives setup:
 * initView finds the views, then initEvent attaches one shared click listener and configures the
 * WebView. The listener routes each click by view id and reports the user's choice to the optional
 * AgreeCallBack. Links inside the pages open in an external app instead of the dialog.
 */
package com.alrilix.agreement;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class AgreementDialog extends BaseDialog {

    private static final String PRIVACY_AGREEMENT_PATH = "assets/privacy_agreement.txt";
    private static final String USER_AGREEMENT_PATH = "assets/user_agreement.txt";
    private TextView tv_user;
    private TextView tv_privacy;
    private WebView wv_content;
    private Button btn_ok, btn_disagree;
    private Context context;
    private RelativeLayout relativeLayout;
    private ScrollView scrollView;
    private AgreeCallBack mAgreeCallBack;
    private String userStr;
    private String privacyStr;
    private final int USER_AGREEMENT = 0;
    private final int PRIVACY_AGREEMENT = 1;
    /**
     * Starts at 0 (USER_AGREEMENT) and is flipped by changeScroll after each tab click.
     */
    private int agreement;
    private ImageView iv_title;
    /**
     * One listener serves all four views and tells them apart by comparing view ids, so each view
     * needs a distinct id in the layout.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Agree dismisses first and then notifies the callback; with no callback the dialog
            // just closes.
            if (v.getId() == btn_ok.getId()) {
                dismiss();
                if (mAgreeCallBack != null) {
                    mAgreeCallBack.onAgree();
                }
            } else if (v.getId() == tv_user.getId()) {
                //WebView加载web资源
                wv_content.loadUrl("file:///android_asset/user.html");
                changeTitleStatus(USER_AGREEMENT);
                changeScroll();
            } else if (v.getId() == tv_privacy.getId()) {
                //WebView加载web资源
                wv_content.loadUrl("file:///android_asset/privacy.html");
                changeTitleStatus(PRIVACY_AGREEMENT);
                changeScroll();
            } else if (v.getId() == btn_disagree.getId()) {
                if (mAgreeCallBack != null) {
                    mAgreeCallBack.onDisagree();
                }
            }
        }
    };

    public AgreementDialog(Context context) {
        super(context);
        this.context = context;
    }

    public AgreementDialog(Context context, AgreeCallBack callBack) {
        super(context);
        this.context = context;
        mAgreeCallBack = callBack;
    }

    @Override
    protected int getDialogResId() {
        return R.layout.heros_agreement_dialog;
    }

    @Override
    protected void initView() {
        relativeLayout = findViewById(ResourceUtils.getWidgetRes(context, "heros_rl_agree_title"));
        tv_user = findViewById(ResourceUtils.getWidgetRes(context, "herosdk_agreement_user_tv"));
        tv_privacy = findViewById(ResourceUtils.getWidgetRes(context, "heros_tv_agreement_privacy"));
        wv_content = findViewById(R.id.heros_tv_user);
        scrollView = findViewById(ResourceUtils.getWidgetRes(context, "heros_agreement_content_sv"));
        btn_ok = findViewById(ResourceUtils.getWidgetRes(context, "heros_bt_agreement_ok"));
        btn_disagree = findViewById(ResourceUtils.getWidgetRes(context, "heros_bt_agreement_disagree"));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
        tv_user.setOnClickListener(clickListener);
        tv_privacy.setOnClickListener(clickListener);
        btn_ok.setOnClickListener(clickListener);
        btn_disagree.setOnClickListener(clickListener);

        // The WebView is configured here because BaseDialog calls initEvent only after initView
        // has found it.
        initContentWeb();
    }


    /**
     * 初始化内容web界面
     */
    private void initContentWeb(){
        WebSettings webSettings=wv_content.getSettings();
        //支持js
        webSettings.setJavaScriptEnabled(true);
        //按概览模式加载页面
        webSettings.setLoadWithOverviewMode(true);
        //加载assets本地网页
        wv_content.loadUrl("file:///android_asset/user.html");
        //页面内链接点击交给系统浏览器
        wv_content.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                jumpUrl(url);
                // Returning true keeps the WebView on its current page, and the link is handed to
                // jumpUrl instead.
                return true;
            }
        });
    }


    /**
     * 使用系统浏览器跳转到url
     * @param visitUrl
     */
    private void jumpUrl(String visitUrl) {
        // An ACTION_VIEW intent with the parsed URI lets the system choose an app that handles the
        // scheme, for example a browser for an https link.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(visitUrl));
        // If no app can handle the url, nothing opens and the dialog stays.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Both branches scroll the content back to the top and toggle agreement, 1 to 0 or 0 to 1, so
     * the field alternates on every call.
     */
    private void changeScroll() {
        if (agreement == PRIVACY_AGREEMENT) {
            scrollView.fullScroll(ScrollView.FOCUS_UP);
            agreement = USER_AGREEMENT;
        } else if (agreement == USER_AGREEMENT) {
            scrollView.fullScroll(ScrollView.FOCUS_UP);
            agreement = PRIVACY_AGREEMENT;
        }
    }

    private void setText(String text) {
    }

    /**
     * 改变标题状态
     *
     * @param selected :0 标题一被选中
     */
    private void changeTitleStatus(int selected) {
        // Colours are ARGB hex: the chosen tab gets the dark #ff282828 and the other tab the grey
        // #ff878787. Any value other than USER_AGREEMENT selects the privacy tab.
        if (selected == USER_AGREEMENT) {
            tv_user.setTextColor(Color.parseColor("#ff282828"));
            tv_privacy.setTextColor(Color.parseColor("#ff878787"));
        } else {
            tv_user.setTextColor(Color.parseColor("#ff878787"));
            tv_privacy.setTextColor(Color.parseColor("#ff282828"));
        }
    }


    public interface AgreeCallBack {
        void onAgree();

        void onDisagree();
    }

}
