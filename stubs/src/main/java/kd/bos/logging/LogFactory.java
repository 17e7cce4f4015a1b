/*
 * Stand-in for the kd.bos platform's LogFactory, not the real one: one java.util.logging logger a
 * class.
 */
package kd.bos.logging;

import java.util.logging.Logger;

public class LogFactory {

    public static Log getLog(Class<?> clazz) {
        return new Log(Logger.getLogger(clazz.getName()));
    }
}
