// Stand-in for the framework interface com.android.internal.util.Predicate (hidden, gone after Android 8.1) that Fresco 1.5.0 caches use.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
