/*
 * Collects order lines in insertion order and derives a total price and a flat parameter string
 * from them. Lines come in through three add overloads, and one of them computes the subtotal
 * itself. getTotalPrice sums the stored subtotals. getParameterValeu writes each line as
 * comma-joined fields inside braces.
 */
package jp.sysavik.tracking.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SysaVikOrderDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Created empty in the constructor, so the other methods never see null here.
     */
    private List<SysaVikOrderLine> detailList = null;

    public SysaVikOrderDetail() {
        detailList = new ArrayList<SysaVikOrderLine>();
    }

    /**
     * 注文明細を追加します。
     * 
     * @param itemCode 商品コード
     * 
     * @param itemName 商品名
     * 
     * @param unitPrice 商品単価
     * 
     * @param quantity 数量
     * 
     * @param subtotal 小計
     */
    public final void add(String itemCode, String itemName, double unitPrice, int quantity, double subtotal) {

        SysaVikOrderLine orderLine = new SysaVikOrderLine(itemCode, itemName, unitPrice, quantity, subtotal);

        detailList.add(orderLine);

    }

    /**
     * 注文明細を追加します。
     * 
     * @param itemCode 商品コード
     * 
     * @param itemName 商品名
     * 
     * @param unitPrice 商品単価
     * 
     * @param quantity 数量
     */
    public final void add(String itemCode, String itemName, double unitPrice, int quantity) {
        // The subtotal is quantity times unit price; for example, 3 and 120.0 give 360.0.
        add(itemCode, itemName, unitPrice, quantity, Double.valueOf(quantity) * unitPrice);
    }

    /**
     * 注文明細 エンティティ を追加します。
     * 
     * @param orderLine 注文明細
     */
    public final void add(SysaVikOrderLine orderLine) {
        detailList.add(orderLine);
    }

    /**
     * 注文明細のパラメータ文字列を取得します。
     * 
     * @return 注文明細のパラメータ文字列
     */
    public final String getParameterValeu() {
        StringBuilder parameterValue = new StringBuilder();
        for (SysaVikOrderLine orderLine : detailList) {
            // Entries are joined with no separator, e.g.
            // "{A1,Pen,120.0,3,360.0}{B2,Ink,50.0,2,100.0}"; an empty list yields an empty string.
            parameterValue.append("{"+orderLine.getItemCode() + "," + orderLine.getItemName() + "," + String.valueOf(orderLine.getUnitPrice()) + "," + String.valueOf(orderLine.getQuantity()) + "," + String.valueOf(orderLine.getSubtotal())+"}");
        }
        return parameterValue.toString();
    }

    /**
     * 注文明細リストを取得します。
     * 
     * @return 注文明細リスト
     */
    public final List<SysaVikOrderLine> getAll() {
        // Returns the internal list itself, so changes made through it alter this detail.
        return detailList;
    }

    public final SysaVikOrderLine get(int index) {
        return detailList.get(index);
    }

    public final int size() {
        return detailList.size();
    }

    public final double getTotalPrice() {
        double totalPrice = 0;
        for (SysaVikOrderLine orderLine : detailList) {
            // Uses each stored subtotal rather than recomputing price times quantity; an empty
            // detail totals 0.
            totalPrice += orderLine.getSubtotal();
        }
        return totalPrice;
    }

    @Override
    public final String toString() {
        return "SysaVikOrderDetail [orderLineList=" + detailList + "]";
    }

}
