/*
 * Holds the package's custom C2D_MESSAGE permission name as a constant.
 */
package kr.co.draderio.bison;

public final class Manifest {

    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "kr.co.draderio.bison.permission.C2D_MESSAGE";
    }
}
