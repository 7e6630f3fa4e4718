/*
 * Unchecked and without a message, so methods may throw it without declaring it.
 */
package jp.calvotor.puyo15th.locallibrary.io;

public class ExternalDeviceNotFoundException extends RuntimeException {
    public ExternalDeviceNotFoundException() {
    }
}
