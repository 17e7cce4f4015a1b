/*
 * Stand-in for kd.bd.mpdm's ChangeConfigUtils, not the real one: reads the saved
 * "bd_changeconfig" records (billentity, fieldtype, fieldkey) through QueryServiceHelper.
 */
package kd.bd.mpdm.common.stockchange.utils;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class ChangeConfigUtils {

    /** The field keys configured for a bill entity and field type, in saved order. */
    public static String[] getEntryFields(String billEntity, String fieldType) {
        DynamicObjectCollection rows = QueryServiceHelper.query("bd_changeconfig", "fieldkey",
                new QFilter[]{new QFilter("billentity", "=", billEntity), new QFilter("fieldtype", "=", fieldType)});
        String[] fields = new String[rows.size()];
        for (int i = 0; i < fields.length; i++) {
            fields[i] = rows.get(i).getString("fieldkey");
        }
        return fields;
    }
}
