/*
 * Plays games through playGame by tapping cells in turn, CROSS first. It then checks the board
 * held in GameViewModel, the turn label and the intent that starts ResultActivity. board reads
 * GameViewModel from the activity's ViewModelStore, so it gets the instance already stored there.
 * winner pops the next started activity.
 */
package com.veldevio.gridmaster

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.veldevio.gridmaster.view_m.GameViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class GameTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Cell n is the nth board_cell node, with the same index as in playArray, which the assertions
     * below rely on.
     */
    private fun tap(vararg cells: Int) =
        cells.forEach { compose.onAllNodesWithContentDescription("board_cell")[it].performClick() }

    /** The marks on the board that the game screen draws its cells from. */
    private fun board(game: Activity) =
        ViewModelProvider(game as ComponentActivity, GameViewModel.factory)[GameViewModel::class.java].playArray

    /** The winner sent to the result screen, checking that the game has finished. */
    private fun winner(game: Activity): String? {
        val result = shadowOf(game).nextStartedActivity
        assertEquals(ResultActivity::class.java.name, result.component!!.className)
        assertTrue(game.isFinishing)
        return result.getStringExtra("winner")
    }

    @Test
    fun tapOnFreeCellMarksItAndPassesTurn() = compose.playGame { game ->
        tap(4)
        // The first tap is player 1's (CROSS) and stores R.drawable.icon2; the second stores
        // icon1.
        assertEquals(R.drawable.icon2, board(game)[4])
        compose.onNodeWithText("It's player's 2 turn").assertIsDisplayed()

        tap(0)
        assertEquals(R.drawable.icon1, board(game)[0])
        compose.onNodeWithText("It's player's 1 turn").assertIsDisplayed()
        assertFalse(game.isFinishing)
    }

    @Test
    fun tapOnTakenCellChangesNothing() = compose.playGame { game ->
        tap(4, 4)
        // The second tap on cell 4 is ignored: the board keeps one mark and the turn stays with
        // player 2.
        assertEquals(listOf(0, 0, 0, 0, R.drawable.icon2, 0, 0, 0, 0), board(game).toList())
        compose.onNodeWithText("It's player's 2 turn").assertIsDisplayed()

        // The same after the screen is recreated (e.g. on rotation) around the surviving game.
        recreate()
        // The ViewModel outlives recreation, so cell 4 is still taken and the repeated tap is
        // still refused.
        tap(4)
        assertEquals(listOf(0, 0, 0, 0, R.drawable.icon2, 0, 0, 0, 0), board(game).toList())
        compose.onNodeWithText("It's player's 2 turn").assertIsDisplayed()
    }

    @Test
    fun eachLineOfThreeWinsForThePlayerWhoCompletesIt() {
        val lines = listOf(
            listOf(0, 3, 6), listOf(1, 4, 7), listOf(2, 5, 8),
            listOf(0, 1, 2), listOf(3, 4, 5), listOf(6, 7, 8),
            listOf(0, 4, 8), listOf(2, 4, 6),
        )
        lines.forEachIndexed { i, line ->
            // The other player's cells lie off the line; off[0], off[1] and off[3] make no line.
            val off = (0..8) - line
            // Even-indexed lines go to CROSS in five taps; odd ones go to CIRCLE, which needs six
            // because CROSS moves first. For example, line [1, 4, 7] gives off = [0, 2, 3, 5, 6,
            // 8]; CROSS takes 0, 2 and 5, which never form a line, and CIRCLE completes 1, 4, 7.
            val crossWins = i % 2 == 0
            compose.playGame { game ->
                if (crossWins) tap(line[0], off[0], line[1], off[1], line[2])
                else tap(off[0], line[0], off[1], line[1], off[3], line[2])
                assertEquals("line $line", if (crossWins) "CROSS" else "CIRCLE", winner(game))
            }
        }
    }

    @Test
    fun fullBoardIsDrawUnlessTheLastMarkCompletesALine() {
        compose.playGame { game ->
            tap(0, 1, 2, 4, 3, 5, 7, 6, 8)
            assertEquals("draw", winner(game))
        }
        compose.playGame { game ->
            tap(0, 1, 2, 4, 3, 5, 7, 8, 6)
            assertEquals("CROSS", winner(game))
        }
    }

    @Test
    fun finishGivesUpAsDraw() = compose.playGame { game ->
        tap(0)
        // Pressing FINISH after one mark ends the game at once and reports a draw.
        compose.onNodeWithText("FINISH").performClick()
        assertEquals("draw", winner(game))
    }
}
