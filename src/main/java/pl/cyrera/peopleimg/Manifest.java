/*
 * Exposes the app's C2D_MESSAGE permission name as a compile-time string constant.
 */
package pl.cyrera.peopleimg;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="pl.cyrera.peopleimg.permission.C2D_MESSAGE";
    }
}
