/*
 * Single-method boolean test on one element, usable as a lambda target.
 */
package com.rallalor.app.other;

@FunctionalInterface
public interface Predicate<T> {
    boolean test(T element);
}
