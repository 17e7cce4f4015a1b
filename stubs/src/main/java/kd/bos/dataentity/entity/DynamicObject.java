/*
 * Stand-in for the kd.bos platform's DynamicObject, not the real one: named values of a
 * DynamicObjectType held in memory. A name set on an object becomes a property of its type.
 */
package kd.bos.dataentity.entity;

import java.util.HashMap;
import java.util.Map;

public class DynamicObject {

    private final DynamicObjectType type;
    private final Map<String, Object> values = new HashMap<>(16);

    public DynamicObject(DynamicObjectType type) {
        this.type = type;
    }

    public DynamicObjectType getDynamicObjectType() {
        return type;
    }

    public Object get(String name) {
        return values.get(name);
    }

    public void set(String name, Object value) {
        type.addProperty(name);
        values.put(name, value);
    }

    /** The value of "id". */
    public Object getPkValue() {
        return get("id");
    }

    public String getString(String name) {
        return (String) get(name);
    }

    public int getInt(String name) {
        Object value = get(name);
        return value == null ? 0 : ((Number) value).intValue();
    }

    public long getLong(String name) {
        Object value = get(name);
        return value == null ? 0L : ((Number) value).longValue();
    }

    public DynamicObject getDynamicObject(String name) {
        return (DynamicObject) get(name);
    }

    /** An entry collection, created empty on first use. */
    public DynamicObjectCollection getDynamicObjectCollection(String name) {
        DynamicObjectCollection rows = (DynamicObjectCollection) get(name);
        if (rows == null) {
            rows = new DynamicObjectCollection();
            set(name, rows);
        }
        return rows;
    }
}
