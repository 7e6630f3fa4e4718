/*
 * Adds getEncryptionSubID to the membership check; MonthlySumAu returns null for it.
 */
package jp.calvotor.puyo15th.puyosega_if;

public interface IMemberCheckForPuyopuyo15th extends IMemberCheck {
	String getEncryptionSubID();
}
