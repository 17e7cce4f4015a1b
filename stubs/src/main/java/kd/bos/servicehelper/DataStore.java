/*
 * Stand-in for the kd.bos platform's database, not a real class of it: saved objects held in
 * memory, filed under their type's name (the entity key) by primary key in saved order. The
 * host, the example and the tests fill it with save; the stand-in service helpers read it.
 */
package kd.bos.servicehelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;

public class DataStore {

    private static final Map<String, Map<Object, DynamicObject>> ENTITIES = new HashMap<>(16);

    /** Files each object under its entity, replacing one with the same primary key. */
    public static void save(DynamicObject... objects) {
        for (DynamicObject object : objects) {
            ENTITIES.computeIfAbsent(object.getDynamicObjectType().getName(), k -> new LinkedHashMap<>())
                    .put(object.getPkValue(), object);
        }
    }

    /** The saved objects of an entity by primary key, in saved order. */
    public static Map<Object, DynamicObject> load(String entityName) {
        return ENTITIES.getOrDefault(entityName, Collections.emptyMap());
    }
}
