/*
 * Stand-in for the kd.bos platform's DataEntityPropertyCollection, not the real one: the
 * properties of a DynamicObjectType.
 */
package kd.bos.dataentity.metadata.clr;

import java.util.ArrayList;

import kd.bos.dataentity.metadata.IDataEntityProperty;

public class DataEntityPropertyCollection extends ArrayList<IDataEntityProperty> {

    private static final long serialVersionUID = 1L;
}
