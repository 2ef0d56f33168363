/*
 * Shows the opening screen: the shared background, then a full-size column with a title and a
 * START button, which opens GameActivity through an explicit Intent built from the composition's
 * context.
 */
package com.veldevio.gridmaster.ui.start

import android.content.Intent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.veldevio.gridmaster.GameActivity
import com.veldevio.gridmaster.ui.common.MyBackground
import com.veldevio.gridmaster.ui.common.MyButton

@Composable
fun StartScreen(
) {
    // LocalContext.current can only be read during composition, so it is read here and the onClick
    // lambda uses this captured value later.
    val context = LocalContext.current
    MyBackground()
    // SpaceEvenly splits the free vertical space equally above, between and below the title and
    // the button.
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.SpaceEvenly
    ) {
        Text(
            text = "Grid Master",
            color = Color.White,
            fontSize = 45.sp,
            fontWeight = FontWeight.ExtraBold
        )
        // Each click builds a new Intent with no flags and starts GameActivity from the captured
        // context.
        MyButton(
            modifier = Modifier,
            text = "START",
            onClick = {
                val intent = Intent(context, GameActivity::class.java)
                context.startActivity(intent)
            },
            fontSize = 40f
        )
    }
}
