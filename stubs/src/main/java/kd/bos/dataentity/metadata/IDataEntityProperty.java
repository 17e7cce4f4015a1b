/*
 * Stand-in for the kd.bos platform's IDataEntityProperty, not the real one: a property by name.
 */
package kd.bos.dataentity.metadata;

public interface IDataEntityProperty {

    String getName();
}
