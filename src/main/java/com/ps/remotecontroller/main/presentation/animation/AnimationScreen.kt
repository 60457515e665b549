/*
 * Shows a pulsing filled circle above two full-width buttons, Continue and Back, which only pass
 * their clicks to the caller's lambdas. The circle's size comes from an infinite transition, and
 * the screen decides nothing itself.
 */
package com.ps.remotecontroller.main.presentation.animation

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.unit.dp

@Composable
fun AnimationScreen(onContinueClick: () -> Unit, onBackClick: () -> Unit) {
    // The value runs from 0.6 to 1 over 800 ms, then back over 800 ms because of Reverse, so one
    // full pulse takes 1.6 s. That keeps the drawn circle between 72 dp and 120 dp wide.
    val pulse by rememberInfiniteTransition(label = "pulse").animateFloat(
        initialValue = 0.6f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(800), RepeatMode.Reverse),
        label = "scale"
    )
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // scale sits after size and before background, so only the drawing shrinks. The 120 dp
        // layout slot stays fixed and the buttons below never move while it pulses.
        Box(
            Modifier.size(120.dp).scale(pulse)
                .background(MaterialTheme.colorScheme.primary, CircleShape)
        )
        Button(onClick = onContinueClick, modifier = Modifier.fillMaxWidth()) {
            Text("Continue")
        }
        Button(onClick = onBackClick, modifier = Modifier.fillMaxWidth()) {
            Text("Back")
        }
    }
}
