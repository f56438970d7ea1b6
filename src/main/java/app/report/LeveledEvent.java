/*
 * An Event whose type string follows an integer level: 0 gives "debug", 1 gives "error", anything
 * else gives "info". Only level 1 passes ERROR to the base class; 0 and every other value pass
 * INFO.
 */
package app.report;

import io.privonor.core.net.LogLevel2;

public final class LeveledEvent extends Event {
    public final int level2;
    public LeveledEvent(String eventMessage,int level) {
        super(eventMessage, level==1 ? LogLevel2.ERROR : LogLevel2.INFO);
        this.level2 = level;
    }

    @Override
    public final String getType() {
        switch (level2) {
            case 0:
                return "debug";
            case 1:
                return "error";
            default:
                return "info";
        }
    }
}
