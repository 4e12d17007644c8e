/*
 * Seven integer ray values and a date; the no-argument constructor zeroes every ray.
 */
package ro.lorlazo.lifecoach.core.data.models

class RainbowData(
    val ray1: Int,
    val ray2: Int,
    val ray3: Int,
    val ray4: Int,
    val ray5: Int,
    val ray6: Int,
    val ray7: Int,
    val date: String
) {

    constructor(): this(0,0,0,0,0,0,0,"")

    /**
     * Not a data class, so equality stays by reference.
     */
    override fun toString(): String {
        return "Ray1:${ray1} - Ray2:${ray2} - Ray3:${ray3} - Ray4:${ray4} - Ray5:${ray5} - " +
                "Ray6:${ray6} - Ray7:${ray7} - Date:${date}"
    }


}
