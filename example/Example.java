/*
 * Runs every job of the library once. It does the host's part and no more: it saves a little data
 * into the stand-in DataStore, calls each job through the library's own classes and prints what
 * came back. Run it after the build with: java -cp target/classes example/Example.java
 */
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.TreeMap;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectType;
import kd.bos.servicehelper.DataStore;
import kd.mmc.prop.common.mftorder.utils.OrderUtils;
import kd.mmc.prop.common.mftorder.utils.QueryOrderUtil;
import kd.mmc.prop.common.mftorder.utils.UnitRateConvertUtil;
import kd.mmc.prop.common.mftorder.utils.WarehouseHelper;
import kd.mmc.prop.common.mftorder.utils.XPropOrderChangeLogConsts;

public class Example {

    @SuppressWarnings("deprecation")
    public static void main(String[] args) {
        // Measure units (pcs, kg, g) and one conversion of material 500 from pcs to kg.
        DataStore.save(object("bd_measureunits", "id", 1L, "precision", 0, "precisionaccount", "1"),
                object("bd_measureunits", "id", 2L, "precision", 2, "precisionaccount", "1"),
                object("bd_measureunits", "id", 3L, "precision", 3, "precisionaccount", "2"),
                object("bd_measureunitconv", "id", 10L, "material", 500L, "srcunit", 1L, "desunit", 2L,
                        "numerator", 3, "denominator", 2));
        // A manufacturing order whose three tree entries form a chain of parent links.
        DynamicObject order = object("prop_mftorder", "id", 1000L, "billno", "MO-0001", "billstatus", "C");
        // The entries form the chain 1001, 1002, 1003. Entry 1001 has pid 0 and is the root, and
        // each later entry's pid is the id of the one before it. Plan statuses C, B, A and biz
        // statuses B, A, A differ, so the copying done by updatePID shows in the output.
        order.getDynamicObjectCollection("treeentryentity").addAll(Arrays.asList(
                orderEntry(1001L, 0L, 1, "C", "B"), orderEntry(1002L, 1001L, 2, "B", "A"),
                orderEntry(1003L, 1002L, 3, "A", "A")));
        // A process document of the first order entry, with two operations at one work center.
        DynamicObject workCenter = object("bd_workcentre", "id", 3000L);
        // Process 3101 has route control "1" and 3102 has "0", so queryWorkCenter below flags 3101
        // true and 3102 false.
        workCenter.getDynamicObjectCollection("processactivetable").addAll(Arrays.asList(
                object("processactivetable", "processnumber", object("bd_process", "id", 3101L),
                        "processroutecontrol", "1"),
                object("processactivetable", "processnumber", object("bd_process", "id", 3102L),
                        "processroutecontrol", "0")));
        // mftentryseq holds 1001, the id of the root order entry, and the base unit 1 is pcs.
        DynamicObject manftech = object("prop_manftech", "id", 2000L, "billno", "PT-0001", "billstatus", "C",
                "mftentryseq", 1001L, "baseunit", 1L, "material", 500L);
        // The quantities match the saved conversion: 10 pcs times 3/2 gives 15 kg, written at
        // scale 2 to match the precision of kg. Operation 2002 states the same 15 kg as 15000.000
        // at the precision 3 of unit 3.
        DynamicObject operation = object("oprentryentity", "id", 2001L, "oprno", "0010", "headunit", 1L,
                "oprunit", 2L, "headqty", new BigDecimal("10"), "oprqty", new BigDecimal("15.00"),
                "oprinvalid", false, "oprstatus", "B", "oprworkcenter", workCenter);
        manftech.getDynamicObjectCollection("oprentryentity").addAll(Arrays.asList(operation,
                object("oprentryentity", "id", 2002L, "oprno", "0020", "headunit", 1L, "oprunit", 3L,
                        "headqty", new BigDecimal("10"), "oprqty", new BigDecimal("15000.000"),
                        "oprinvalid", false, "oprstatus", "A")));
        DataStore.save(order, manftech);
        // Warehouses of organization 100, and the change configuration of the order change bill.
        DataStore.save(object("bd_warehouse", "id", 4001L, "org", 100L, "isfinishinit", true),
                object("bd_warehouse", "id", 4002L, "org", 100L, "isfinishinit", false),
                object("bd_warehouse", "id", 4003L, "org", 100L, "isfinishinit", false),
                object("bd_changeconfig", "id", 5001L, "billentity", "prop_xmftorder", "fieldtype", "A",
                        "fieldkey", "qty"),
                object("bd_changeconfig", "id", 5002L, "billentity", "prop_xmftorder", "fieldtype", "A",
                        "fieldkey", "planbegintime"));

        // A change bill copied from the order: its rows still point at the order's entry ids.
        DynamicObject xBill = object("prop_xmftorder", "id", 9000L);
        // Each copied row gets the order entry's id plus 8000 and keeps the order entry id twice,
        // as the string srcbillentryid and as pid. Entry 1002 gives row 9002 with srcbillentryid
        // "1002" and pid 1001, a pid that names no row of the change bill.
        for (DynamicObject entry : order.getDynamicObjectCollection("treeentryentity")) {
            xBill.getDynamicObjectCollection("treeentryentity").add(object("treeentryentity", "id",
                    entry.getLong("id") + 8000, "srcbillentryid", entry.getPkValue().toString(), "pid", entry.get("pid")));
        }
        // Going by OrderUtilsTest, each pid is replaced by the id of the bill row copied from the
        // parent entry, and statuses are copied from the source entry. Row 9002 gets pid 9001 and
        // plan status B, row 9003 gets pid 9002, and root row 9001 keeps pid 0.
        OrderUtils.updatePID(xBill);
        System.out.println("OrderUtils.updatePID:");
        for (DynamicObject row : xBill.getDynamicObjectCollection("treeentryentity")) {
            System.out.println("  row " + row.getPkValue() + ": pid=" + row.get("pid") + " planstatus="
                    + row.get("planstatus") + " taskstatus=" + row.get("taskstatus") + " kittingstatus="
                    + row.get("kittingstatus") + " pickstatus=" + row.get("pickstatus") + " bizstatus="
                    + row.get("bizstatus"));
        }

        // Only entry 1002 is asked for, so the result has the single key 1002. It holds header
        // fields such as billno MO-0001 and that entry's fields under "treeentryentity.",
        // including seq 2.
        System.out.println("QueryOrderUtil.getOrderByEntryId([1002]): "
                + sorted(QueryOrderUtil.getOrderByEntryId(new HashSet<>(Arrays.asList(1002L)))));
        System.out.println("QueryOrderUtil.getManftechByEntryId([2001, 2002]):");
        // Each operation id maps to header fields, its own "oprentryentity." fields and the
        // precision and rule of each unit. For 2001 the operation unit is kg with precision 2; for
        // 2002 it is unit 3 with precision 3 and rule "2".
        for (Map.Entry<Long, Map<String, Object>> entry
                : QueryOrderUtil.getManftechByEntryId(new HashSet<>(Arrays.asList(2001L, 2002L))).entrySet()) {
            System.out.println("  " + entry.getKey() + " = " + new TreeMap<>(entry.getValue()));
        }
        Map<Object, DynamicObject> workCenters = new TreeMap<>();
        workCenters.put(3000L, workCenter);
        System.out.println("QueryOrderUtil.queryWorkCenter(operation 2001): "
                + QueryOrderUtil.queryWorkCenter(operation, workCenters));
        System.out.println("QueryOrderUtil.selectProperties: " + QueryOrderUtil.selectProperties(""));

        // The rate is numerator over denominator, 3/2. It is rounded to the precision 2 of kg by
        // that unit's rule "1", half up, so this prints 1.50.
        System.out.println("UnitRateConvertUtil.getUnitRateConvert(500, pcs, kg): "
                + UnitRateConvertUtil.getUnitRateConvert(500L, 1L, 2L));

        // Warehouse 4001 has finished initialization and 4002 and 4003 have not. The three calls
        // therefore print all three ids, then 4002 and 4003, then 4001.
        System.out.println("WarehouseHelper.getAllWarehouseIDs(100): "
                + Arrays.toString(WarehouseHelper.getAllWarehouseIDs(100L)));
        System.out.println("WarehouseHelper.getAllUnFinishInitWarehouseIDs(100): "
                + Arrays.toString(WarehouseHelper.getAllUnFinishInitWarehouseIDs(100L)));
        System.out.println("WarehouseHelper.getAllFinishInitWarehouseIDs(100): "
                + Arrays.toString(WarehouseHelper.getAllFinishInitWarehouseIDs(100L)));

        // Called with no argument, getEntryFields gives the fixed list. With "A" it gives qty and
        // planbegintime, the two type A fields saved above for prop_xmftorder.
        System.out.println("XPropOrderChangeLogConsts.getEntryFields(): "
                + Arrays.toString(XPropOrderChangeLogConsts.getEntryFields()));
        System.out.println("XPropOrderChangeLogConsts.getEntryFields(\"A\"): "
                + Arrays.toString(XPropOrderChangeLogConsts.getEntryFields("A")));
        // Only id, billno, billstatus and treeentryentity were set on the order, so those four
        // names are the keys, each mapped to itself.
        System.out.println("XPropOrderChangeLogConsts.getXMFTLogMap(order): "
                + new TreeMap<>(XPropOrderChangeLogConsts.getXMFTLogMap(order)));
    }

