/*
 * Exposes the achievement manager's filtered achievements as LiveData, set once when the view
 * model is built; nothing here posts later values.
 */
package ro.lorlazo.lifecoach.achievements.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ro.lorlazo.lifecoach.achievements.Achievement
import ro.lorlazo.lifecoach.achievements.AchievementManager

class AchievementsViewModel(app: Application) : AndroidViewModel(app) {

    val achievements: LiveData<List<Achievement>> = MutableLiveData(AchievementManager.getInstance(app).filteredAchievements)
}
