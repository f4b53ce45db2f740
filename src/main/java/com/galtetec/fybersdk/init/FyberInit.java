/*
 * Starts the FairBid ad SDK, keeps lists of interstitial and rewarded placement ids, and polls
 * them on a Handler so that any placement FyberAdUtils reports as not available gets loaded again.
 * Callers take the shared instance from getInstance, call init or initLog with an app id, and then
 * add ids with interstitialId and rewardedId. Ids must be added after that call, because both init
 * variants replace the lists with new empty ones. Polling begins with start(), or 3 s after
 * initLog. Memory figures and mediation network results go out as AppsFlyer events through
 * AppsflyerInit.
 */
package com.galtetec.fybersdk.init;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.util.Log;

import com.fyber.FairBid;
import com.fyber.fairbid.ads.mediation.MediatedNetwork;
import com.fyber.fairbid.ads.mediation.MediationStartedListener;
import com.fyber.fairbid.user.UserInfo;
import com.ironsource.mediationsdk.IronSource;
import com.galtetec.appsflyersdk.init.AppsflyerInit;
import com.galtetec.interactivesdk.config.GameConfig;
import com.galtetec.interactivesdk.utils.Utils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FyberInit {
    private List<String> rewardedAdList; //激励广告id数组
    private List<String> isInterstitialAdList; //插页广告id数组
    private static FyberInit fyberInit;
    private static final int  MSG_POLL=17;
    private int time=50000;//定时器延时时间
    private String appId;   //fyber appid obj
    private String userId;  //fyber userid
    /**
     * Lazily creates the single shared instance on the first call and returns that same instance
     * afterwards.
     */
    public static FyberInit getInstance() {
        if (fyberInit == null) {
            fyberInit = new FyberInit();
        }
        return fyberInit;
    }

    /**
     * Sends total memory as a whole number of MB and available memory as a formatted size string,
     * both under the event "sdk_memory". Only init(String) calls this; initLog does not.
     */
    private void getMemory() {
        long total = getTotalMemory(GameConfig.getActivity());
        String availMemory = getAvailMemory(GameConfig.getActivity());
        Map<String, Object> map = new HashMap<>();
        map.put("TotalMemory", total + "");
        map.put("AvailMemory", availMemory);
        AppsflyerInit.getInstance().event(GameConfig.getActivity(), map, "sdk_memory");
    }
    /**
     * Starts FairBid without logs or a mediation listener, reports memory, resets both id lists
     * and sets up FyberAdUtils. It does not poll; the caller must call start() afterwards.
     */
    public FyberInit init(String appId) {
        FairBid.start(appId, GameConfig.getActivity());
        this.appId = appId;
        getMemory();
        init();
        FyberAdUtils.getInstance().init();
        return this;
    }

    /**
     * Like init(String), but it enables SDK logs, attaches mediationStartedListener and schedules
     * the first poll itself. It sends no memory event.
     */
    public FyberInit initLog(String appId) {
        FairBid
                .configureForAppId(appId)
                .enableLogs()
                .withMediationStartedListener(mediationStartedListener)
                .start(GameConfig.getActivity());
        this.appId = appId;
        // The first poll runs 3 s later, so ids added with interstitialId or rewardedId right
        // after this call are included in it.
        handler.sendEmptyMessageDelayed(MSG_POLL,3000);
        init();
        FyberAdUtils.getInstance().init();
        return this;
    }

    /**
     * Replaces both lists rather than clearing them, so any list returned earlier by the getters
     * is no longer the one being polled.
     */
    private void init() {
        isInterstitialAdList = new ArrayList<>();
        rewardedAdList = new ArrayList<>();
    }

    /**
     * Returns the live list, so changes the caller makes to it are seen by the next poll.
     */
    public List<String> getIsInterstitialAdList() {
        return isInterstitialAdList;
    }

    public List<String> getRewardedAdList() {
        return rewardedAdList;
    }


    /**
     * Appends the ids in the order given. Duplicates are kept, so an id added twice is queried
     * twice on every poll.
     */
    public FyberInit interstitialId(String... interstitialId) {
        if (isInterstitialAdList == null) {
            isInterstitialAdList = new ArrayList<>();
        }
        Collections.addAll(isInterstitialAdList, interstitialId);
        return this;
    }


    //设置激励广告ID
    public FyberInit rewardedId(String... rewardedId) {
        if (rewardedAdList == null) {
            rewardedAdList = new ArrayList<>();
        }
        Collections.addAll(rewardedAdList, rewardedId);
        return this;
    }

    /**
     * Each call posts another immediate poll, so calling this twice also leaves two polling chains
     * running.
     */
    public FyberInit start() {
        handler.sendEmptyMessage(MSG_POLL);
        return this;
    }

    /**
     * The no-argument constructor binds the handler to the looper of the thread that constructs
     * FyberInit. Messages with any code other than MSG_POLL are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what ==MSG_POLL) {
                Log.e("fyber", "定时查询开始");
                getInterstitial();
                getRewarded();
                // Each message queues the next one, so the poll repeats every time ms (50 s) for
                // as long as the handler exists. start() and initLog() both post MSG_POLL, so
                // calling both runs two overlapping polling chains.
                handler.sendEmptyMessageDelayed(MSG_POLL, time);
            }

        }
    };
    /**
     * 查询插页
     */
    private void getInterstitial() {
        // With no ids set, this only logs; the handler still schedules the next poll.
        if (isInterstitialAdList == null || isInterstitialAdList.size() == 0) {
            Utils.log("未设置插页ID");
            return;
        }
        // With ids "a" and "b", where only "a" is ready, the loop calls loadInterstitial("b") and
        // leaves "a" alone.
        for (String value : isInterstitialAdList) {
            boolean available = FyberAdUtils.getInstance().queryInterstitial(value);
            Log.e("fyber", value + "插页查询结果" + available);
            if (!available) {
                FyberAdUtils.getInstance().loadInterstitial(value);
            }
        }
    }



    /**
     * 查询激励
     */
    private void getRewarded() {
        // Same query-then-load pass as getInterstitial, over the rewarded ids.
        if (rewardedAdList == null || rewardedAdList.size() == 0) {
            Utils.log("未设置激励ID");
            return;
        }
        for (String value : rewardedAdList) {
            boolean available = FyberAdUtils.getInstance().queryRewarded(value);
            Log.e("fyber", value + "激励查询结果" + available);
            if (!available) {
                FyberAdUtils.getInstance().loadRewarded(value);
            }
        }
    }

    public void showTestSuite(){
        FairBid.showTestSuite(GameConfig.getActivity());

    }
    /**
     * Sends a one-entry map, "key" mapped to key, as the AppsFlyer event eventName.
     */
    public void af(String key,String eventName) {
        HashMap<String, Object> eventValue = new HashMap<>();
        eventValue.put("key", key);
        AppsflyerInit.getInstance().event(GameConfig.getActivity(), eventValue, eventName);
    }
    public void fyberNetwork(){

    }
    /**
     * Used only by initLog. Each network that starts is reported under "fyber_sdk_list_sucess",
     * and each failure under "fyber_sdk_list_error" with ":::" and the reason appended.
     */
    MediationStartedListener mediationStartedListener=new MediationStartedListener() {
        @Override
        public void onNetworkStarted(MediatedNetwork mediatedNetwork) {
            af("onNetworkStarted"+mediatedNetwork.toString(),"fyber_sdk_list_sucess");
        }

        @Override
        public void onNetworkFailedToStart(MediatedNetwork mediatedNetwork, String reason) {
            af("onNetworkStarted"+mediatedNetwork.toString()+":::"+reason,"fyber_sdk_list_error");
        }
    };

    /**
     * Reads the first line of /proc/meminfo. For example, "MemTotal: 3891456 kB" splits into
     * ["MemTotal:", "3891456", "kB"], giving 3891456 * 1024 = 3984850944 bytes, then 3984850944 /
     * 1024 / 1024 = 3800 MB, truncated.
     */
    public static long getTotalMemory(Context ctx) {
        String firstLine;
        String[] fields;
        long totalMemory = 0;
        try {
            BufferedReader reader = new BufferedReader(
                    new FileReader("/proc/meminfo"), 8192);// 系统内存信息文件
            firstLine = reader.readLine();// 读取meminfo第一行，系统总内存大小
            fields = firstLine.split("\\s+");
            for (String num : fields) {
                Log.i(firstLine, num + "\t");
            }
            totalMemory = Integer.valueOf(fields[1]) * 1024L;// 获得系统总内存，单位是KB，乘以1024转换为Byte
            reader.close();
        } catch (IOException e) {
        }
        // Returns 0 when the file can't be read, because totalMemory keeps its starting value.
        // A non-numeric field throws NumberFormatException, which this catch does not handle.
        return totalMemory / 1024 / 1024;// Byte转换为M
    }

    /**
     * availMem is in bytes. Formatter.formatFileSize turns it into a localized, human-readable
     * string with units, not a plain number.
     */
    public static String getAvailMemory(Context ctx) {
        android.app.ActivityManager am = (android.app.ActivityManager) ctx
                .getSystemService(Context.ACTIVITY_SERVICE);// 获得系统里可用的内存
        android.app.ActivityManager.MemoryInfo mi = new android.app.ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return Formatter.formatFileSize(ctx, mi.availMem);// 将获取的内存大小规格化
    }

    /**
     * 设置GDPR
     * @param gdpr iron 要结合使用
     */
    public void setGDPR(boolean gdpr) {
        // The same consent flag is passed to both FairBid and IronSource, so the two SDKs receive
        // the same choice.
        UserInfo.setGdprConsent(gdpr, GameConfig.getActivity());
        IronSource.setConsent(gdpr);
    }
}
