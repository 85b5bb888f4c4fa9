/*
 * Holds the custom notification permission name as a string constant.
 */
package com.sydabex.fitness.lite;

public final class Manifest {
    public static final class permission {
        public static final String MYTRACKS_NOTIFICATIONS="com.sydabex.gpstracker.apps.mytracks.MYTRACKS_NOTIFICATIONS";
    }
}
