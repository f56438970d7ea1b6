/*
 * Holds a settings snapshot in final fields: login and nux flags and content, dialog
 * configuration, error and debug switches, event bindings, SDK update text and URL, URL schemes,
 * suggested events and two JSON arrays. The constructor assigns each argument to its field by
 * reference, so the EnumSet, HashMap and JSONArray objects stay shared with the caller, and later
 * changes the caller makes to them show through here.
 */
package app.analytics;

import com.facebook.internal.SmartLoginOption;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public final class SmartLoginSettings {

    public final EnumSet<SmartLoginOption> smartLoginOptions;
    /**
     * A two-level lookup: an outer string key, then an inner string key, leading to a
     * DialogConfig.
     */
    public final Map<String, Map<String, DialogConfig>> dialogConfigs;
    public final boolean nuxEnabled;
    public final boolean enabled;
    public final String nuxContent;

    public final boolean smartLoginEnabled;
    public final ShareBookDialog dialogFeatures;

    public final boolean errorReportEnabled;
    public final boolean debugEnabled;

    public final JSONArray eventBindings;
    public final int dialogConfigVersion;

    public final String sdkUpdateMessage;
    public final String sdkUpdateUrl;
    public final String urlSchemes;
    public final String suggestedEvents;
    public final JSONArray restrictiveParams;
    public final JSONArray blockList;

    /**
     * The argument order differs from the field order, and smartLoginEnabled and
     * errorReportEnabled come after the two keyword strings, so positional calls must match this
     * signature exactly.
     */
    public SmartLoginSettings(boolean enabled, String nuxContent, boolean nuxEnabled, int dialogConfigVersion,
                              EnumSet smartLoginOptions, HashMap dialogConfigs, boolean debugEnabled,
                              ShareBookDialog dialogFeatures,
                              String bannedKeywords, String largeKeywords, boolean smartLoginEnabled,
                              boolean errorReportEnabled,
                              JSONArray eventBindings, String sdkUpdateMessage,
                              String sdkUpdateUrl, String urlSchemes, String suggestedEvents,
                              JSONArray restrictiveParams, JSONArray blockList) {
        this.enabled = enabled;
        this.nuxContent = nuxContent;
        this.nuxEnabled = nuxEnabled;
        this.dialogConfigVersion = dialogConfigVersion;
        this.smartLoginOptions = smartLoginOptions;
        this.dialogConfigs = dialogConfigs;
        this.debugEnabled = debugEnabled;
        this.dialogFeatures = dialogFeatures;
        this.smartLoginEnabled = smartLoginEnabled;
        this.errorReportEnabled = errorReportEnabled;
        this.eventBindings = eventBindings;
        this.sdkUpdateMessage = sdkUpdateMessage;
        this.sdkUpdateUrl = sdkUpdateUrl;
        this.urlSchemes = urlSchemes;
        this.suggestedEvents = suggestedEvents;
        this.restrictiveParams = restrictiveParams;
        this.blockList = blockList;
    }

    /**
     * One dialog's name, URL and version spec; the int array is stored as passed, so the caller
     * can still change its elements.
     */
    public static final class DialogConfig {

        public final String dialogName;
        public final String dialogUrl;
        public final int[] versionSpec;

        public DialogConfig(String dialogName, String dialogUrl, int[] versionSpec) {
            this.dialogName = dialogName;
            this.dialogUrl = dialogUrl;
            this.versionSpec = versionSpec;
        }
    }
}
