/*
 * Holds the latest update info and install state as plain mutable fields, which the two setters
 * overwrite.
 */
package appupdate;

import com.google.android.play.core.install.InstallState;

import updateinfo.UpdateInfo;

public final class UpdateStateHolder {
    private UpdateInfo appUpdateInfo;
    private InstallState installState;
    private static final int NO_UPDATE = 0;

    public final boolean isDownloaded() {
        InstallState installState = this.installState;
        // True only after an install state has been stored and its a() code equals 11; before any
        // state is set, the result is false.
        return installState != null && installState.a() == 11;
    }

    public final void setAppUpdateInfo(UpdateInfo appUpdateInfo) {
        this.appUpdateInfo = appUpdateInfo;
    }

    public final void setInstallState(InstallState installState) {
        this.installState = installState;
    }
}
