/*
 * Checks how a conversion rate is rounded, and the cases where no stored rate is used. The first
 * test saves three target units, all with precision 2 but with rules "1", "2" and an empty rule,
 * plus a 2/3 conversion to each from unit 63 for material 70. The second covers a null material, a
 * material with no conversion record, and equal units.
 */
package kd.mmc.prop.common.mftorder.utils;

import static kd.mmc.prop.common.mftorder.utils.TestData.object;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

import kd.bos.servicehelper.DataStore;

class UnitRateConvertUtilTest {

    @Test
    void getUnitRateConvertRoundsToTheTargetUnitsPrecisionAndRule() {
        DataStore.save(object("bd_measureunits", "id", 60L, "precision", 2, "precisionaccount", "1"),
                object("bd_measureunits", "id", 61L, "precision", 2, "precisionaccount", "2"),
                object("bd_measureunits", "id", 62L, "precision", 2, "precisionaccount", ""));
        // Conversion ids 160, 161 and 162 lead to units 60, 61 and 62.
        for (long desUnit = 60L; desUnit <= 62L; desUnit++) {
            DataStore.save(object("bd_measureunitconv", "id", desUnit + 100, "material", 70L, "srcunit", 63L,
                    "desunit", desUnit, "numerator", 2, "denominator", 3));
        }

        // 2/3 is 0.666..., which rounds half up to 0.67 at two places.
        assertEquals(new BigDecimal("0.67"), UnitRateConvertUtil.getUnitRateConvert(70L, 63L, 60L));
        // Rule "2" cuts off, so the same rate gives 0.66.
        assertEquals(new BigDecimal("0.66"), UnitRateConvertUtil.getUnitRateConvert(70L, 63L, 61L));
        // An inexact rate under the exact-only rule gives zero.
        assertEquals(BigDecimal.ZERO, UnitRateConvertUtil.getUnitRateConvert(70L, 63L, 62L));
    }

    @Test
    void getUnitRateConvertGivesZeroWithoutRateAndOneForEqualUnits() {
        DataStore.save(object("bd_measureunits", "id", 64L, "precision", 2, "precisionaccount", "1"));

        assertEquals(BigDecimal.ZERO, UnitRateConvertUtil.getUnitRateConvert(null, 63L, 64L));
        assertEquals(BigDecimal.ZERO, UnitRateConvertUtil.getUnitRateConvert(71L, 63L, 64L));
        // Equal source and target units give one, even though material 71 has no conversion
        // record.
        assertEquals(BigDecimal.ONE, UnitRateConvertUtil.getUnitRateConvert(71L, 64L, 64L));
    }
}
