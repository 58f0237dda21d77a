/*
 * Shows a splash pager, then after a 3-second Handler delay either closes with a message or moves
 * on to the privacy check. Consent is stored in shared preferences together with the app version
 * code it was given for. A matching stored consent opens WebActivity directly; otherwise a privacy
 * dialog asks again and records the choice. The pager, its reflected scroller and the timer are
 * rebuilt on every resume, and onDestroy removes pending message 1100. Ad helpers request an
 * interstitial and, once it loads, show a splash ad in the rl_splash container.
 */
package com.cynedex;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import ads.config.AdManager;
import cds.sdg.sdf.nm.sp.SplashViewSettings;
import cds.sdg.sdf.nm.sp.SpotListener;
import cds.sdg.sdf.nm.sp.SpotManager;
import cds.sdg.sdf.nm.sp.SpotRequestListener;

import com.utils.AppUtil;
import com.utils.PermissionHelper;
import com.utils.SPUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends AppCompatActivity {
    private  String TAG ="SplashActivity";
    ViewPager vp;
    Handler handler;
    int index = 0;
    private PermissionHelper mPermissionHelper;
    /**
     * Preference keys for the consent flag and for the version code that consent belongs to.
     */
    private String SP_PRIVACY = "sp_privacy";
    private String SP_VERSION_CODE = "sp_version_code";

    private boolean isCheckPrivacy = false;
    /**
     * Version code read back from preferences, compared with currentVersionCode from the installed
     * app.
     */
    private long versionCode;
    private long currentVersionCode;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the pending timer so it can't fire into a destroyed activity; nulling handler also
        // stops the re-post guarded in handleMessage.
        handler.removeMessages(1100);
        handler = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags are set before super.onCreate. They clear the translucent bars, lay content
        // out behind them, and give dark icons on a transparent status bar and a white navigation
        // bar.
        Window window = this.getWindow();

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);

        window.setNavigationBarColor(Color.WHITE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
    }


    private void setViewPagerScrollSpeed() {
        // Swaps ViewPager's private scroller for FixedSpeedScroller; if the field is missing or
        // can't be set, the exceptions are swallowed and the default scroller stays.
        try {
            //通过反射获取mScroller字段
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);

            FixedSpeedScroller scroller = new FixedSpeedScroller(vp.getContext());
            //设置scroller为mScroller字段的属性值
            mScroller.set(vp, scroller);
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so each return rebuilds the pager and restarts the 3-second timer.
        setVp();
    }

    private void setVp() {
        List<Integer> list = new ArrayList<>();

        // The pager holds only one page.
        list.add(R.drawable.sp_3);
        vp = findViewById(R.id.pager);
        setViewPagerScrollSpeed();
        vp.setAdapter(new MyPagerAdapter(SplashActivity.this, list));
        // Leaves a 120 px gap between pages.
        vp.setPageMargin(120);
        // Handles message 1100; onDestroy removes messages with the same what value. A timer left
        // from an earlier resume is dropped first, so only the new one runs.
        if (handler != null) {
            handler.removeMessages(1100);
        }
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // index starts at 0 and is raised before the test, so the first message makes it 1
                // and takes the open check.
                index++;
                if (index > 0) {
                    // Any open value other than 1 shows the upgrade toast and closes the splash
                    // without reaching the privacy check.
                    if (FanyiApplication.open != 1) {
                        Toast.makeText(SplashActivity.this, "Android 系统原因 ，请升级更高版本", Toast.LENGTH_LONG).show();
                        finish();
                        return;
                    }
                    check();
                } else {
                    vp.setCurrentItem(index);
                    if(handler != null){
                        handler.sendEmptyMessageDelayed(1100, 2000);
                    }
                }
            }
        };
        // The first tick comes after 3000 ms.
        handler.sendEmptyMessageDelayed(1100, 3000);
    }

    private void runApp() {
        // Initializes the ad manager before any spot request; preloadAd depends on it.
        AdManager.getInstance(this).init("YOUR_APP_ID", "YOUR_APP_SECRET", true);
        preloadAd();
    }

    /**
     * 预加载插屏广告
     */
    private void preloadAd() {
        SpotManager.getInstance(SplashActivity.this).requestSpot(new SpotRequestListener() {
            @Override
            public void onRequestSuccess() {
                Log.i(TAG, "请求插屏广告成功");
                // The splash ad is shown only after the interstitial request succeeds; a failure
                // just logs the code.
                setupSplashAd();
            }

            @Override
            public void onRequestFailed(int errorCode) {
                Log.i(TAG, "请求插屏广告失败，errorCode:" + errorCode);
            }
        });
    }

    /**
     * 展示开屏
     */
    private void setupSplashAd() {
        Log.i(TAG, "setupSplashAd");
        // 获取开屏容器
        RelativeLayout splashLayout = findViewById(R.id.rl_splash);
        // 参数一：要展示开屏的目标Activity
        // 参数二：是容纳开屏控件的容器，大小要求为填充屏幕
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        SplashViewSettings splashViewSettings = new SplashViewSettings();
        // The splash target is this activity itself, and the container is rl_splash, which the
        // layout must provide.
        splashViewSettings.setTargetClass(SplashActivity.class);
        splashViewSettings.setSplashViewContainer(splashLayout);
        SpotManager.getInstance(SplashActivity.this).showSplash(SplashActivity.this, splashViewSettings, new SpotListener() {
            @Override
            public void onShowSuccess() {
                Log.i(TAG, "开屏展示成功");
            }

            @Override
            public void onShowFailed(int errorCode) {
                Log.i(TAG, "开屏展示失败");
                // Codes 0 to 4 each get their own log line; any other code logs only the generic
                // failure.
                switch (errorCode) {
                    case 0:
                        Log.i(TAG, "网络异常");
                        break;
                    case 1:
                        Log.i(TAG, "暂无开屏广告");
                        break;
                    case 2:
                        Log.i(TAG, "开屏资源还没准备好");
                        break;
                    case 3:
                        Log.i(TAG, "开屏展示间隔限制");
                        break;
                    case 4:
                        Log.i(TAG, "开屏控件处在不可见状态");
                        break;
                }
            }

            @Override
            public void onSpotClosed() {

            }

            @Override
            public void onSpotClicked(boolean isWebPage) {
            }
        });
    }

    private void check() {
        currentVersionCode = AppUtil.getAppVersionCode(this);
        // Defaults of 0 and false mean a first launch always reaches the privacy dialog.
        versionCode = (long) SPUtil.get(this, SP_VERSION_CODE, 0L);
        isCheckPrivacy = (boolean) SPUtil.get(this, SP_PRIVACY, false);
        // Consent counts only for the version it was given in: a stored 3 with an installed 4
        // shows the dialog again even if it was accepted before.
        if (isCheckPrivacy && versionCode == currentVersionCode) {
            Intent intent = new Intent(SplashActivity.this, WebActivity.class);
            intent.putExtra("url", "http://m.app.example");
            startActivity(intent);
            finish();
        } else {


            showPrivacy();
        }
    }

    private void showPrivacy() {
        PrivacyDialog dialog = new PrivacyDialog(SplashActivity.this);
        // Lookups happen before show(), so PrivacyDialog's content view must already be set when
        // it is constructed.
        TextView tv_privacy_tips = dialog.findViewById(R.id.tv_privacy_tips);
        TextView btn_exit = dialog.findViewById(R.id.btn_exit);
        TextView btn_enter = dialog.findViewById(R.id.btn_enter);
        dialog.show();

        tv_privacy_tips.setHighlightColor(Color.TRANSPARENT);
        // LinkMovementMethod makes links in the HTML policy text clickable; the transparent
        // highlight hides the tap color.
        tv_privacy_tips.setMovementMethod(LinkMovementMethod.getInstance());
        tv_privacy_tips.setText(Html.fromHtml(getResources().getString(R.string.privacy_policy)));


        Display d = getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.8);    //宽度设置为屏幕的0.8
        // Example: a display 1080 px wide gives a dialog 864 px wide.
        dialog.getWindow().setAttributes(p);

        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Declining still stores the current version, with the flag false, so the next
                // launch asks again.
                SPUtil.put(SplashActivity.this, SP_VERSION_CODE,
                        currentVersionCode);
                SPUtil.put(SplashActivity.this, SP_PRIVACY,
                        false);
                finish();
            }
        });
        btn_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Accepting stores the current version and true, so later launches of this version
                // skip the dialog.
                SPUtil.put(SplashActivity.this, SP_VERSION_CODE,
                        currentVersionCode);
                SPUtil.put(SplashActivity.this, SP_PRIVACY,
                        true);

                Intent intent = new Intent(SplashActivity.this, WebActivity.class);
                intent.putExtra("url", "http://m.app.example");
                startActivity(intent);
                finish();
            }
        });
    }
}
