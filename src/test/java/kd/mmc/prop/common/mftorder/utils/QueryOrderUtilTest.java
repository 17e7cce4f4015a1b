/*
 * Each test saves its own records and checks one QueryOrderUtil method. The two queries by id
 * return flat maps keyed by the asked id. In those maps, header fields keep their plain names,
 * entry fields carry the entry name and a dot, and unit data sits under the path of its unit
 * field. The work center test checks a true or false flag per process, and the last test checks
 * only the shape of the selected field list.
 */
package kd.mmc.prop.common.mftorder.utils;

import static kd.mmc.prop.common.mftorder.utils.TestData.object;
import static kd.mmc.prop.common.mftorder.utils.TestData.withEntries;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.DataStore;

class QueryOrderUtilTest {

    @Test
    void getOrderByEntryIdReturnsTheAskedEntriesWithTheirHeader() {
        // Entry 201 is saved but not asked for, so it must not appear in the result.
        DataStore.save(withEntries(object("prop_mftorder", "id", 2L, "billno", "MO-2", "billstatus", "C"),
                "treeentryentity",
                object("treeentryentity", "id", 200L, "seq", 1, "materielmasterid", 30L, "baseunit", 10L,
                        "bizstatus", "A", "planstatus", "B"),
                object("treeentryentity", "id", 201L, "seq", 2)));

        Map<Long, Map<String, Object>> orders = QueryOrderUtil.getOrderByEntryId(Collections.singleton(200L));

        assertEquals(Collections.singleton(200L), orders.keySet());
        Map<String, Object> order = orders.get(200L);
        assertEquals(2L, order.get("id"));
        assertEquals("MO-2", order.get("billno"));
        assertEquals(1, order.get("treeentryentity.seq"));
        assertEquals(30L, order.get("treeentryentity.materielmasterid"));
        assertEquals("B", order.get("treeentryentity.planstatus"));
    }

    @Test
    void getManftechByEntryIdAddsEachUnitsPrecisionAndRule() {
        // Unit 10 has precision 2 and rule "1", and unit 11 has precision 0 and rule "2", so each
        // unit value asserted below shows which unit it came from.
        DataStore.save(object("bd_measureunits", "id", 10L, "precision", 2, "precisionaccount", "1"),
                object("bd_measureunits", "id", 11L, "precision", 0, "precisionaccount", "2"));
        DataStore.save(withEntries(object("prop_manftech", "id", 3L, "billno", "PT-3", "mftentryseq", 200L,
                        "baseunit", 10L, "material", 30L), "oprentryentity",
                object("oprentryentity", "id", 300L, "headunit", 10L, "oprunit", 11L, "headqty",
                        new BigDecimal("5"), "oprinvalid", false, "oprno", "0010"),
                object("oprentryentity", "id", 301L, "headunit", 11L, "oprunit", 11L)));

        Map<Long, Map<String, Object>> operations = QueryOrderUtil.getManftechByEntryId(
                new HashSet<>(Arrays.asList(300L, 301L)));

        Map<String, Object> operation = operations.get(300L);
        assertEquals("PT-3", operation.get("billno"));
        // mftentryseq is a header field, so it appears without a prefix.
        assertEquals(200L, operation.get("mftentryseq"));
        assertEquals(new BigDecimal("5"), operation.get("oprentryentity.headqty"));
        assertEquals("0010", operation.get("oprentryentity.oprno"));
        assertEquals(2, operation.get("baseunit.precision"));
        assertEquals("1", operation.get("oprentryentity.headunit.precisionaccount"));
        assertEquals(0, operation.get("oprentryentity.oprunit.precision"));
        // Operation 301 has unit 11 as its head unit, so its rule is "2", not the "1" seen for
        // operation 300: each row gets its own unit's data.
        assertEquals("2", operations.get(301L).get("oprentryentity.headunit.precisionaccount"));
    }

    @Test
    void queryWorkCenterFlagsRouteControlledProcesses() {
        // The third process row has no processnumber.
        DynamicObject workCenter = withEntries(object("bd_workcentre", "id", 40L), "processactivetable",
                object("processactivetable", "processnumber", object("bd_process", "id", 50L),
                        "processroutecontrol", "1"),
                object("processactivetable", "processnumber", object("bd_process", "id", 51L),
                        "processroutecontrol", "0"),
                object("processactivetable", "processroutecontrol", "1"));
        Map<Object, DynamicObject> workCenters = new HashMap<>();
        workCenters.put(40L, workCenter);

        Map<Object, Boolean> flags = QueryOrderUtil.queryWorkCenter(
                object("oprentryentity", "oprworkcenter", workCenter), workCenters);

        // Three rows give only two flags: the row without a process is skipped.
        assertEquals(2, flags.size());
        assertTrue(flags.get(50L));
        assertFalse(flags.get(51L));
        // An operation with no work center gives an empty map, not null.
        assertTrue(QueryOrderUtil.queryWorkCenter(object("oprentryentity"), workCenters).isEmpty());
    }

    @Test
    void selectPropertiesListsHeaderThenEntryFields() {
        String fields = QueryOrderUtil.selectProperties("");

        assertTrue(fields.startsWith("id,billstatus,configuredcode,"));
        assertTrue(fields.contains(",accountingorg,proentryentity.seq,"));
        assertTrue(fields.endsWith(",actsubentryentity.processstage,actsubentryentity"));
        // No two commas in a row means the list holds no empty field name.
        assertFalse(fields.contains(",,"));
    }
}
