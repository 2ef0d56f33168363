/*
 * Shows how a game ended: it takes the "winner" extra of the starting intent, or an empty string
 * when it is absent, and hands it to ResultScreen.
 */
package com.veldevio.gridmaster

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.veldevio.gridmaster.ui.result.ResultScreen

class ResultActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // GameScreen sends "CROSS", "CIRCLE" or "draw" as the extra "winner".
        val winner = intent.getStringExtra("winner").orEmpty()
        setContent {
            ResultScreen(winner = winner)
        }
    }
}
