/*
 * Draws the background drawable across all available space, stretched to fill it whatever its
 * aspect ratio, as a backdrop behind screen content.
 */
package com.veldevio.gridmaster.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.veldevio.gridmaster.R

@Composable
fun MyBackground() {
    // FillBounds scales width and height independently, so the image may distort.
    Image(
        painter = painterResource(R.drawable.background),
        contentDescription = "button",
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.FillBounds
    )
}
