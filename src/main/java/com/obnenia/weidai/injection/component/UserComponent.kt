/*
 * Dagger component for the login and account screens: LaunchActivity, FeedbackActivity,
 * AccountUserFragment, ImeiUserFragment and UpPassWordFragment. It injects each from the bindings
 * of two modules plus those exposed by the ActivityComponent it depends on.
 */
package com.obnenia.weidai.injection.component

import com.kotlin.base.injection.PerComponentScope
import com.obnenia.weidai.base.injection.component.ActivityComponent
import com.obnenia.weidai.injection.module.FeedbackModule
import com.obnenia.weidai.injection.module.UserModule
import com.obnenia.weidai.ui.activity.FeedbackActivity
import com.obnenia.weidai.ui.activity.LaunchActivity
import com.obnenia.weidai.ui.fragment.AccountUserFragment
import com.obnenia.weidai.ui.fragment.ImeiUserFragment
import com.obnenia.weidai.ui.fragment.UpPassWordFragment
import dagger.Component

@PerComponentScope
@Component(dependencies = arrayOf(ActivityComponent::class), modules = arrayOf(UserModule::class, FeedbackModule::class))
interface UserComponent {
    fun inject(activity: FeedbackActivity)
    fun inject(activity: LaunchActivity)

    fun inject(fragment: AccountUserFragment)
    fun inject(fragment: ImeiUserFragment)

    fun inject(fragment: UpPassWordFragment)
}
