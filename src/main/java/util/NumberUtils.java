package util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class NumberUtils {

    /**
     * value / divisor with at most one decimal, rounded down: 2500000 / 1000000 gives "2.5",
     * 3000000 / 1000000 gives "3".
     */
    public static String formatDivide(long value, long divisor) {
        return BigDecimal.valueOf(value)
                .divide(BigDecimal.valueOf(divisor), 1, RoundingMode.DOWN)
                .stripTrailingZeros()
                .toPlainString();
    }
}
