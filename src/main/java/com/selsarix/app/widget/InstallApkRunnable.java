/*
 * Posted to the updater's Handler after a download; it closes the progress dialog, then starts the
 * install intent.
 */
package com.selsarix.app.widget;

class InstallApkRunnable implements Runnable {

    final AppUpdater updater;

    InstallApkRunnable(AppUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void run() {
        updater.progressDialog.cancel();
        updater.installApk();
    }

}
