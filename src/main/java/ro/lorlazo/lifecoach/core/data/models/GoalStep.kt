/*
 * A step within a goal: its name and a mutable done flag.
 */
package ro.lorlazo.lifecoach.core.data.models

data class GoalStep(
    var stepName: String,
    var isCompleted: Boolean
){
    constructor() : this("",false)
}
