/*
 * Saves an order whose entry 101 is a child of entry 100, each with its own statuses, then runs
 * updatePID on a change bill of four rows: two copied from those entries, one without a source id,
 * and one whose source 999 was never saved. The assertions show that the child's pid moves from
 * order entry 100 to row 5001, that all five statuses are copied from the source entry, and that
 * the last two rows keep their pid and get no statuses.
 */
package kd.mmc.prop.common.mftorder.utils;

import static kd.mmc.prop.common.mftorder.utils.TestData.object;
import static kd.mmc.prop.common.mftorder.utils.TestData.withEntries;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.DataStore;

class OrderUtilsTest {

    @Test
    void updatePIDPointsParentsInsideTheBillAndCopiesStatuses() {
        DataStore.save(withEntries(object("prop_mftorder", "id", 1L), "treeentryentity",
                object("treeentryentity", "id", 100L, "pid", 0L, "planstatus", "B", "taskstatus", "C",
                        "kittingstatus", "A", "pickstatus", "D", "bizstatus", "E", "isreqapply", false),
                object("treeentryentity", "id", 101L, "pid", 100L, "planstatus", "C", "taskstatus", "A",
                        "kittingstatus", "B", "pickstatus", "A", "bizstatus", "B", "isreqapply", false)));
        // No row has a source id of 0, so the root's pid stays 0.
        DynamicObject root = object("treeentryentity", "id", 5001L, "srcbillentryid", "100", "pid", 0L);
        DynamicObject child = object("treeentryentity", "id", 5002L, "srcbillentryid", "101", "pid", 100L);
        DynamicObject noSource = object("treeentryentity", "id", 5003L, "srcbillentryid", "", "pid", 7L);
        DynamicObject missing = object("treeentryentity", "id", 5004L, "srcbillentryid", "999", "pid", 8L);

        OrderUtils.updatePID(withEntries(object("prop_xmftorder", "id", 50L), "treeentryentity",
                root, child, noSource, missing));

        assertEquals(0L, root.get("pid"));
        assertEquals("B", root.get("planstatus"));
        // Row 5001 is the row whose srcbillentryid is "100", the child's old pid.
        assertEquals(5001L, child.get("pid"));
        assertEquals("C", child.get("planstatus"));
        assertEquals("A", child.get("taskstatus"));
        assertEquals("B", child.get("kittingstatus"));
        assertEquals("A", child.get("pickstatus"));
        assertEquals("B", child.get("bizstatus"));
        assertEquals(7L, noSource.get("pid"));
        assertNull(noSource.get("planstatus"));
        assertEquals(8L, missing.get("pid"));
        assertNull(missing.get("bizstatus"));
    }
}
