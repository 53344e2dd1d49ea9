package com.rallalor.app.ui.components;

/**
 * The timeline's badge: a count like BadgeDrawable's, on an orange dot.
 */
public class BadgeDrawable2 extends BadgeDrawable {

    public BadgeDrawable2() {
        super(0xffef6c00);
    }
}
