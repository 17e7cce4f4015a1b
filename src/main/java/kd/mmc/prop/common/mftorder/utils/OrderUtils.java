/*
 * Copies parent links and statuses onto a bill's treeentryentity rows from the prop_mftorder
 * entries they were derived from. updatePID looks up each row's source entry with the column list
 * from buildSelect. It then asks getNewPID which row of the same bill was copied from that source
 * entry's parent, so the parent link points inside this bill rather than at the source bill. Rows
 * with an empty source id, or whose source entry is not found, are left untouched.
 */
package kd.mmc.prop.common.mftorder.utils;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class OrderUtils {

    public static void updatePID(DynamicObject xBill) {
        DynamicObjectCollection xBillEntry = xBill.getDynamicObjectCollection("treeentryentity");
        for (DynamicObject xBillEntryRow : xBillEntry) {
            String srcEntryID = (String) xBillEntryRow.get("srcbillentryid");
            // An empty srcbillentryid marks a row with no source entry, so there is nothing to
            // look up or copy.
            if (srcEntryID.isEmpty()) {
                continue;
            }
            // srcbillentryid holds the source entry id as text, so it must parse as a decimal
            // long; one query is issued per row.
            QFilter qFilter = new QFilter("treeentryentity.id", "=", Long.valueOf(srcEntryID));
            DynamicObjectCollection query = QueryServiceHelper.query("prop_mftorder", buildSelect(), new QFilter[]{qFilter});
            if (query.isEmpty()) {
                continue;
            }
            DynamicObject srcBillEntryRow = query.get(0);
            // Example: source entry 100 has pid 90, and the row here whose srcbillentryid is "90"
            // has primary key 5001, so the row copied from entry 100 gets pid 5001; a null result
            // keeps the current pid.
            Object newPID = getNewPID(srcBillEntryRow, xBill);
            if (newPID != null) {
                xBillEntryRow.set("pid", newPID);
            }
            // The five statuses are copied from the source entry even when no new parent was
            // found.
            xBillEntryRow.set("planstatus", srcBillEntryRow.get("treeentryentity.planstatus"));
            xBillEntryRow.set("taskstatus", srcBillEntryRow.get("treeentryentity.taskstatus"));
            xBillEntryRow.set("kittingstatus", srcBillEntryRow.get("treeentryentity.kittingstatus"));
            xBillEntryRow.set("pickstatus", srcBillEntryRow.get("treeentryentity.pickstatus"));
            xBillEntryRow.set("bizstatus", srcBillEntryRow.get("treeentryentity.bizstatus"));

        }
    }

    /**
     * The dotted column names match the keys read back in updatePID and getNewPID; only the last
     * column, isreqapply, has no trailing comma.
     */
    public static String buildSelect() {
        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append("treeentryentity").append(".pid,");
        sBuilder.append("treeentryentity").append('.').append("planstatus").append(',');
        sBuilder.append("treeentryentity").append('.').append("taskstatus").append(',');
        sBuilder.append("treeentryentity").append('.').append("kittingstatus").append(',');
        sBuilder.append("treeentryentity").append('.').append("pickstatus").append(',');
        sBuilder.append("treeentryentity").append('.').append("bizstatus").append(',');
        sBuilder.append("treeentryentity").append('.').append("isreqapply");
        return sBuilder.toString();
    }

    /**
     * Scans the bill's rows in order and returns the primary key of the first whose parsed
     * srcbillentryid equals the source row's pid; returns null when nothing matches or that pid is
     * null, because Long.equals(null) is false.
     */
    public static Object getNewPID(DynamicObject srcBillEntryRow, DynamicObject xBill) {
        DynamicObjectCollection xBillEntry = xBill.getDynamicObjectCollection("treeentryentity");
        for (DynamicObject xBillEntryRow : xBillEntry) {
            String srcEntryID = (String) xBillEntryRow.get("srcbillentryid");
            if (srcEntryID.isEmpty()) {
                continue;
            }
            Long srcLongEntryID = Long.parseLong(srcEntryID);
            Long srcPID = (Long) srcBillEntryRow.get("treeentryentity.pid");
            if (srcLongEntryID.equals(srcPID)) {
                return xBillEntryRow.getPkValue();
            }
        }
        return null;
    }
}
