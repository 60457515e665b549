/*
 * Hosts the app's whole Compose UI in one activity. The splash screen stays up while an
 * interstitial ad starts loading and a one-second delay runs, and only then is the navigation
 * graph shown. The graph starts at onboarding, which is removed before Home so Back cannot return
 * to it. Home reaches the phones list through an interstitial, the phones list leads to the
 * animation screen, and that screen shows another interstitial before opening the system Bluetooth
 * settings. The system bars take the theme's background color.
 */
package com.ps.remotecontroller

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.Window
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.graphics.Color
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.ps.remotecontroller.main.presentation.animation.AnimationScreen
import com.ps.remotecontroller.main.presentation.home.HomeScreen
import com.ps.remotecontroller.main.presentation.manual.ManualScreen
import com.ps.remotecontroller.onboarding.presentation.OnboardingScreen
import com.ps.remotecontroller.phones_list.presentation.PhonesScreen
import com.ps.remotecontroller.ui.theme.DualCameraAdamTheme
import com.ps.remotecontroller.util.Screen
import com.ps.remotecontroller.util.ads.InterManager
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay

@AndroidEntryPoint
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before any content is attached, so this call has to
        // come before setContent.
        window.requestFeature(Window.FEATURE_NO_TITLE)
        // Installed once, before the content is set, as the splash screen library requires.
        val splashScreen = installSplashScreen()
        setContent {
            DualCameraAdamTheme {
                SetBarColor(MaterialTheme.colorScheme.background)
                // rememberSaveable keeps the flag across recreation, so after a rotation the
                // splash is not held again and MainNav shows at once.
                val loading = rememberSaveable {
                    mutableStateOf(true)
                }
                // The splash polls this lambda before each frame and is dismissed the first time
                // it returns false.
                splashScreen.setKeepOnScreenCondition { loading.value }
                // The constant key makes the effect run once when it enters composition, not on
                // every recomposition.
                LaunchedEffect(key1 = true) {
                    InterManager.loadInterstitial(true, activity = this@MainActivity)
                    delay(1000)
                    loading.value = false
                }
                // The graph is composed only after the delay, so onboarding does not start behind
                // the splash.
                if (!loading.value) {
                    MainNav()
                }
            }
        }
    }

    @Composable
    fun MainNav() {
        val navController = rememberNavController()
        NavHost(navController = navController, startDestination = Screen.Onboarding.route) {
            composable(route = Screen.Onboarding.route) {
                OnboardingScreen {
                    InterManager.loadInterstitial(isTwoOnly = true, activity = this@MainActivity)
                    // Popping Onboarding first leaves Home at the bottom of the back stack, so
                    // Back from Home leaves the app.
                    navController.popBackStack()
                    navController.navigate(Screen.Home.route)
                }
            }
            composable(route = Screen.Home.route) {
                HomeScreen(
                    context = this@MainActivity, onConnectToDevicesClick = {
                        InterManager.showInterstitial(true, this@MainActivity,
                            object : InterManager.OnAdClosedListener {
                                override fun onAdClosed() {
                                    navController.navigate(Screen.PhonesList.route)
                                }
                            })
                    },
                    onMoreClick = {
                        navController.navigate(Screen.Manual.route)
                    })
            }
            composable(route = Screen.Manual.route) {
                ManualScreen()
            }
            composable(route = Screen.PhonesList.route) {
                PhonesScreen(context = this@MainActivity,
                    onBackClick = {
                        navController.navigate(Screen.Animation.route)
                    })
            }
            composable(route = Screen.Animation.route) {
                AnimationScreen(onContinueClick = {
                    InterManager.showInterstitial(false, this@MainActivity,
                        object : InterManager.OnAdClosedListener {
                            override fun onAdClosed() {
                                // Settings open as a separate activity, and this activity stays
                                // beneath it on the task.
                                openBluetoothSettings()
                            }
                        })
                }, onBackClick = {
                    navController.navigate(Screen.Manual.route)
                })

            }
        }
    }

    fun openBluetoothSettings() {
        startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
    }

    @Composable
    private fun SetBarColor(color: Color) {
        val systemUiController = rememberSystemUiController()
        // Keying on the color repaints the bars whenever the theme background changes, for example
        // on a light or dark switch.
        LaunchedEffect(color) {
            systemUiController.setSystemBarsColor(color)

        }
    }
}
