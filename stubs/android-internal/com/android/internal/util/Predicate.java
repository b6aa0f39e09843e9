/*
 * Stand-in for the hidden framework interface com.android.internal.util.Predicate: not part of
 * the public SDK. Fresco 0.x (AndroidPredicates, ImagePipeline, memory caches) compiles against
 * it, and it is gone from the framework since Android P, so also from android-all 15; this copy
 * lets Fresco.initialize() run under Robolectric.
 */
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
