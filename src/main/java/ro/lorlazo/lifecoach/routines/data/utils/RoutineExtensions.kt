/*
 * Converts a catalogue AppRoutine into a Routine ready to save, and shows an action's description
 * in an OK dialog.
 */
package ro.lorlazo.lifecoach.routines.data.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface

import androidx.core.content.ContextCompat

import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.appdata.AppRoutine
import ro.lorlazo.lifecoach.routines.data.ActionInfo
import ro.lorlazo.lifecoach.routines.data.Routine

/**
 * Habits map to DAILY and anything else to ONE_TIME; the actions are copied into a new mutable
 * list.
 */
fun AppRoutine.convertToRoutine() = Routine(
    routineId = id,
    title = name,
    description = description,
    frequency = if (isHabit) Routine.DAILY else Routine.ONE_TIME,
    actions = actions.mapTo(mutableListOf()) { it },
    ArrayList(),
    imageUrl = imageUrl
).apply {
    fromCoach = true
    free = isFree
}

fun ActionInfo.showInfoPopup(ctx: Activity) {
    AlertDialog.Builder(ctx)
        .setMessage(description)
        .setPositiveButton(R.string.ok) { _, _ -> }
        .create().apply {
            // The dialog creates its buttons only once it is shown, so the button is recoloured
            // after show().
            show()
            getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(ContextCompat.getColor(ctx, R.color.btn_stroke_color))
        }
}
