/*
 * Renders a fixed-size button: the button drawable is stretched over a box, with bold black text
 * centred on top. Only the image carries the click handler.
 */
package com.veldevio.gridmaster.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.veldevio.gridmaster.R

@Composable
fun MyButton(
    modifier: Modifier = Modifier,
    text: String, onClick: () -> Unit,
    width: Float = 300f,
    height: Float = 100f,
    fontSize: Float = 40f,
    os: String = "",
) {
    // Width and height are applied before the caller's modifier, so the width and height
    // parameters, not size modifiers passed in, set the box's size.
    Box(
        modifier = Modifier
        .width(width.dp)
        .height(height.dp)
        .then(modifier),
        contentAlignment = Alignment.Center
    ) {
        // matchParentSize lets the image take the box's size without affecting it.
        Image(
            painter = painterResource(R.drawable.button),
            contentDescription = "button",
            modifier = Modifier.matchParentSize().clickable(
                onClick = { onClick() }
            ),
            contentScale = ContentScale.FillBounds
        )
        // Drawn after the image, so the text sits on top of it.
        Text(
            text = text,
            color = Color.Black,
            fontSize = fontSize.sp,
            fontWeight = FontWeight.ExtraBold
        )
    }
}
