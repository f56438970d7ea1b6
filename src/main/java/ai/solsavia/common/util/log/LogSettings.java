/*
 * Gives static access to LogConfig.Holder.INSTANCE. The getters report the debug and trace checks,
 * which gate SLog and DevLog. The setters write the manualDebug and manualTrace fields. Every
 * method reads LogConfig.levelOff first.
 */
package ai.solsavia.common.util.log;

import ai.solsavia.analyse.code.LogConfig;

import androidx.annotation.Keep;

@Keep
public class LogSettings {

    private LogSettings(){}

    public static boolean isDebugEnabled() {
        int mark = LogConfig.levelOff;
        return LogConfig.Holder.INSTANCE.isDebugEnabled();
    }

    /**
     * Returns the trace check, not the debug check, despite the name.
     */
    public static boolean isDevDebugEnabled(){
        int mark = LogConfig.levelOff;
        return LogConfig.Holder.INSTANCE.isTraceEnabled();
    }

    public static void setDebugEnabled(boolean isDebug) {
        int mark = LogConfig.levelOff;
        LogConfig.Holder.INSTANCE.manualDebug = isDebug;
    }

    /**
     * Writes manualTrace. The effect on isTraceEnabled depends on LogConfig.
     */
    public static void setSuDebug(boolean withSu){
        int mark = LogConfig.levelOff;
        LogConfig.Holder.INSTANCE.manualTrace = withSu;
    }
}
