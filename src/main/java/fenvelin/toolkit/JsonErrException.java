package fenvelin.toolkit;

/**
 * Thrown when a JSON text can't be read into the asked type.
 */
public class JsonErrException extends RuntimeException {
}
