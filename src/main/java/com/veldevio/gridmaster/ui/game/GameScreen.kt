/*
 * Draws a three-by-three noughts and crosses board in Compose and runs the turn loop from the cell
 * click handlers. GameScreen gets one GameViewModel from its factory and passes it down to
 * GameBoard and to each BoardCell. That makes playArray and currentPlayer the state that every
 * cell reads and writes. A click stores the current player's drawable id in playArray, checks the
 * eight lines and the full board, and on a result starts ResultActivity with a "winner" extra and
 * finishes the current Activity; the turn then passes to the other player. The FINISH button ends
 * the game at once as a draw.
 */
package com.veldevio.gridmaster.ui.game

import android.app.Activity
import android.content.Intent
import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.veldevio.gridmaster.R
import com.veldevio.gridmaster.ResultActivity
import com.veldevio.gridmaster.ui.common.MyBackground
import com.veldevio.gridmaster.ui.common.MyButton
import com.veldevio.gridmaster.view_m.CurrentPlayer
import com.veldevio.gridmaster.view_m.GameViewModel

/**
 * Hosts the turn heading, the board and the FINISH button in one full-screen Box drawn over
 * MyBackground. LocalContext is cast to Activity so that finish() can be called, so this screen
 * must be hosted by an Activity or the cast throws.
 */
@Composable
fun GameScreen() {
    val context = LocalContext.current as Activity
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so recompositions
    // reuse the same board state instead of starting a new game, and BoardCell depends on that to
    // rebuild its marks.
    val viewModel = viewModel<GameViewModel>(factory = GameViewModel.factory)

    MyBackground()

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 35.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // CROSS is shown as player 1 and any other value as player 2.
            Text(
                text = "It's player's ${if (viewModel.currentPlayer == CurrentPlayer.CROSS) 1 else 2} turn",
                color = Color.White,
                fontSize = 30.sp,
                fontWeight = FontWeight.Bold
            )
        }
        GameBoard(
            viewModel = viewModel,
            modifier = Modifier
                .align(Alignment.Center)
        )

        // FINISH ends the game as a draw whatever the board holds: it sends "draw" under the same
        // "winner" key the win checks use, then finishes this Activity so Back does not return to
        // the game.
        MyButton(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 50.dp),
            text = "FINISH",
            onClick = {
                context.startActivity(
                    Intent(context, ResultActivity::class.java)
                        .putExtra("winner", "draw")
                )
                context.finish()
            },
            width = 150f
        )
    }
}

/**
 * Lays out the nine cells as three Rows inside one Column and gives each BoardCell its flat index
 * into playArray.
 */
@Composable
fun GameBoard(
    viewModel: GameViewModel,
    modifier: Modifier
) {
    // index is a plain local, so it restarts at 0 on every recomposition and gives each cell the
    // index row * 3 + column. For example, row 2, column 1 gives 7.
    var index = 0
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        for (row in 0..2) {
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                for (column in 0..2) {
                    BoardCell(index = index, viewModel = viewModel)
                    index++
                }
            }
        }
    }
}

/**
 * One clickable cell. Its playArray slot holds 0 while empty and a drawable resource id once
 * taken. That id is both the image drawn and the value the line checks compare, so two cells are
 * equal only when the same player marked them.
 */
