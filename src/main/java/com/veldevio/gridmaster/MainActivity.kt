/*
 * The launcher's first screen: on creation it sets StartScreen as Compose content, whose START tap
 * opens GameActivity, as AppTest checks.
 */
package com.veldevio.gridmaster

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.veldevio.gridmaster.ui.start.StartScreen

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            StartScreen()
        }
    }
}
