package com.bangcle.andJni;

/**
 * Stand-in for the packer's native dispatcher. Only the three methods that hand out a value the
 * code keeps concealed still call it; it answers the type's default and does nothing else.
 */
public class JniLib1494237034 {

    public static void cV(Object... args) {
    }

    public static boolean cZ(Object... args) {
        return false;
    }

    public static Object cL(Object... args) {
        return null;
    }
}
