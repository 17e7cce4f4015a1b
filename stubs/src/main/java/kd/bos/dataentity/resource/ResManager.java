/*
 * Stand-in for the kd.bos platform's ResManager, not the real one: there are no resource bundles
 * here, so every text is its own translation.
 */
package kd.bos.dataentity.resource;

public class ResManager {

    public static String loadKDString(String text, String resourceId, String project, Object... args) {
        return text;
    }
}
