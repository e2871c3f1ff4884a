/*
 * Holds the name of the app's own C2D_MESSAGE permission as a string constant.
 */
package com.telrirex.techno.apps.photo.editor;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.telrirex.techno.apps.photo.editor.permission.C2D_MESSAGE";
    }
}
