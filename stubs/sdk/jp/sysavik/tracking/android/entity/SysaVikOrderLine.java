/*
 * Stand-in for jp.sysavik.tracking.android.entity.SysaVikOrderLine (third-party tracking SDK): one
 * line of an order. Only the members the project calls.
 */
package jp.sysavik.tracking.android.entity;

import java.io.Serializable;

/**
 * Holds one order line's values unchanged; the subtotal is taken as passed, not computed.
 */
public class SysaVikOrderLine implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String itemCode;
	private final String itemName;
	private final double unitPrice;
	private final int quantity;
	private final double subtotal;

	public SysaVikOrderLine(String itemCode, String itemName, double unitPrice, int quantity, double subtotal) {
		this.itemCode = itemCode;
		this.itemName = itemName;
		this.unitPrice = unitPrice;
		this.quantity = quantity;
		this.subtotal = subtotal;
	}

	public final String getItemCode() {
		return itemCode;
	}

	public final String getItemName() {
		return itemName;
	}

	public final double getUnitPrice() {
		return unitPrice;
	}

	public final int getQuantity() {
		return quantity;
	}

	public final double getSubtotal() {
		return subtotal;
	}
}
