/*
 * Builds the home screen: two full-width buttons that pass their clicks to the caller, and below
 * them a classic Android view that holds a native ad. The factory runs only when that view is
 * created, not on recomposition, so each entry into Home, such as after a recreate, calls
 * NativeManager.loadNative once. It hands over the Activity, an empty frame and an "Ad"
 * placeholder, and AppTest expects the filled ad to show in the frame with the placeholder gone,
 * or the reverse on no fill.
 */
package com.ps.remotecontroller.main.presentation.home

import android.app.Activity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.ps.remotecontroller.util.ads.NativeManager

@Composable
fun HomeScreen(context: Activity, onConnectToDevicesClick: () -> Unit, onMoreClick: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Button(onClick = onConnectToDevicesClick, modifier = Modifier.fillMaxWidth()) {
            Text("Connect to devices")
        }
        Button(onClick = onMoreClick, modifier = Modifier.fillMaxWidth()) {
            Text("More")
        }
        // The placeholder shows until the native ad fills the frame below it.
        AndroidView(modifier = Modifier.fillMaxWidth(), factory = { viewContext ->
            val nativeTemp = TextView(viewContext).apply { text = "Ad" }
            val nativeFrame = FrameLayout(viewContext)
            NativeManager.loadNative(context, nativeFrame, nativeTemp)
            LinearLayout(viewContext).apply {
                orientation = LinearLayout.VERTICAL
                // Child order matters: AppTest finds the placeholder as child 0 and the ad frame
                // as child 1 of this LinearLayout.
                addView(nativeTemp)
                addView(nativeFrame)
            }
        })
    }
}
