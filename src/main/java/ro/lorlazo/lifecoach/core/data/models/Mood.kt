/*
 * An immutable mood record; the no-argument constructor sets value and timestamp to -1.
 */
package ro.lorlazo.lifecoach.core.data.models

data class Mood(val value: Int, val timestamp:Long, val note:String){
    constructor(): this(-1,-1,"")
}
