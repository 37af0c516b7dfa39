/*
 * Carries what the Builder collects to EasyPermissions.requestPermissions.
 */
package pub.devrel.easypermissions;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

/**
 * Stand-in for EasyPermissions' PermissionRequest (see EasyPermissions here for why): what
 * EasyPermissions.requestPermissions asks for, from which fragment, with which rationale.
 */
public final class PermissionRequest {
    final Fragment host;
    final int requestCode;
    final String[] perms;
    final String rationale;

    private PermissionRequest(Fragment host, int requestCode, String[] perms, String rationale) {
        this.host = host;
        this.requestCode = requestCode;
        this.perms = perms;
        this.rationale = rationale;
    }

    public static final class Builder {
        private final Fragment host;
        private final int requestCode;
        private final String[] perms;
        /**
         * Null unless set; the library instead supplies a default rationale.
         */
        private String rationale;

        public Builder(@NonNull Fragment fragment, int requestCode, @NonNull String... perms) {
            this.host = fragment;
            this.requestCode = requestCode;
            this.perms = perms;
        }

        public Builder setRationale(String rationale) {
            this.rationale = rationale;
            return this;
        }

        public PermissionRequest build() {
            return new PermissionRequest(host, requestCode, perms, rationale);
        }
    }
}
