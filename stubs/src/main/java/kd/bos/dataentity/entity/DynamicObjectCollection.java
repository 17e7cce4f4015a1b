/*
 * Stand-in for the kd.bos platform's DynamicObjectCollection, not the real one: a list of
 * DynamicObject.
 */
package kd.bos.dataentity.entity;

import java.util.ArrayList;

public class DynamicObjectCollection extends ArrayList<DynamicObject> {

    private static final long serialVersionUID = 1L;
}
