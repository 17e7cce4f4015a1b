/*
 * Stand-in for the kd.bos platform's BaseDataServiceHelper, not the real one: reads the saved
 * "bd_measureunitconv" records (material, srcunit, desunit, numerator, denominator).
 */
package kd.bos.servicehelper.basedata;

import java.util.Iterator;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class BaseDataServiceHelper {

    /** The conversion of a material from one unit to another, or null when none is saved. */
    public static DynamicObject getMUConv(Long materialId, Long srcUnitId, Long desUnitId) {
        QFilter[] filters = new QFilter[]{new QFilter("material", "=", materialId),
                new QFilter("srcunit", "=", srcUnitId), new QFilter("desunit", "=", desUnitId)};
        Iterator<DynamicObject> found = BusinessDataServiceHelper.loadFromCache("bd_measureunitconv", "id", filters)
                .values().iterator();
        return found.hasNext() ? found.next() : null;
    }
}
