/*
 * Stand-in for the kd.bos platform's QFilter, not the real one: one condition on a header field
 * ("id") or an entry field ("treeentryentity.id"), with the compare types "=" and "in".
 */
package kd.bos.orm.query;

import java.util.Collection;
import java.util.Objects;

public class QFilter {

    private final String property;
    private final String cp;
    private final Object value;

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    public String getProperty() {
        return property;
    }

    /** Whether a stored value passes: "=" compares with the value, "in" looks for it in a collection. */
    public boolean test(Object stored) {
        if ("=".equals(cp)) {
            return Objects.equals(stored, value);
        }
        if ("in".equals(cp)) {
            return ((Collection<?>) value).contains(stored);
        }
        throw new IllegalArgumentException("Unsupported compare type: " + cp);
    }
}
