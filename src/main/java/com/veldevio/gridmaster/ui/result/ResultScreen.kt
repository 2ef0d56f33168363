/*
 * Shows the end-of-game message: the shared background, then one bold white line centred on the
 * screen, worded from the winner string.
 */
package com.veldevio.gridmaster.ui.result

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.veldevio.gridmaster.ui.common.MyBackground

@Composable
fun ResultScreen(
    winner: String,
    size: Int = 4
) {
    // MyBackground is emitted before the Box, so the message is composed after it in the same
    // parent.
    MyBackground()
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // Exact string matches pick the text: "draw" gives "Nobody won!" and "CROSS" gives "Player
        // 1 won!", while any other value, such as "cross" or "", falls to "Player 2 won!".
        Text(
            text = when (winner) {
                "draw" -> "Nobody won!"
                "CROSS" -> "Player 1 won!"
                else -> "Player 2 won!"
            },
            color = Color.White,
            fontSize = 40.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            lineHeight = 40.sp
        )
    }
}
