/*
 * Robolectric tests for LgPlayUtils. They cover converting Google Play purchases and history
 * records into LgPurchase records, the JSON round trip, uploads and checks against a local
 * IapServer, and consumes through BillingClient. Records live in the MMKV play store under their
 * SKU; once consumed they move to the expend store under their orderId. Network work runs on
 * OkHttp's threads, so tests poll with await until the expected request or log line appears.
 */
package com.galtetec.googleplaysdk.utils;

import static com.galtetec.TestLogs.await;
import static com.galtetec.TestLogs.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.galtetec.googleplaysdk.bean.LgPurchase;
import com.galtetec.interactivesdk.config.GameConfig;
import com.galtetec.loginsdk.loginutils.LoginUtils;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import iapserver.IapServer;

@RunWith(RobolectricTestRunner.class)
public class LgPlayUtilsTest {
    /**
     * The field is static and the server is created once, so one server and its growing request
     * list serve every test in the class. Each test therefore uses its own tokens and orderIds.
     */
    private static IapServer server;
    private final LgPlayUtils utils = LgPlayUtils.getInstance();

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            // Port 0 lets the server pick a free port. That port then goes into the iap.baseUrl
            // property, which points the code under test at this server.
            server = new IapServer(0);
            System.setProperty("iap.baseUrl", "http://127.0.0.1:" + server.getPort() + "/");
        }
    }

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameConfig.setActivity(activity);
        MMKV.initialize(activity); // the game's start: this test's own storage
        // LoginUtils is a process-wide singleton, so the user is reset here to keep one test's uid
        // out of the next.
        LoginUtils.getInstance().setUser(null);
    }

    private static Purchase purchase(String orderId, String token) throws Exception {
        // A purchase JSON with quantity 2 and every field that the converters copy.
        return new Purchase("{\"orderId\":\"" + orderId + "\",\"packageName\":\"com.game\",\"purchaseTime\":1700,"
                + "\"purchaseToken\":\"" + token + "\",\"quantity\":2,\"developerPayload\":\"pay\","
                + "\"obfuscatedAccountId\":\"acc\"}", "signature");
    }

    private LgPurchase stored(String orderId, String token, String sku) throws Exception {
        // Stores a record the way the play store keeps it: its JSON under its SKU, where skuPost
        // and chckePlay read it.
        LgPurchase record = utils.purchaseConvert(purchase(orderId, token), sku);
        MMKVUtils.getInstance().setPlaySku(sku, utils.puracheJson(record));
        return record;
    }

    private static boolean posted(String path, String text) {
        // Each recorded request is its path, a space, then the body, for example "/iap/upload
        // [...]".
        return server.requests.stream().anyMatch(request -> request.startsWith(path) && request.contains(text));
    }

    @Test
    public void purchaseConvertCopiesEveryField() throws Exception {
        LoginUtils.getInstance().setUser("user-7");
        LgPurchase record = utils.purchaseConvert(purchase("GPA.1", "tok-1"), "gem_100");
        assertEquals("GPA.1", record.getOrderId());
        assertEquals("com.game", record.getPackageName());
        assertEquals(1700, record.getPurchaseTime());
        assertEquals("tok-1", record.getPurchaseToken());
        assertEquals(2, record.getQuantity());
        assertEquals("pay", record.getDeveloperPayload());
        assertEquals("acc", record.getObfuscatedAccountId());
        assertEquals("gem_100", record.getSkus());
        // A fresh conversion starts with stats 1, and setStats returns the record with the new
        // value.
        assertEquals(1, record.getStats());
        // The uid comes from LoginUtils' current user, here user-7.
        assertEquals("user-7", record.getUid());
        assertEquals(3, utils.setStats(record, 3).getStats());
    }

    @Test
    public void historyRecordConvertLeavesIdsEmptyUntilFilled() throws Exception {
        LgPurchase record = utils.purchaseHistoryRecordConvert(new PurchaseHistoryRecord(
                "{\"purchaseTime\":1800,\"purchaseToken\":\"tok-h\",\"quantity\":1}", "signature"), "gem_5");
        // A history record carries no order id, package name or account id, so these start as
        // empty strings. The uid is also empty rather than null, even though no user is logged in.
        assertEquals("", record.getOrderId());
        assertEquals("", record.getPackageName());
        assertEquals("", record.getObfuscatedAccountId());
        assertEquals("", record.getUid());
        assertEquals("tok-h", record.getPurchaseToken());
        // The four-argument overload fills the missing ids into the same record in place.
        utils.purchaseHistoryRecordConvert(record, "acc", "GPA.H", "com.game");
        assertEquals("GPA.H", record.getOrderId());
        assertEquals("com.game", record.getPackageName());
        assertEquals("acc", record.getObfuscatedAccountId());
    }

    @Test
    public void purchaseGoesToJsonAndBackUnchanged() throws Exception {
        LgPurchase record = utils.purchaseConvert(purchase("GPA.2", "tok-2"), "gem_100");
        record.setUid("user-8");
        record.setOrderJson("{\"raw\":1}");
        String json = utils.puracheJson(record);
        // Serializing, parsing and serializing again gives identical JSON, so no field is lost or
        // renamed, including uid and orderJson.
        assertEquals(json, utils.puracheJson(utils.jsonPurache(json)));
        assertEquals("user-8", utils.jsonPurache(json).getUid());
        assertEquals("{\"raw\":1}", utils.jsonPurache(json).getOrderJson());
    }

    @Test
    public void playPostSendsAOneElementArray() throws Exception {
        // playPost wraps one record in a JSON array. The post runs on OkHttp's threads, so the
        // test waits for the server to record it.
        utils.playPost(utils.purchaseConvert(purchase("GPA.3", "tok-3"), "gem_100"));
        await(() -> posted("/iap/upload ", "tok-3"));
        String body = server.requests.stream().filter(r -> r.contains("tok-3")).findFirst().get();
        assertTrue(body.startsWith("/iap/upload "));
        // Stripping the path and the space leaves the body, which must parse as an array with
        // exactly one element.
        assertEquals(1, JSON.parseArray(body.substring("/iap/upload ".length())).size());
    }

    @Test
    public void skuPostSendsTheStoreAndChecksThirtySecondsLater() throws Exception {
        stored("GPA.4", "tok-4", "gem_4");
        stored("GPA.5", "tok-5", "gem_5");
        // skuPost uploads every record in the play store in one array, here the two stored above,
        // and its check follows later on the main looper.
        utils.skuPost();
        await(() -> logged("looncheer", "上传数据成功skuPost"));
        String upload = server.requests.stream().filter(r -> r.contains("tok-4")).findFirst().get();
        assertEquals(2, JSON.parseArray(upload.substring("/iap/upload ".length())).size());
        // The check has not been sent yet; it is delayed rather than sent along with the upload.
        assertFalse(posted("/iap/check ", "GPA.4"));
        // Advancing the main looper by 30 s releases the delayed check, which then posts the
        // stored orderIds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        await(() -> posted("/iap/check ", "GPA.4"));
    }

    @Test
    public void skuPostOnAnEmptyStoreSendsNothing() {
        // With the play store empty, no upload is logged.
        utils.skuPost();
        assertFalse(logged("looncheer", "上传数据["));
    }

    @Test
    public void chckePlayConsumesWhatTheServerKept() throws Exception {
        // The upload puts GPA.6 on the server, and the check answer is expected to return it.
        utils.playPost(utils.purchaseConvert(purchase("GPA.6", "tok-6"), "gem_6"));
        await(() -> posted("/iap/upload ", "tok-6"));
        String json = utils.puracheJson(stored("GPA.6", "tok-6", "gem_6"));
        utils.chckePlay();
        // tok-6 is not among the owned tokens, so its consume answers not owned. The record still
        // leaves the play store and is kept under expend.
        await(() -> logged("BillingClient", "consume tok-6"));
        assertNull(MMKVUtils.getInstance().getPLaySku("gem_6"));
        // The expend store keeps the exact stored JSON under the orderId.
        assertEquals(json, MMKV.mmkvWithID("expend").decodeString("GPA.6"));
    }

    @Test
    public void delePlayConsumesMatchedAndUnknownOrdersAndKeepsOthers() throws Exception {
        String matched = utils.puracheJson(stored("GPA.7", "tok-7", "gem_7"));
        stored("GPA.8-local", "tok-8", "gem_8");
        // Only tok-7 is owned, so only its consume answers OK (0); every other token answers
        // ITEM_NOT_OWNED (8).
        BillingClient.ownedTokens.add("tok-7");
        // The answer lists three orders. GPA.7 matches a stored orderId, GPA.8 matches a stored
        // SKU that holds another orderId, and GPA.9 is not stored at all.
        utils.delePlay("{\"orders\":["
                + utils.puracheJson(utils.purchaseConvert(purchase("GPA.7", "tok-7-server"), "gem_7")) + ","
                + utils.puracheJson(utils.purchaseConvert(purchase("GPA.8", "tok-8-server"), "gem_8")) + ","
                + utils.puracheJson(utils.purchaseConvert(purchase("GPA.9", "tok-9"), "gem_9")) + "]}");
        // matched: the stored record is kept as spent, consumed with its own token and removed
        assertEquals(matched, MMKV.mmkvWithID("expend").decodeString("GPA.7"));
        // The matched order is consumed with the stored token tok-7, not with the server's
        // tok-7-server.
        assertTrue(logged("BillingClient", "consume tok-7 owned=true"));
        assertTrue(logged("looncheer", "消耗结果GPA.7:::0"));
        assertNull(MMKVUtils.getInstance().getPLaySku("gem_7"));
        // another orderId: kept
        assertTrue(MMKVUtils.getInstance().getPLaySku("gem_8").contains("GPA.8-local"));
        // gem_8 holds a different orderId, so neither tok-8 nor tok-8-server is consumed.
        assertFalse(logged("BillingClient", "tok-8"));
        // not stored: consumed with the server's token; the billing stand-in owns nothing
        assertTrue(logged("looncheer", "消耗结果GPA.9:::8"));
        assertTrue(logged("BillingClient", "consume tok-9 owned=false"));
    }
}
