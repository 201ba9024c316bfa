// A small replacement for Anko's find helper, written for this project from its callers; not the Anko library itself.
package org.jetbrains.anko

import android.view.View

inline fun <reified T : View> View.find(id: Int): T = findViewById<View>(id) as T
