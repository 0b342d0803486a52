package com.velradex.all.smart.tools.shoppinglist;

/**
 * One line of a shopping list: its description (the name), an optional quantity and whether it is
 * ticked.
 */
public class ShoppingItem {
    private boolean checked;
    private final String name;
    private final String quantity;

    public ShoppingItem(boolean checked, String name, String quantity) {
        this.checked = checked;
        this.name = name;
        this.quantity = quantity == null ? "" : quantity;
    }

    public boolean isChecked() {
        return checked;
    }

    void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return name;
    }

    public String getQuantity() {
        return quantity;
    }
}
