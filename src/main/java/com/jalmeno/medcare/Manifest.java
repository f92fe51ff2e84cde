/*
 * Holds the app's custom permission names as string constants, one for cloud-to-device messages
 * and one for map receiving.
 */
package com.jalmeno.medcare;

public final class Manifest {
    public final static class permission {
        public final static String C2D_MESSAGE = "com.jalmeno.medcare.permission.C2D_MESSAGE";
        public final static String MAPS_RECEIVE = "com.jalmeno.medcare.permission.MAPS_RECEIVE";
    }
}
