/*
 * Defines the fixed set of navigation destinations, each with its route string.
 */
package com.ps.remotecontroller.util

sealed class Screen(val route: String) {
    data object Onboarding: Screen("onboarding")
    data object Home: Screen("home")
    data object PhonesList: Screen("phones_list")
    data object Animation: Screen("animation")
    data object Manual : Screen("manual")
}
