/*
 * Forwards user create, read and update calls to UserDataSource, each returning a LiveData of
 * ResultInfo; isNewRainbow defaults to false and is passed through unchanged.
 */
package ro.lorlazo.lifecoach.core.data.repositories

import androidx.lifecycle.LiveData
import ro.lorlazo.lifecoach.core.data.ResultInfo
import ro.lorlazo.lifecoach.core.data.models.User
import ro.lorlazo.lifecoach.core.data.source.UserDataSource

object UserRepository {
    fun createUser() : LiveData<ResultInfo> {
        return UserDataSource.addUser()
    }

    fun getUser(): LiveData<ResultInfo> {
        return UserDataSource.getUserData()
    }

    fun updateUser(user: User, isNewRainbow: Boolean = false): LiveData<ResultInfo> {
        return UserDataSource.updateUser(user, isNewRainbow = isNewRainbow)
    }
}
