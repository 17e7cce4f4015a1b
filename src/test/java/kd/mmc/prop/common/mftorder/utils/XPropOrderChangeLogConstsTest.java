/*
 * The first test checks the fixed entry field list and the configured list of one field type. The
 * second checks that the log map sends each property name of the given object's type to itself.
 */
package kd.mmc.prop.common.mftorder.utils;

import static kd.mmc.prop.common.mftorder.utils.TestData.object;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.servicehelper.DataStore;

class XPropOrderChangeLogConstsTest {

    @Test
    void getEntryFieldsGivesTheFixedListOrTheConfiguredOnesOfAType() {
        // Only ids 1 and 3 are type A for prop_xmftorder; id 2 has type B and id 4 belongs to
        // prop_mftorder, so both must be left out.
        DataStore.save(object("bd_changeconfig", "id", 1L, "billentity", "prop_xmftorder", "fieldtype", "A",
                        "fieldkey", "qty"),
                object("bd_changeconfig", "id", 2L, "billentity", "prop_xmftorder", "fieldtype", "B",
                        "fieldkey", "warehouse"),
                object("bd_changeconfig", "id", 3L, "billentity", "prop_xmftorder", "fieldtype", "A",
                        "fieldkey", "planbegintime"),
                object("bd_changeconfig", "id", 4L, "billentity", "prop_mftorder", "fieldtype", "A",
                        "fieldkey", "bomid"));

        String[] fixed = XPropOrderChangeLogConsts.getEntryFields();
        assertEquals(24, fixed.length);
        assertEquals("processroute", fixed[23]);
        assertArrayEquals(new String[]{"qty", "planbegintime"}, XPropOrderChangeLogConsts.getEntryFields("A"));
        // A field type with no configuration gives an empty array, not null.
        assertArrayEquals(new String[0], XPropOrderChangeLogConsts.getEntryFields("C"));
    }

    @Test
    void getXMFTLogMapNamesEveryPropertyOfTheType() {
        Map<String, String> expected = new HashMap<>();
        expected.put("srcbillno", "srcbillno");
        expected.put("org", "org");

        // The values MO-2 and 80 do not appear in the map; only the property names srcbillno and
        // org do.
        assertEquals(expected, XPropOrderChangeLogConsts.getXMFTLogMap(
                object("prop_xmftorderlog", "srcbillno", "MO-2", "org", 80L)));
    }
}
