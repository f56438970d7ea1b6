/*
 * Takes a snapshot of hardware, screen, memory, storage, locale and boot data when it is
 * constructed, then serializes that snapshot to JSON. The constructor reads the Build constants,
 * the Java runtime, StatFs on the data and external storage directories, and the DeviceInfo fields
 * of the given context. Every field is final, so a later toJsonObject call reports the moment of
 * construction, not the moment of sending. Nullable fields that stay null are left out of the
 * JSON.
 */
package app.report;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.privonor.sdk.AppTrackingUtils;
import io.privonor.sdk.DeviceInfo;

import java.io.File;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceContext implements JsonSerializable {
    @Nullable
    public final String family;

    @Nullable
    public final String model;

    @Nullable
    public final String modelId;

    @Nullable
    public final String arch;

    @NonNull
    public final String deviceName;

    @Nullable
    public final Double batteryLevel;

    @Nullable
    public final String manufacturer;

    @Nullable
    public final String screenResolution;

    @Nullable
    public final Integer screenHeight;

    @Nullable
    public final Integer screenWidth;

    @Nullable
    public final Boolean online;

    @Nullable
    public final Boolean charging;

    @Nullable
    public final Boolean simulator;

    @Nullable
    public final Long memorySize;

    @Nullable
    public final Long freeMemory;

    @Nullable
    public final Long usableMemory;

    @Nullable
    public final Long storageSize;

    @Nullable
    public final Long freeStorage;

    @Nullable
    public final Long externalStorageSize;

    @Nullable
    public final Long externalFreeStorage;

    @Nullable
    public final String bootTime;
    @Nullable
    public final String timezone;

    @Nullable
    public final String language;

    @Nullable
    public final Integer processorCount;

    @Nullable
    public final String deviceType;

     public DeviceContext(@NonNull Context2 context) {

        // The context must also be a DeviceInfo because it is cast here. Any other Context2 throws
        // ClassCastException before any field is set.
        DeviceInfo deviceInfo = (DeviceInfo) context;
        this.deviceName = Build.MODEL;
        this.family = Build.BRAND;
        // model repeats the Build.MODEL value already stored as deviceName, and manufacturer below
        // repeats the brand held in family, so those JSON keys carry the same text.
        this.model = deviceName;
        this.modelId = Build.ID;
        this.arch = Build.CPU_ABI;
        this.batteryLevel = deviceInfo.batteryLevel;
        this.manufacturer = family;
        // Built as width, "x", height from DeviceInfo.screenSize. A screenSize of x=1080 and
        // y=2340 gives "1080x2340", with 2340 as the height and 1080 as the width.
        this.screenResolution = new StringBuilder().append(deviceInfo.screenSize.x).append("x").append(deviceInfo.screenSize.y).toString();
        this.screenHeight = deviceInfo.screenSize.y;
        this.screenWidth = deviceInfo.screenSize.x;
        // Always true here; no connectivity state is read.
        this.online = true;
        this.charging = deviceInfo.charging;
        // The device counts as a simulator when the build fingerprint contains "generic" anywhere;
        // the match is case-sensitive.
        this.simulator = Build.FINGERPRINT.contains("generic");
        // These three figures come from the Java runtime of this process, in bytes: the heap
        // currently allocated, the unused part of it, and the most the heap may grow to.
        this.memorySize = Runtime.getRuntime().totalMemory();
        this.freeMemory = Runtime.getRuntime().freeMemory();
        this.usableMemory = Runtime.getRuntime().maxMemory();

        // Total internal storage is the block count times the block size, so 1,000,000 blocks of
        // 4096 bytes give 4,096,000,000 bytes; the long product holds sizes like this.
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long totalBlocks = stat.getBlockCountLong();
        this.storageSize = totalBlocks * blockSize;


        // Free internal storage counts only the blocks available to apps, through
        // getAvailableBlocksLong.
        File path1 = Environment.getDataDirectory();
        StatFs stat1 = new StatFs(path1.getPath());
        long blockSize1 = stat1.getBlockSizeLong();
        long availableBlocks = stat1.getAvailableBlocksLong();
        this.freeStorage = availableBlocks * blockSize1;

        // External sizes are read only while external storage is mounted. In any other state the
        // field stays null and its key is left out of the JSON.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            this.externalStorageSize = null;
        } else {
            File path2 = Environment.getExternalStorageDirectory();
            StatFs stat2 = new StatFs(path2.getPath());
            long blockSize2 = stat2.getBlockSizeLong();
            long totalBlocks2 = stat2.getBlockCountLong();
            this.externalStorageSize = totalBlocks2 * blockSize2;
        }

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File path3 = Environment.getExternalStorageDirectory();
            StatFs stat3 = new StatFs(path3.getPath());
            long blockSize3 = stat3.getBlockSizeLong();
            long availableBlocks1 = stat3.getAvailableBlocksLong();
            this.externalFreeStorage = availableBlocks1 * blockSize3;
        }else {
            this.externalFreeStorage = null;
        }

        // Boot time is the current wall-clock time minus SystemClock.elapsedRealtime, which counts
        // deep sleep. Now at 10,000,000 ms and 4,000,000 ms since boot give 6,000,000 ms, which
        // AppTrackingUtils.formatDate then formats.
        this.bootTime = AppTrackingUtils.formatDate(System.currentTimeMillis() - SystemClock.elapsedRealtime());
        this.timezone = TimeZone.getDefault().getID();
        this.language = Locale.getDefault().toString();
        this.processorCount = Runtime.getRuntime().availableProcessors();
        this.deviceType = deviceInfo.deviceType;
    }

    @NonNull
    @Override
    public JSONObject toJsonObject() throws JSONException {
        final JSONObject jsonObject = new JSONObject();
        // "name" is written without a check because deviceName is non-null. Every other key is
        // added only when its field is non-null.
        jsonObject.put("name", deviceName);

        if (this.family != null) {
            jsonObject.put("family", family);
        }

        if (this.model != null) {
            jsonObject.put("model", model);
        }

        if (this.modelId != null) {
            jsonObject.put("model_id", modelId);
        }

        if (this.arch != null) {
            jsonObject.put("arch", arch);
        }

        if (this.batteryLevel != null) {
            jsonObject.put("battery_level", batteryLevel);
        }

        if (this.manufacturer != null) {
            jsonObject.put("manufacturer", manufacturer);
        }

        if (this.screenResolution != null) {
            jsonObject.put("screen_resolution", screenResolution);
        }

        if (this.screenHeight != null) {
            jsonObject.put("screen_height_pixels", screenHeight);
        }

        if (this.screenWidth != null) {
            jsonObject.put("screen_width_pixels", screenWidth);
        }

        if (this.online != null) {
            jsonObject.put("online", online);
        }

        if (this.charging != null) {
            jsonObject.put("charging", charging);
        }

        if (this.simulator != null) {
            jsonObject.put("simulator", simulator);
        }

        if (this.memorySize != null) {
            jsonObject.put("memory_size", memorySize);
        }

        if (this.freeMemory != null) {
            jsonObject.put("free_memory", freeMemory);
        }

        if (this.usableMemory != null) {
            jsonObject.put("usable_memory", usableMemory);
        }

        if (this.storageSize != null) {
            jsonObject.put("storage_size", storageSize);
        }

        if (this.freeStorage != null) {
            jsonObject.put("free_storage", freeStorage);
        }

        if (this.externalStorageSize != null) {
            jsonObject.put("external_storage_size", externalStorageSize);
        }

        if (this.externalFreeStorage != null) {
            jsonObject.put("external_free_storage", externalFreeStorage);
        }

        if (this.bootTime != null) {
            jsonObject.put("boot_time", bootTime);
        }

        if (this.timezone != null) {
            jsonObject.put("timezone", timezone);
        }

        if (this.language != null) {
            jsonObject.put("language", language);
        }

        if (this.processorCount != null) {
            jsonObject.put("processor_count", processorCount);
        }

        if (this.deviceType != null) {
            jsonObject.put("device_type", deviceType);
        }

        return jsonObject;
    }

}
