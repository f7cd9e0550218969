/*
 * Picks which of a configured list of ad items to show. init stores the list and preferences and
 * lays out each item's slot over a range of CYCLE_LENGTH units. getSelectedIndex draws a random
 * point and returns the index whose slot holds it, and getAdInfo resolves an AdGroup by repeating
 * the draw over the group's children. A DeferredAdItem yields 0 until a background request to
 * configUrl plus a device code stores a status string under statusKey. init must run first,
 * because the other calls read the items, preferences and slots it sets.
 */
package com.lordavia.core.service.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.lordavia.core.service.MultiAdProvider;
import com.lordavia.core.service.ad.AdGroup;
import com.lordavia.core.service.ad.AdItem;
import com.lordavia.core.service.ad.ApiResponse;
import com.lordavia.core.service.ad.DeferredAdItem;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class AdManager implements MultiAdProvider {
    /**
     * 10 KB read buffer for the response body.
     */
    private static final int BUFFER_SIZE = 10 * 1024;
    private Context context;
    private SharedPreferences prefs;
    private String statusKey;
    private String configUrl;
    private List<AdItem> items;
    /**
     * getTurnCount returns one of these four values at random.
     */
    private int[] turnCounts = {5, 7, 10, 15};
    private List<WeightedSlot> slots = new ArrayList<>();
    /**
     * Orders candidates by ascending weight; Collections.sort is stable, so equal weights keep
     * their list order.
     */
    private Comparator<Candidate> byWeight = new Comparator<Candidate>() {
        @Override
        public int compare(Candidate l, Candidate r) {
            if (l.item.getWeight() > r.item.getWeight()) {
                return 1;
            } else if (l.item.getWeight() < r.item.getWeight()) {
                return -1;
            } else {
                return 0;
            }
        }
    };

    private static AdManager instance;

    // 15 days
    private static final int CYCLE_LENGTH = 15 * 24 * 60 * 60;

    /**
     * Static, so the first computed code is shared by every caller for the life of the process.
     */
    private static String deviceCode;

    /**
     * Set before the first fetch, so later calls while no state is stored return 0 without
     * starting another request.
     */
    private boolean requesting = false;
    
    private static class WeightedSlot {
        private int index;
        private int start;
        private int end;

        /**
         * Half-open range: start is included and end is not, so adjacent slots never both contain
         * a number.
         */
        private boolean contains(int number) {
            return number >= start && number < end;
        }
    }

    private static class Candidate {
        private AdItem item;
        private int index;
    }

    private AdManager() {
    }

    public static final synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public final synchronized void init(Context context, String settingName,
                                        String statusKey, String configUrl, List<AdItem> adItems) {
        this.context = context;
        this.statusKey = statusKey;
        this.configUrl = configUrl;
        items = adItems;
        prefs = this.context.getSharedPreferences(settingName, Context.MODE_PRIVATE);
        buildSlots(adItems, slots);
    }

    private void buildSlots(List<AdItem> adItems, List<WeightedSlot> slots) {
        // Each candidate keeps its original index because sorting reorders them, and slots must be
        // stored and reported by list position.
        List<Candidate> candidates = new ArrayList<>(adItems.size());
        List<Integer> zeroWeightIndices = new ArrayList<>();
        for (int i = 0; i < adItems.size(); i++) {
            Candidate c = new Candidate();
            c.item = adItems.get(i);
            c.index = i;
            candidates.add(c);
        }
        Collections.sort(candidates, byWeight);
        int start = 0;
        for (int i = 0; i < candidates.size(); i++) {
            // The list is filled with nulls so that set can place each slot at its item's original
            // index.
            slots.add(null);
        }
        for (int i = 0; i < candidates.size(); i++) {
            Candidate c = candidates.get(i);
            int weight = c.item.getWeight();
            // 当前权重为0
            if (weight == 0) {
                zeroWeightIndices.add(c.index);
                continue;
            }
            // Example: weights 2 and 4 give lengths 648,000 and 324,000, so the slots are [0,
            // 648000) and [648000, 972000). A higher weight yields a shorter slot and a smaller
            // chance of being drawn.
            int length = CYCLE_LENGTH / weight;
            WeightedSlot slot = new WeightedSlot();
            slot.index = c.index;
            slot.start = start;
            start += length;
            slot.end = start;
            slots.set(slot.index, slot);
        }
        int countZeros = zeroWeightIndices.size();
        // 剩余区间由权重为0的项平分
        int lengthEach = countZeros == 0 ? 0 : (CYCLE_LENGTH - start) / countZeros;
        for (int i = 0; i < zeroWeightIndices.size(); i++) {
            WeightedSlot slot = new WeightedSlot();
            int index = zeroWeightIndices.get(i);
            slot.index = index;
            slot.start = start;
            // The last zero-weight slot runs to CYCLE_LENGTH to absorb the division remainder; for
            // example, 100 units over 3 items split as 33, 33 and 34.
            if (i == countZeros - 1) {
                start = CYCLE_LENGTH;
            } else {
                start += lengthEach;
            }
            slot.end = start;
            slots.set(index, slot);
        }
    }

    @Override
    public int getSelectedIndex() {
        // Returns the picked item's index, or 0 while a deferred item has no stored remote state.
        int index = pickSlot(slots);
        // Only the drawn item is checked. Any stored string releases a deferred item, whatever its
        // value.
        if (items.get(index) instanceof DeferredAdItem) {
            String state = prefs.getString(statusKey, null);
            if (state == null && !requesting) {
                requesting = true;
                // The fetch runs in the background, so this call returns 0 before any result
                // arrives.
                fetchRemoteConfig();
                return 0;
            } else if (state == null) {
                return 0;
            }
        }
        return index;
    }

    private void fetchRemoteConfig() {
        SdkEnvironment.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                InputStream in;
                try {
                    String deviceCode = getDeviceCode(context, prefs);
                    // The device code is appended directly to configUrl with no separator.
                    URL url = new URL(configUrl + deviceCode);
                    conn = (HttpURLConnection) url.openConnection();
                    in = new BufferedInputStream(conn.getInputStream());
                    byte[] buffer = new byte[BUFFER_SIZE];
                    int size = 0;
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // Reads until read returns -1, collecting the whole body before parsing.
                    while ((size = in.read(buffer)) > 0) {
                        baos.write(buffer, 0, size);
                    }
                    baos.flush();
                    String json = new String(baos.toByteArray());
                    JSONObject jsonObject = new JSONObject(json);
                    ApiResponse response = new ApiResponse();
                    // A missing key becomes "", so the status check below never sees null; a
                    // numeric value is stored as its text.
                    response.setStatus(jsonObject.has("status") ? jsonObject.get("status").toString() : "");
                    response.setCode(jsonObject.has("code") ? jsonObject.get("code").toString() : "");
                    response.setMessage(jsonObject.has("msg") ? jsonObject.get("msg").toString() : "");
                    // For any status other than "ok", and for any exception below, nothing is
                    // written and the stored state stays null.
                    if(response.getStatus().equals(ApiResponse.STATUS_OK)) {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString(statusKey, response.getCode());
                        editor.apply();
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs on success and failure alike, so the connection is always released.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }

    @Override
    public int getTurnCount() {
        // Math.random() is in [0, 1), so the product truncates to 0 through 3 with equal odds; for
        // example, 0.6 * 4 = 2.4 gives 2, which returns 10.
        int random = (int) (Math.random() * 4);
        return turnCounts[random];
    }

    @Override
    public List<AdItem> getAdInfos() {
        return items;
    }

    @Override
    public AdItem getAdInfo(int i) {
        AdItem item = items.get(i);
        if (item instanceof AdGroup) {
            AdGroup adGroup = (AdGroup) item;
            // A fresh local layout is built on every call from the group's children, so the field
            // slots is left untouched.
            List<WeightedSlot> slots = new ArrayList<>();
            buildSlots(adGroup.getItems(), slots);
            int index = pickSlot(slots);
            return adGroup.getItems().get(index);
        }
        return item;
    }

    private int pickSlot(List<WeightedSlot> slots) {
        // The draw is in [0, 1296000); the first slot containing it wins, and 0 is returned when
        // none does.
        int number = (int) (Math.random() * CYCLE_LENGTH);
        WeightedSlot slot;
        for (int i = 0; i < slots.size(); i++) {
            slot = slots.get(i);
            if (slot.contains(number)) {
                return slot.index;
            }
        }
        return 0;
    }

    public static String getDeviceCode(Context context, SharedPreferences prefs) {
        String devCode = deviceCode;
        if (devCode == null) {
            // 模拟器上无法获取IMEI号，改用随机生成并保存的UUID作为设备识别码
            if (isEmulator(context)) {
                // Saved in preferences, so an emulator keeps the same random code across restarts.
                devCode = prefs.getString("KEY_DEVICE_CODE", null);
                if (devCode == null) {
                    devCode = UUID.randomUUID().toString();
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("KEY_DEVICE_CODE", devCode);
                    editor.apply();
                }
            } else {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                String deviceid;
                try {
                    // Concatenating with "" turns a null id into the text "null", so a missing id
                    // and a refused one hash the same.
                    deviceid = "" + tm.getDeviceId();
                } catch (SecurityException e) {
                    // Not permitted to read the device id: it counts as absent.
                    deviceid = "null";
                }
                String mac = wm.getConnectionInfo().getMacAddress();
                mac = mac == null ? "" : mac;
                String androidId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                // The android id hash forms the high 64 bits. The device id hash is shifted into
                // the top half of the low 64 bits and combined with the MAC hash by OR.
                UUID uuid = new UUID(androidId.hashCode(), ((long) deviceid.hashCode() << 32) | mac.hashCode());
                devCode = uuid.toString();
            }
            deviceCode = devCode;
        }
        return devCode;
    }


    /**
     * 模拟器定制特征
     *
     * @return 模拟器返回true, 真机返回false
     */
    public static boolean isEmulator(Context context) {
        try {
            // Any exception, including a refused device id read, falls through to false.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            if (imei != null && imei.equals("000000000000000")) {
                return true;
            }
            // Otherwise the device model name decides the result.
            return (Build.MODEL.equals("sdk")) || (Build.MODEL.equals("google_sdk"));
        } catch (Exception ioe) {
        }
        return false;
    }
}
