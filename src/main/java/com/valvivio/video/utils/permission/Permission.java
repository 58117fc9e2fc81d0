package com.valvivio.video.utils.permission;

/**
 * Holder class that contains the result of a permission request.
 */
public class Permission {

    /**
     * The name of the permission that was requested. For example: {@code android.permission.CAMERA}.
     */
    public final String name;

    /**
     * Result of permission request. Equals to {@code true} if it was granted,
     * or {@code false} otherwise.
     */
    public final boolean granted;

    /**
     * Whether the rationale for the permission request should be shown.
     */
    public final boolean shouldShowRationale;

    /**
     * Creates a new instance of permission.
     *
     * @param name permission name, for example {@code android.permission.CAMERA}.
     * @param granted indicates that the permission was granted.
     * @param shouldShowRationale indicates whether the rationale should be shown.
     */
    public Permission(String name, boolean granted, boolean shouldShowRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRationale = shouldShowRationale;
    }

    @Override
    public boolean equals(Object obj) {
        // Equal only when name, granted and shouldShowRationale all match. name must not be null,
        // or equals and hashCode throw.
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        Permission that = (Permission) obj;

        if (granted != that.granted) return false;
        if (shouldShowRationale != that.shouldShowRationale) return false;

        return name.equals(that.name);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals. For example, a name hash h with granted true and
        // rationale false gives (31h + 1) * 31 = 961h + 31.
        int result = name.hashCode();
        result = 31 * result + (granted ? 1 : 0);
        result = 31 * result + (shouldShowRationale ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // The label for shouldShowRationale is spelled differently from the field name.
        return "Permission{" +
                "name='" + name + '\'' +
                ", granted=" + granted +
                ", shouldShowRequestPermissionRationale=" + shouldShowRationale +
                '}';
    }
}
