/*
 * Shows fixed, numbered instructions for pairing over Bluetooth as a scrolling column of text,
 * with no state and no callbacks.
 */
package com.ps.remotecontroller.main.presentation.manual

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun ManualScreen() {
    // verticalScroll comes before padding, so the 24 dp padding scrolls along with the text
    // instead of staying pinned at the screen edges.
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text("How to connect", style = MaterialTheme.typography.headlineMedium)
        Text("1. Turn on Bluetooth on both devices.")
        Text("2. Make the other device visible to nearby devices.")
        Text("3. Open Bluetooth settings on this phone and pick the device from the list.")
        Text("4. Confirm the pairing code on both devices.")
    }
}
