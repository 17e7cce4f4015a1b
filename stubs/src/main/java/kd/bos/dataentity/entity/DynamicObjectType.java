/*
 * Stand-in for the kd.bos platform's DynamicObjectType, not the real one: an entity key and the
 * properties that its objects have been given.
 */
package kd.bos.dataentity.entity;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;

public class DynamicObjectType {

    private final String name;
    private final DataEntityPropertyCollection properties = new DataEntityPropertyCollection();

    public DynamicObjectType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public DataEntityPropertyCollection getProperties() {
        return properties;
    }

    void addProperty(String propertyName) {
        for (IDataEntityProperty property : properties) {
            if (property.getName().equals(propertyName)) {
                return;
            }
        }
        properties.add(() -> propertyName);
    }
}
