/*
 * Builds the objects that the tests save into the stand-in DataStore or hand to the library.
 */
package kd.mmc.prop.common.mftorder.utils;

import java.util.Arrays;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectType;

class TestData {

    /** An object of the entity with the given name, value, name, value, ... */
    static DynamicObject object(String entity, Object... namesAndValues) {
        DynamicObject object = new DynamicObject(new DynamicObjectType(entity));
        for (int i = 0; i < namesAndValues.length; i += 2) {
            object.set((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return object;
    }

    /** The header with the rows added to its entry collection. */
    static DynamicObject withEntries(DynamicObject header, String entry, DynamicObject... rows) {
        header.getDynamicObjectCollection(entry).addAll(Arrays.asList(rows));
        return header;
    }
}
