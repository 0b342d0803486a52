package com.velradex.all.smart.tools.shoppinglist;

/**
 * Shopping list parser exception.
 */
class ListParseException extends Exception {
    /**
     * Thrown by ShoppingListParser when the first line holds no bracketed list name.
     */
    public ListParseException(String message) {
        super(message);
    }
}
