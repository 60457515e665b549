/*
 * Holds app-wide constants, here the camera permission request code.
 */
package com.ps.remotecontroller.util

object Constants {
    const val REQUEST_CAMERA_PERMISSION = 1
}
