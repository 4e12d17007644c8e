/*
 * A goal whose progress is read from its steps' completion flags; updateSteps swaps the contents
 * of the same list object.
 */
package ro.lorlazo.lifecoach.core.data.models

import com.google.firebase.firestore.Exclude

data class UserGoal(
    var name: String,
    var description: String,
    var picURL: String = "",
    var deadline: String,
    /**
     * the timestamp will represent the moment the user created the goal
     */
    var timestamp: Long=System.currentTimeMillis()
) {
    val steps = mutableListOf<GoalStep>()
    val lastUpdate: Long = System.currentTimeMillis()

    /**
     * Firestore ignores this getter, so id is not written.
     */
    @get:Exclude
    var id: String = ""

    constructor() : this("", "", "", "")

    fun getCompletedSteps() = steps.filter { it.isCompleted }.count()
    /**
     * Returns true for a goal with no steps.
     */
    fun isCompleted() = steps.all { it.isCompleted }

    fun updateSteps(newSteps: List<GoalStep>) {
        steps.clear()
        steps.addAll(newSteps)
    }
}
