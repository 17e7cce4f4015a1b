/*
 * Stand-in for kd.bd.mpdm's UnitPrecisionUtils, not the real one: turns a unit's rounding rule
 * into a BigDecimal rounding mode.
 */
package kd.bd.mpdm.common.utils;

import java.math.RoundingMode;

public class UnitPrecisionUtils {

    /** "1" half up, "2" down (cut off), "3" up; any other rule allows exact results only. */
    public static int getPrecisionDeal(String precisionAccount) {
        if ("1".equals(precisionAccount)) {
            return RoundingMode.HALF_UP.ordinal();
        }
        if ("2".equals(precisionAccount)) {
            return RoundingMode.DOWN.ordinal();
        }
        if ("3".equals(precisionAccount)) {
            return RoundingMode.UP.ordinal();
        }
        return RoundingMode.UNNECESSARY.ordinal();
    }
}
