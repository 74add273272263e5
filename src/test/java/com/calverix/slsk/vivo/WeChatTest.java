/*
 * Exercises the WeChat bridge with WeChat faked in the package manager: a PackageInfo with its
 * package name, the signature the open SDK checks and a chosen OPEN_SDK_VERSION. Outgoing requests
 * are read back from the activities the app started, and responses are built as WeChat sends them
 * and delivered to the entry activities. The version picks the share path: below CONTENT_URI_SDK
 * the file path is sent, from it on a FileProvider content URI.
 */
package com.calverix.slsk.vivo;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;

import com.calverix.slsk.vivo.wxapi.WXEntryActivity;
import com.calverix.slsk.vivo.wxapi.WXPayEntryActivity;
import com.cs.unitysdk.SdkManager;
import com.cs.vivo.VivoManager;
import com.talsalin.wxsdk.WeChatManager;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.calverix.slsk.vivo.Helpers.last;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeChatTest {
    private static final String WECHAT = "com.tencent.mm";
    /** The first OPEN_SDK_VERSION that takes a shared file as a content URI. */
    private static final int CONTENT_URI_SDK = 654314752;

    private final Application app = RuntimeEnvironment.getApplication();
    private VivoManager game;

    @Before
    public void startGame() throws Exception {
        // FileProvider keeps its roots for the process; each test here has new app folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        game = Robolectric.buildActivity(VivoManager.class).setup().get();
    }

    /** Stands in for the WeChat app: its package, signed as the SDK expects, at that SDK version. */
    private void installWeChat(int openSdkVersion) throws Exception {
        // The expected signature is read from the open SDK's own constant by reflection, so its
        // check that the package is WeChat passes.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = WECHAT;
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = WECHAT;
        weChat.applicationInfo.metaData = new Bundle();
        // The SDK reads WeChat's supported API level from this metadata key; the value decides the
        // file-sharing path.
        weChat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", openSdkVersion);
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }

    /** What the app sent to WeChat, or null. */
    private Intent sentToWeChat() {
        // Drains started intents until one targets WeChat's package, dropping the others; what a
        // call reads is consumed.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && WECHAT.equals(intent.getComponent().getPackageName())) {
                return intent;
            }
        }
        return null;
    }

    private SendMessageToWX.Req sentMessage() {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The request's fields travel in the intent extras, and fromBundle rebuilds them.
        req.fromBundle(sentToWeChat().getExtras());
        return req;
    }

    /** A response as the WeChat app sends it to this app's WXEntryActivity. */
    private Intent responseFromWeChat(BaseResp resp) {
        // Reports WeChat's package name so the message appears to come from WeChat.
        Context weChat = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return WECHAT;
            }
        };
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        // Carries the same appid the tests register, wx123.
        args.content = "weixin://sendresp?appid=wx123";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        // The token marks the bundle as a WeChat message.
        args.bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        // send starts an activity in the target package; the intent it started is returned for
        // whichever entry activity the test then builds.
        MMessageActV2.send(weChat, args);
        return shadowOf(app).getNextStartedActivity();
    }

    private static SendMessageToWX.Resp shareResult(int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        return resp;
    }

    private File image(File dir) throws Exception {
        File image = new File(dir, "shot.png");
        // The bytes are not a real image; the tests check paths and URIs, not pixels.
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        return image;
    }

    @Test
    public void initKeepsTheIdsAndRegistersWithWeChat() throws Exception {
        installWeChat(CONTENT_URI_SDK);
        // InitWeChat keeps the package name and app id in SdkManager and registers the app id by
        // broadcast.
        game.InitWeChat(app.getPackageName(), "wx123");
        assertEquals("wx123", SdkManager.AppId);
        assertEquals(app.getPackageName(), SdkManager.PackageName);
        assertTrue(game.IsWeChatInstalled());
        Intent register = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER", register.getAction());
        assertEquals("weixin://registerapp?appid=wx123", register.getStringExtra("_mmessage_content"));
    }

    @Test
    public void withoutWeChatAShareOnlyAsksToInstallIt() throws Exception {
        game.InitWeChat(app.getPackageName(), "wx123");
        assertFalse(game.IsWeChatInstalled());
        game.ShareImageToWX(0, app.getCacheDir().getPath(), image(app.getCacheDir()).getName(), 4);
        assertEquals("您需要安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertNull(sentToWeChat());
    }

    @Test
    public void aMissingImageIsNotSentButSetsShareFrom() throws Exception {
        installWeChat(CONTENT_URI_SDK);
        game.InitWeChat(app.getPackageName(), "wx123");
        // ShareFrom is kept even though the missing file stops the send.
        game.ShareImageToWX(0, app.getCacheDir().getPath(), "missing.png", 9);
        assertNull(sentToWeChat());
        assertEquals(9, WeChatManager.GetInstance().ShareFrom);
    }

    @Test
    public void anOlderWeChatGetsTheImagePathWithTheIconAsThumbnail() throws Exception {
        // One below the threshold takes the file path branch.
        installWeChat(CONTENT_URI_SDK - 1);
        game.InitWeChat(app.getPackageName(), "wx123");
        File image = image(app.getCacheDir());
        game.ShareImageToWX(1, image.getParent(), image.getName(), 4);
        SendMessageToWX.Req req = sentMessage();
        assertEquals(1, req.scene);
        assertTrue(req.transaction.startsWith("img"));
        assertEquals(image.getPath(), ((WXImageObject) req.message.mediaObject).imagePath);
        // The thumbnail must be non-empty and within the 64 KB limit that FileTool.BitmapToByte
        // aims for.
        assertTrue(req.message.thumbData.length > 0 && req.message.thumbData.length <= 64 * 1024);
    }

    @Test
    public void aNewerWeChatGetsTheProvidersUriOfTheImage() throws Exception {
        installWeChat(CONTENT_URI_SDK);
        game.InitWeChat(app.getPackageName(), "wx123");
        // The image sits in external files so the provider's external_files root can map it.
        File image = image(app.getExternalFilesDir(null));
        game.ShareImageToWX(0, image.getParent(), image.getName(), 4);
        // The authority is the app package plus .fileprovider, and the path after the root name is
        // the file name.
        assertEquals("content://com.calverix.slsk.vivo.fileprovider/external_files/shot.png",
                ((WXImageObject) sentMessage().message.mediaObject).imagePath);
    }

    @Test
    public void textSharesAndAuthorisationGoToWeChat() throws Exception {
        installWeChat(CONTENT_URI_SDK);
        game.InitWeChat(app.getPackageName(), "wx123");
        WeChatManager.GetInstance().ShareTextToWX(2, "hello");
        SendMessageToWX.Req text = sentMessage();
        assertEquals(2, text.scene);
        assertEquals("hello", ((WXTextObject) text.message.mediaObject).text);
        assertEquals("hello", text.message.description);

        WeChatManager.GetInstance().AuthronizeWx();
        // Authorisation asks for scope snsapi_userinfo with state slsk.
        SendAuth.Req auth = new SendAuth.Req(sentToWeChat().getExtras());
        assertEquals("snsapi_userinfo", auth.scope);
        assertEquals("slsk", auth.state);
    }

    @Test
    public void aSuccessfulShareTellsUnityAndClosesTheEntry() throws Exception {
        installWeChat(CONTENT_URI_SDK);
        game.InitWeChat(app.getPackageName(), "wx123");
        // Even a share whose image was missing sets ShareFrom 4, which the success response then
        // reports in event 8.
        game.ShareImageToWX(0, app.getCacheDir().getPath(), "missing.png", 4);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, responseFromWeChat(shareResult(0))).setup().get();
        assertEquals(4, last(8).getInt("ShareFrom"));
        assertTrue(entry.isFinishing());
    }

    @Test
    public void laterResponsesArriveThroughOnNewIntentAndOnlySharesAreActedOn() throws Exception {
        // WeChat is not installed here; responses still arrive, since they come in as intents.
        game.InitWeChat(app.getPackageName(), "wx123");
        SendAuth.Resp authorised = new SendAuth.Resp();
        authorised.code = "c1";
        ActivityController<WXEntryActivity> entry =
                Robolectric.buildActivity(WXEntryActivity.class, responseFromWeChat(authorised)).setup();
        // An authorisation response is not acted on, so the entry stays open.
        assertFalse(entry.get().isFinishing());
        // A cancelled share finishes the entry but sends no event 8; a later successful share
        // through onNewIntent does send it.
        entry.newIntent(responseFromWeChat(shareResult(BaseResp.ErrCode.ERR_USER_CANCEL)));
        assertTrue(entry.get().isFinishing());
        assertNull(last(8));
        entry.newIntent(responseFromWeChat(shareResult(0)));
        assertNotNull(last(8));

        // WXPayEntryActivity ignores a share response: it stays open and event 8 is still sent
        // only once.
        WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class, responseFromWeChat(shareResult(0))).setup().get();
        assertFalse(pay.isFinishing());
        assertEquals(1, Helpers.events().stream().filter(id -> id == 8).count());
    }

    @Test
    public void fileUrisAreTheProvidersAndReadableByWeChat() throws Exception {
        List<String> grants = new ArrayList<>();
        // Records grantUriPermission calls instead of granting, so the test can see who was given
        // access.
        Context recording = new ContextWrapper(app) {
            @Override
            public void grantUriPermission(String toPackage, Uri uri, int modeFlags) {
                grants.add(toPackage + " " + uri + " " + modeFlags);
            }
        };
        File image = image(app.getExternalFilesDir(null));
        String uri = WeChatManager.GetInstance().getFileUri(recording, image);
        assertEquals("content://com.calverix.slsk.vivo.fileprovider/external_files/shot.png", uri);
        // Exactly one grant: read access for WeChat's package on that URI.
        assertEquals(Collections.singletonList(WECHAT + " " + uri + " " + Intent.FLAG_GRANT_READ_URI_PERMISSION), grants);
        // A file that does not exist gives null.
        assertNull(WeChatManager.GetInstance().getFileUri(recording, new File(image.getParent(), "missing.png")));
    }
}
