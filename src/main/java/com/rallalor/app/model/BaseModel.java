/*
 * Abstract base for list entries; each subclass reports its row type, normal or header.
 */
package com.rallalor.app.model;

public abstract class BaseModel {
    public static final int ITEM_TYPE_NORMAL = 0;
    public static final int ITEM_TYPE_HEADER = 1;

    public abstract int getItemType();
}
