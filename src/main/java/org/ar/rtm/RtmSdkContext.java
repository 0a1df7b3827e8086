/*
 * Maps an int to an enum by calling a static swigToEnum(int) method found by reflection on the
 * given class. It also declares abstract accessors for directory paths and device and system
 * details.
 */
package org.ar.rtm;

public abstract class RtmSdkContext {
    public static <T> T swigValueToEnumSafe(int value, Class<T> clazz) {
        try {
            // invoke(null, ...) only works for a static method. Any failure, such as a missing
            // method or an exception inside it, returns null. The cast is unchecked, so a wrong
            // clazz surfaces only where the result is used.
            return (T) clazz.getMethod("swigToEnum", int.class).invoke(null, value);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Turns an int into the enum constant's toString. A null lookup or any exception gives "".
     */
    public static String swigValueToStringSafe(int value, Class<?> clazz) {
        try {
            Object obj = swigValueToEnumSafe(value, clazz);
            if (obj != null) {
                return obj.toString();
            }
        } catch (Exception e) {
        }
        return "";
    }

    public abstract String getConfigDir();

    public abstract String getDataDir();

    public abstract String getDeviceId();

    public abstract String getDeviceInfo();

    public abstract String getPluginDir();

    public abstract String getSystemInfo();
}
