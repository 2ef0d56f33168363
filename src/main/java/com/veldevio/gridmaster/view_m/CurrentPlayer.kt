/*
 * Two-valued turn marker that GameViewModel keeps as Compose state.
 */
package com.veldevio.gridmaster.view_m

/** The player whose turn it is: CROSS is player 1, CIRCLE player 2. */
enum class CurrentPlayer {
    CROSS,
    CIRCLE
}
