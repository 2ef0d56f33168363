/*
 * Checks the app end to end under Robolectric: the launcher reaches the start screen, START opens
 * GameActivity, and ResultActivity shows one message per winner extra. playGame, shared with
 * GameTest, captures the intent that the START tap fires and launches it in its own scenario,
 * because the empty compose rule follows whichever activity is running.
 */
package com.veldevio.gridmaster

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * Opens the app from the package's launch intent, as a launcher does, taps START on the start
 * screen, opens the activity that the tap starts and hands it, with its scenario, to [play];
 * closes it after.
 */
fun ComposeTestRule.playGame(play: ActivityScenario<Activity>.(Activity) -> Unit) {
    val context = ApplicationProvider.getApplicationContext<Context>()
    // The !! fails at once if the package declares no launcher activity.
    val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
    lateinit var started: Intent
    ActivityScenario.launch<Activity>(launch).use { scenario ->
        onNodeWithText("Grid Master").assertIsDisplayed()
        onNodeWithText("START").performClick()
        // Robolectric only records the startActivity call made by the tap, so the intent is taken
        // from the shadow here and launched by hand below.
        scenario.onActivity { started = shadowOf(it).nextStartedActivity }
    }
    // The start scenario is already closed here, so only the game activity is live while play
    // runs.
    ActivityScenario.launch<Activity>(started).use { scenario ->
        lateinit var game: Activity
        scenario.onActivity { game = it }
        scenario.play(game)
    }
}

@RunWith(AndroidJUnit4::class)
class AppTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun launcherShowsStartScreenAndStartOpensGame() {
        compose.playGame { game ->
            assertTrue(game is GameActivity)
            compose.onNodeWithText("It's player's 1 turn").assertIsDisplayed()
            // The board shows nine cells, each tagged with the content description board_cell.
            assertEquals(9, compose.onAllNodesWithContentDescription("board_cell").fetchSemanticsNodes().size)
            compose.onNodeWithText("FINISH").assertIsDisplayed()
        }
    }

    @Test
    fun resultScreenTellsWhoWon() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Launches ResultActivity directly with each winner extra, without playing a game, and
        // checks the matching message.
        mapOf("CROSS" to "Player 1 won!", "CIRCLE" to "Player 2 won!", "draw" to "Nobody won!")
            .forEach { (winner, text) ->
                val intent = Intent(context, ResultActivity::class.java).putExtra("winner", winner)
                ActivityScenario.launch<ResultActivity>(intent).use {
                    compose.onNodeWithText(text).assertIsDisplayed()
                }
            }
    }
}
