/*
 * Keeps one game's state in a ViewModel rather than in the activity, so the turn and board outlive
 * a recreated screen.
 */
package com.veldevio.gridmaster.view_m

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

class GameViewModel : ViewModel() {
    // Compose state, so that the turn label follows the turn.
    var currentPlayer by mutableStateOf(CurrentPlayer.CROSS)

    // The nine cells, row by row: 0 for an empty cell, else the drawable id of the mark on it.
    val playArray = IntArray(9)

    companion object {
        // ViewModelProvider builds a new instance through this only when the owner's store holds
        // none yet.
        val factory = viewModelFactory {
            initializer { GameViewModel() }
        }
    }
}
