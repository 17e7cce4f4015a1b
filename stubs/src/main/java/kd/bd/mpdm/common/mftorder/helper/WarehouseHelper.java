/*
 * Stand-in for kd.bd.mpdm's WarehouseHelper, not the real one: ids of the saved "bd_warehouse"
 * records (id, org, isfinishinit) of an organization, read through QueryServiceHelper.
 */
package kd.bd.mpdm.common.mftorder.helper;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class WarehouseHelper {

    public static Long[] getAllWarehouseIDs(Long orgID) {
        return warehouseIDs(new QFilter("org", "=", orgID));
    }

    public static Long[] getAllUnFinishInitWarehouseIDs(Long orgID) {
        return warehouseIDs(new QFilter("org", "=", orgID), new QFilter("isfinishinit", "=", Boolean.FALSE));
    }

    public static Long[] getAllFinishInitWarehouseIDs(Long orgId) {
        return warehouseIDs(new QFilter("org", "=", orgId), new QFilter("isfinishinit", "=", Boolean.TRUE));
    }

    private static Long[] warehouseIDs(QFilter... filters) {
        DynamicObjectCollection rows = QueryServiceHelper.query("bd_warehouse", "id", filters);
        Long[] ids = new Long[rows.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = rows.get(i).getLong("id");
        }
        return ids;
    }
}
