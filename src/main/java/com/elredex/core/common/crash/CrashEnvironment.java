/*
 * Immutable snapshot of the app version, Android release name, SDK level and device string that
 * goes with a crash. Value equality and hashing cover all four fields, and toString lists them in
 * declaration order.
 */
package com.elredex.core.common.crash;

public final class CrashEnvironment {
    public final String appVersion;
    public final String androidRelease;
    public final int sdkInt;
    public final String device;

    public CrashEnvironment(String appVersion, String androidRelease, int sdkInt, String device) {
        this.appVersion = appVersion;
        this.androidRelease = androidRelease;
        this.sdkInt = sdkInt;
        this.device = device;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // sdkInt is a primitive and is compared with ==, while the three strings are compared by
        // content.
        return other instanceof CrashEnvironment
                && this.appVersion.equals(((CrashEnvironment) other).appVersion)
                && this.androidRelease.equals(((CrashEnvironment) other).androidRelease)
                && this.sdkInt == ((CrashEnvironment) other).sdkInt
                && this.device.equals(((CrashEnvironment) other).device);
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier chain in the order appVersion, androidRelease, sdkInt,
        // device: with hashes a, b, s, d the result is ((a*31 + b)*31 + s)*31 + d.
        return this.device.hashCode() + ((((this.appVersion.hashCode() * 31) + this.androidRelease.hashCode()) * 31 + this.sdkInt) * 31);
    }

    @Override
    public String toString() {
        return "CrashEnvironment(appVersion=" + this.appVersion + ", androidRelease=" + this.androidRelease + ", sdkInt=" + this.sdkInt + ", device=" + this.device + ")";
    }
}
