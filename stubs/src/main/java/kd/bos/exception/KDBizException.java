/*
 * Stand-in for the kd.bos platform's KDBizException, not the real one: a business error with a
 * message.
 */
package kd.bos.exception;

public class KDBizException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public KDBizException(String message) {
        super(message);
    }
}
