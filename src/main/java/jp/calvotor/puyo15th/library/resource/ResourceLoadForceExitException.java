/*
 * Checked exception thrown inside a load loop to abandon the current file when a forced exit is
 * pending.
 */
package jp.calvotor.puyo15th.library.resource;

public class ResourceLoadForceExitException extends Exception {
}
