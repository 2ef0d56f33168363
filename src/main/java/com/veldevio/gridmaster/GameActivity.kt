/*
 * Hosts the game: on creation it sets GameScreen as the activity's Compose content, and the tests
 * play through that screen.
 */
package com.veldevio.gridmaster

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.veldevio.gridmaster.ui.game.GameScreen

class GameActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            GameScreen()
        }
    }
}
