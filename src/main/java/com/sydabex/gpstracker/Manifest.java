/*
 * Holds the notifications permission name as a string constant, nested under permission.
 */
package com.sydabex.gpstracker;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String MYTRACKS_NOTIFICATIONS="com.sydabex.gpstracker.apps.mytracks.MYTRACKS_NOTIFICATIONS";
    }
}
