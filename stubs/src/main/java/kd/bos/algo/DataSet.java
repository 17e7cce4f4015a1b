/*
 * Stand-in for the kd.bos platform's DataSet, not the real one: the rows of a finished query,
 * read once; closing holds nothing to release.
 */
package kd.bos.algo;

import java.util.Iterator;

public class DataSet implements AutoCloseable {

    private final Iterator<Row> rows;

    public DataSet(Iterator<Row> rows) {
        this.rows = rows;
    }

    public boolean hasNext() {
        return rows.hasNext();
    }

    public Row next() {
        return rows.next();
    }

    @Override
    public void close() {
    }
}
