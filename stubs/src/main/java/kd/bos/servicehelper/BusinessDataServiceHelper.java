/*
 * Stand-in for the kd.bos platform's BusinessDataServiceHelper, not the real one: loads saved
 * objects from DataStore.
 */
package kd.bos.servicehelper;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDBizException;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {

    public static DynamicObject loadSingleFromCache(Object pk, String entityName) {
        DynamicObject object = DataStore.load(entityName).get(pk);
        if (object == null) {
            throw new KDBizException(String.format("No %s with primary key %s.", entityName, pk));
        }
        return object;
    }

    /** The saved objects that match the filters, keyed by primary key. */
    public static Map<Object, DynamicObject> loadFromCache(String entityName, String selectProperties,
            QFilter[] filters) {
        Map<Object, DynamicObject> saved = DataStore.load(entityName);
        Map<Object, DynamicObject> result = new LinkedHashMap<>();
        for (DynamicObject row : QueryServiceHelper.query(entityName, "id", filters)) {
            result.put(row.getPkValue(), saved.get(row.getPkValue()));
        }
        return result;
    }
}
