/*
 * Lists the names from the phones string array, with a banner ad and a Back button below them. The
 * banner is a classic FrameLayout that BannerManager fills, and it is given the Activity rather
 * than the view's own context.
 */
package com.ps.remotecontroller.phones_list.presentation

import android.app.Activity
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.ps.remotecontroller.R
import com.ps.remotecontroller.util.ads.BannerManager

@Composable
fun PhonesScreen(context: Activity, onBackClick: () -> Unit) {
    val phones = stringArrayResource(R.array.phones)
    Column(modifier = Modifier.fillMaxSize().padding(24.dp)) {
        // weight(1f) gives the list all the height left after the banner and the button, so a long
        // list scrolls instead of pushing them off screen.
        LazyColumn(modifier = Modifier.weight(1f)) {
            items(phones) { phone ->
                Text(phone, modifier = Modifier.padding(vertical = 12.dp))
            }
        }
        // The factory runs once each time the view is created, so every entry into this screen
        // makes one banner request into a fresh frame.
        AndroidView(modifier = Modifier.fillMaxWidth(), factory = { viewContext ->
            FrameLayout(viewContext).also { BannerManager.loadBanner(context, it) }
        })
        Button(onClick = onBackClick, modifier = Modifier.fillMaxWidth()) {
            Text("Back")
        }
    }
}