@Composable
fun BoardCell(
    index: Int,
    viewModel: GameViewModel,
) {
    // This state lives in the composition, not in the view model, so whether a cell is taken is
    // tracked by both isVisible and playArray. It starts from playArray, so a screen recreated
    // around the same view model (e.g. on rotation) shows and keeps the marks already placed.
    var isVisible by remember { mutableStateOf(viewModel.playArray[index] != 0) }
    val context = LocalContext.current as Activity
    // painterRes only carries the chosen drawable within a click; what is drawn is read from
    // playArray.
    var painterRes by remember { mutableIntStateOf(0) }

    Box(
        modifier = Modifier
            .size(80.dp)
            .padding(5.dp),
        contentAlignment = Alignment.Center
    ) {
        // Unmarked cells draw R.drawable.button and marked ones draw the id stored in their
        // playArray slot, which is set in the same click that sets isVisible.
        Image(
            painter = painterResource(id = if (!isVisible) R.drawable.button else viewModel.playArray[index]),
            contentDescription = "board_cell",
            modifier = Modifier
                .matchParentSize()
                .clickable {
                    // A marked cell ignores further clicks, so no move overwrites another and the
                    // turn does not pass.
                    if (isVisible) return@clickable
                    isVisible = true

                    // CROSS marks with icon2 and the other player with icon1. Because each player
                    // has a single id, the equality checks can tell the players apart.
                    painterRes =
                        if (viewModel.currentPlayer == CurrentPlayer.CROSS) R.drawable.icon2 else R.drawable.icon1
                    Log.d("myLo", 15.toString())
                    // The mark is written before the checks below, which read only playArray, so
                    // the move just made can complete a line.
                    viewModel.playArray[index] = painterRes
                    // Columns, rows and diagonals: three equal non-empty cells win for the current player
                    run check@{
                        // Left column: cells 0, 3 and 6.
                        if (
                            viewModel.playArray[0] == viewModel.playArray[3]
                            && viewModel.playArray[3] == viewModel.playArray[6]
                            && viewModel.playArray[0] != 0
                            && viewModel.playArray[3] != 0
                            && viewModel.playArray[6] != 0
                        ) {
                            // currentPlayer.name is read before the switch at the end of the
                            // click, so the winner sent is the player who just moved. For example,
                            // after cross fills 0, 3 and 6, the extra is "CROSS".
                            context.startActivity(
                                Intent(context, ResultActivity::class.java).putExtra(
                                    "winner",
                                    viewModel.currentPlayer.name
                                )
                            )
                            context.finish()
                            // return@check leaves only the run block. The later line and draw
                            // checks are skipped, but the turn switch after the block still runs.
                            return@check
                        }
                        // Middle column: cells 1, 4 and 7.
                        if (
                            viewModel.playArray[1] == viewModel.playArray[4]
                            && viewModel.playArray[4] == viewModel.playArray[7]
                            && viewModel.playArray[1] != 0
                            && viewModel.playArray[4] != 0
                            && viewModel.playArray[7] != 0
                        ) {
                            context.startActivity(
                                Intent(context, ResultActivity::class.java).putExtra(
                                    "winner",
                                    viewModel.currentPlayer.name
                                )
                            )
                            context.finish()
                            return@check
                        }
                        // Right column: cells 2, 5 and 8.
                        if (
                            viewModel.playArray[2] == viewModel.playArray[5]
                            && viewModel.playArray[5] == viewModel.playArray[8]
                            && viewModel.playArray[2] != 0
                            && viewModel.playArray[5] != 0
                            && viewModel.playArray[8] != 0
                        ) {
                            context.startActivity(
                                Intent(context, ResultActivity::class.java).putExtra(
                                    "winner",
                                    viewModel.currentPlayer.name
                                )
                            )
                            context.finish()
                            return@check
                        }
                        // Top row: cells 0, 1 and 2.
                        if (
                            viewModel.playArray[0] == viewModel.playArray[1]
                            && viewModel.playArray[1] == viewModel.playArray[2]
                            && viewModel.playArray[0] != 0
                            && viewModel.playArray[1] != 0
                            && viewModel.playArray[2] != 0
                        ) {
                            context.startActivity(
                                Intent(context, ResultActivity::class.java).putExtra(
                                    "winner",
                                    viewModel.currentPlayer.name
                                )
                            )
                            context.finish()
                            return@check
                        }
                        // Middle row: cells 3, 4 and 5.
                        if (
                            viewModel.playArray[3] == viewModel.playArray[4]
                            && viewModel.playArray[4] == viewModel.playArray[5]
                            && viewModel.playArray[3] != 0
                            && viewModel.playArray[4] != 0
                            && viewModel.playArray[5] != 0
                        ) {
                            context.startActivity(
                                Intent(context, ResultActivity::class.java).putExtra(
                                    "winner",
                                    viewModel.currentPlayer.name
                                )
                            )
                            context.finish()
                            return@check
                        }
                        // Bottom row: cells 6, 7 and 8.
                        if (
                            viewModel.playArray[6] == viewModel.playArray[7]
                            && viewModel.playArray[7] == viewModel.playArray[8]
                            && viewModel.playArray[6] != 0
                            && viewModel.playArray[7] != 0
                            && viewModel.playArray[8] != 0
                        ) {
                            context.startActivity(
                                Intent(context, ResultActivity::class.java).putExtra(
                                    "winner",
                                    viewModel.currentPlayer.name
                                )
                            )
                            context.finish()
                            return@check
                        }
                        // Diagonal from top left to bottom right: cells 0, 4 and 8.
                        if (
                            viewModel.playArray[0] == viewModel.playArray[4]
                            && viewModel.playArray[4] == viewModel.playArray[8]
                            && viewModel.playArray[0] != 0
                            && viewModel.playArray[4] != 0
                            && viewModel.playArray[8] != 0
                        ) {
                            context.startActivity(
                                Intent(context, ResultActivity::class.java).putExtra(
                                    "winner",
                                    viewModel.currentPlayer.name
                                )
                            )
                            context.finish()
                            return@check
                        }
                        // Diagonal from top right to bottom left: cells 2, 4 and 6.
                        if (
                            viewModel.playArray[2] == viewModel.playArray[4]
                            && viewModel.playArray[4] == viewModel.playArray[6]
                            && viewModel.playArray[2] != 0
                            && viewModel.playArray[4] != 0
                            && viewModel.playArray[6] != 0
                        ) {
                            context.startActivity(
                                Intent(context, ResultActivity::class.java).putExtra(
                                    "winner",
                                    viewModel.currentPlayer.name
                                )
                            )
                            context.finish()
                            return@check
                        }
                        // Reached only when no line is complete. A ninth move that completes a
                        // line is therefore reported as that player's win, and only a full board
                        // with no line ends as "draw".
                        if (!viewModel.playArray.contains(0)) {
                            context.startActivity(
                                Intent(context, ResultActivity::class.java).putExtra(
                                    "winner", "draw")
                            )
                            context.finish()
                        }
                    }

                    // Runs after every accepted click, whether or not a result was found. It turns
                    // CROSS into CIRCLE and any other value into CROSS.
                    viewModel.currentPlayer =
                        if (viewModel.currentPlayer == CurrentPlayer.CROSS) CurrentPlayer.CIRCLE else CurrentPlayer.CROSS
                },
            contentScale = ContentScale.FillBounds,
        )
    }
}
