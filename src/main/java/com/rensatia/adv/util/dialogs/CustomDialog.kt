/*
 * AppCompatDialog wrappers for setting a layout and requesting a window feature, which must be
 * requested before content is set.
 */
package com.rensatia.adv.util.dialogs

import android.content.Context

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatDialog

class CustomDialog(context: Context, themeResId: Int) :
    AppCompatDialog(context, themeResId) {
    fun setCustomView(@LayoutRes layoutResId: Int) {
        setContentView(layoutResId)
    }

    fun setCustomWindowFeature(feature: Int) {
        supportRequestWindowFeature(feature)
    }

}
