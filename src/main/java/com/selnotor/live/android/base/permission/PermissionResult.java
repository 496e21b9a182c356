/*
 * Immutable outcome for one permission: its name, whether it was granted and whether a rationale
 * should be shown, with value equality over all three fields.
 */
package com.selnotor.live.android.base.permission;

public class PermissionResult {

    /**
     * Sets the rationale flag to false, as for permissions filtered out without asking.
     */
    public PermissionResult(String name, boolean granted) {
        this(name, granted, false);
    }

    public PermissionResult(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    public final String name;

    public final boolean granted;

    public final boolean shouldShowRequestPermissionRationale;

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PermissionResult that = (PermissionResult) o;

        if (granted != that.granted) return false;
        if (shouldShowRequestPermissionRationale != that.shouldShowRequestPermissionRationale) {
            return false;
        }
        // name must be non-null here and in hashCode.
        return name.equals(that.name);
    }

    @Override public int hashCode() {
        int result = name.hashCode();
        // For example, granted true and rationale false give 31 * (31 * name.hashCode() + 1) + 0.
        result = 31 * result + (granted ? 1 : 0);
        result = 31 * result + (shouldShowRequestPermissionRationale ? 1 : 0);
        return result;
    }

    @Override public String toString() {
        return "Permission{" +
                "name='" + name + '\'' +
                ", granted=" + granted +
                ", shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale +
                '}';
    }
}