    /**
     * Every entry built here has material 500, base unit 1 and task, kitting and pick status A;
     * only id, parent, sequence, plan status and biz status vary.
     */
    private static DynamicObject orderEntry(long id, long pid, int seq, String planStatus, String bizStatus) {
        return object("treeentryentity", "id", id, "pid", pid, "seq", seq, "materielmasterid", 500L,
                "baseunit", 1L, "planstatus", planStatus, "taskstatus", "A", "kittingstatus", "A",
                "pickstatus", "A", "bizstatus", bizStatus, "isreqapply", false);
    }

    /**
     * Arguments alternate name and value. A name that is not a String fails the cast, and an odd
     * count makes the last name read past the array and throw.
     */
    private static DynamicObject object(String entity, Object... namesAndValues) {
        // Each object gets its own type, so properties set on one object never appear on another
        // object of the same entity; the log map output depends on this.
        DynamicObject object = new DynamicObject(new DynamicObjectType(entity));
        for (int i = 0; i < namesAndValues.length; i += 2) {
            object.set((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return object;
    }

    /**
     * Copying into TreeMaps sorts both the entry ids and each row's field names, so the printed
     * text does not depend on the order of the returned maps.
     */
    private static Map<Long, Map<String, Object>> sorted(Map<Long, Map<String, Object>> rows) {
        Map<Long, Map<String, Object>> result = new TreeMap<>();
        rows.forEach((key, value) -> result.put(key, new TreeMap<>(value)));
        return result;
    }
}
