package ro.lorlazo.swissknife.network

/**
 * Model for different generic response infos
 */
sealed class SKResultInfo<out T> {
    class Success<out T>(val result: T) : SKResultInfo<T>()

    /**
     * With out T, Nothing lets Error and InProgress fit any SKResultInfo<T>.
     */
    class Error(val error: SKRequestError) : SKResultInfo<Nothing>()

    object InProgress : SKResultInfo<Nothing>()
}
