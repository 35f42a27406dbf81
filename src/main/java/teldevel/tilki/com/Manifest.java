/*
 * Holds one permission name string as a constant for code that refers to it.
 */
package teldevel.tilki.com;

public final class Manifest {
    public final static class permission {
        public final static String C2D_MESSAGE = "teldevel.tilki.com.permission.C2D_MESSAGE";
    }
}
