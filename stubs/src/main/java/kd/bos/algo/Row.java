/*
 * Stand-in for the kd.bos platform's Row, not the real one: one flat query row keyed by the field
 * names as written, converting a stored number to the asked type.
 */
package kd.bos.algo;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

public class Row {

    private final Map<String, Object> values;

    public Row(Map<String, Object> values) {
        this.values = values;
    }

    public Long getLong(String field) {
        Number value = (Number) values.get(field);
        return value == null ? null : value.longValue();
    }

    public Integer getInteger(String field) {
        Number value = (Number) values.get(field);
        return value == null ? null : value.intValue();
    }

    public BigDecimal getBigDecimal(String field) {
        Object value = values.get(field);
        return value == null || value instanceof BigDecimal ? (BigDecimal) value : new BigDecimal(value.toString());
    }

    public String getString(String field) {
        return (String) values.get(field);
    }

    public Boolean getBoolean(String field) {
        return (Boolean) values.get(field);
    }

    public Date getDate(String field) {
        return (Date) values.get(field);
    }
}
