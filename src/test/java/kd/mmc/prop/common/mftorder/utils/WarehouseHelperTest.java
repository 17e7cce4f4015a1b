/*
 * Saves three warehouses of organization 80, one finished and two unfinished, plus one of
 * organization 90, then checks the three id lists of organization 80. assertArrayEquals compares
 * order, so ids must come back in saved order, and 91 must appear in none of the lists.
 */
package kd.mmc.prop.common.mftorder.utils;

import static kd.mmc.prop.common.mftorder.utils.TestData.object;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

import kd.bos.servicehelper.DataStore;

class WarehouseHelperTest {

    @SuppressWarnings("deprecation")
    @Test
    void warehouseListsOfOneOrgByInitState() {
        DataStore.save(object("bd_warehouse", "id", 81L, "org", 80L, "isfinishinit", true),
                object("bd_warehouse", "id", 82L, "org", 80L, "isfinishinit", false),
                object("bd_warehouse", "id", 83L, "org", 80L, "isfinishinit", false),
                object("bd_warehouse", "id", 91L, "org", 90L, "isfinishinit", true));

        assertArrayEquals(new Long[]{81L, 82L, 83L}, WarehouseHelper.getAllWarehouseIDs(80L));
        assertArrayEquals(new Long[]{82L, 83L}, WarehouseHelper.getAllUnFinishInitWarehouseIDs(80L));
        assertArrayEquals(new Long[]{81L}, WarehouseHelper.getAllFinishInitWarehouseIDs(80L));
    }
}
