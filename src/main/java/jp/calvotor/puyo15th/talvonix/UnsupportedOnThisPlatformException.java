/*
 * Unchecked exception thrown by methods that an interface requires but this platform variant does
 * not support.
 */
package jp.calvotor.puyo15th.talvonix;

/**
 * Thrown by data that the current platform variant does not have (e.g. the pack and DC limits of
 * the single-open variant).
 */
public class UnsupportedOnThisPlatformException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public UnsupportedOnThisPlatformException() {
		super();
	}
}
