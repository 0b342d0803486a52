package com.velradex.all.smart.tools.shoppinglist;

/** Thrown by addList when a list of that name exists. */
public class ListAlreadyExistsException extends Exception {
    public ListAlreadyExistsException(String name) {
        super("List already exists: " + name);
    }
}
