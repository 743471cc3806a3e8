/*
 * Exposes one custom permission name string as a compile-time constant, nested under permission.
 */
package com.zentavia.app;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.zentavia.app.permission.JPUSH_MESSAGE";
    }
}
