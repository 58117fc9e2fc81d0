/*
 * Shows a user's nickname, ID, fan count and follow count. The constructor inflates the layout
 * into this view, and each setter writes one string into one child text view, found through a
 * lazily filled id cache.
 */
package com.brivatix.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brivatix.util.NullReporter
import com.brivatix.ui.R
import java.util.HashMap

class PersonalInformationView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private var viewCache: HashMap<Int, View?>? = null

    init {
        // Inflating with attachToRoot true makes the layout's children children of this view, so
        // findViewById in findCachedView can reach them.
        LayoutInflater.from(context).inflate(R.layout.view_personal_information, this, true)
    }

    fun setNickname(nickname: String?) {
        findCachedView(R.id.tv_nickname)?.apply {
            (this as AppCompatTextView).text = nickname
        }
    }

    fun setUserId(userId: String?) {
        // String.format renders a null userId as the text "null", so a null ID shows as ID:null.
        findCachedView(R.id.tv_user_name)?.apply {
            (this as AppCompatTextView).text = String.format("ID:%s", userId)
        }
    }

    fun setFansCount(fansCount: String?) {
        NullReporter.log(TAG, "fansCount = $fansCount")
        findCachedView(R.id.tv_fans_count)?.apply {
            (this as AppCompatTextView).text = fansCount
        }
    }

    fun setFollowCount(followCount: String?) {
        NullReporter.log(TAG, "followCount = $followCount")
        findCachedView(R.id.tv_follow_count)?.apply {
            (this as AppCompatTextView).text = followCount
        }
    }

    // Looks a child view up once and caches it by id.
    @SuppressLint("UseSparseArrays")
    fun findCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![viewId]
        // A missing id stores null, which reads the same as no entry, so findViewById runs again
        // for that id on every call.
        if (view == null) {
            view = findViewById(viewId)
            viewCache!![viewId] = view
        }
        return view
    }

    companion object {

        private const val TAG = "PersonalInformationView"
    }
}
