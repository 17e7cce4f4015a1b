/*
 * Stand-in for the kd.bos platform's QueryServiceHelper, not the real one: queries DataStore. A
 * query gives one flat row per matching row of the entry that its fields or filters name, with
 * the header values repeated on each, or one per header when no entry is named. Row keys are the
 * field names as written and values keep their stored types; rows come in saved order.
 */
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.DynamicObjectType;
import kd.bos.orm.query.QFilter;

public class QueryServiceHelper {

    public static DynamicObjectCollection query(String entityName, String selectFields, QFilter[] filters) {
        DynamicObjectCollection result = new DynamicObjectCollection();
        for (Map<String, Object> row : rows(entityName, selectFields, filters)) {
            DynamicObject object = new DynamicObject(new DynamicObjectType(entityName));
            row.forEach(object::set);
            result.add(object);
        }
        return result;
    }

    public static DataSet queryDataSet(String algoKey, String entityName, String selectFields, QFilter[] filters,
            String orderBys) {
        List<Row> result = new ArrayList<>();
        for (Map<String, Object> row : rows(entityName, selectFields, filters)) {
            result.add(new Row(row));
        }
        return new DataSet(result.iterator());
    }

    private static List<Map<String, Object>> rows(String entityName, String selectFields, QFilter[] filters) {
        String[] fields = selectFields.split(",");
        String entry = entryOf(fields, filters);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (DynamicObject header : DataStore.load(entityName).values()) {
            List<DynamicObject> entryRows = Collections.singletonList(null);
            if (entry != null) {
                Object saved = header.get(entry);
                entryRows = saved == null ? Collections.emptyList() : (DynamicObjectCollection) saved;
            }
            for (DynamicObject entryRow : entryRows) {
                if (matches(header, entry, entryRow, filters)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    for (String field : fields) {
                        row.put(field, value(header, entry, entryRow, field));
                    }
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    /** The entry named by the first dotted field or filter property, or null. */
    private static String entryOf(String[] fields, QFilter[] filters) {
        List<String> names = new ArrayList<>();
        Collections.addAll(names, fields);
        for (QFilter filter : filters) {
            names.add(filter.getProperty());
        }
        for (String name : names) {
            if (name.indexOf('.') > 0) {
                return name.substring(0, name.indexOf('.'));
            }
        }
        return null;
    }

    private static boolean matches(DynamicObject header, String entry, DynamicObject entryRow, QFilter[] filters) {
        for (QFilter filter : filters) {
            if (!filter.test(value(header, entry, entryRow, filter.getProperty()))) {
                return false;
            }
        }
        return true;
    }

    private static Object value(DynamicObject header, String entry, DynamicObject entryRow, String name) {
        if (entry != null && name.startsWith(entry + ".")) {
            return entryRow.get(name.substring(entry.length() + 1));
        }
        return header.get(name);
    }
}
