/*
 * Kotlin helpers that wrap Android listener and toast APIs, so callers can pass a lambda instead
 * of implementing the interfaces themselves.
 */
@file:JvmName("ProspectingExtension")

package com.rensatia.adv.util

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.rensatia.adv.ltddys.databinding.CustomToastBinding
import java.lang.ref.WeakReference

fun <T> weakReference(value: T) = WeakReference<T>(value)

/**
 * Only afterTextChanged is forwarded, and the callback receives the EditText itself rather than
 * the Editable. Each call adds another watcher that is never removed, so calling this twice on one
 * field runs both actions.
 */
fun EditText.customAfterTextChanged(action: (EditText)->(Unit)) {
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            action.invoke(this@customAfterTextChanged)
        }

        override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        }
    })
}

public fun View.addOnAttachChangeListener(windowAttachListener: (isAttached: Boolean) -> Boolean) {
    //windowAttachListener will be called with every attach change till it return true
    //When it returns true windowAttachListener stop receiving any more events
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            if(windowAttachListener(true)) {
                // Inside the anonymous object, this refers to the listener itself, so only this
                // listener is removed; the unqualified call resolves to the receiving View.
                removeOnAttachStateChangeListener(this)
            }
        }

        override fun onViewDetachedFromWindow(v: View) {
            if(windowAttachListener(false)) {
                removeOnAttachStateChangeListener(this)
            }
        }
    })
}

/**
 * Builds the toast but does not show it, so the caller must call show(). The layout is inflated
 * with no parent, and the given text is set on its text view.
 */
fun makeCustomTextToast(context: Context?, text: String, duration: Int): Toast {
    val toast = Toast(context)
    val bindingLayout = CustomToastBinding.inflate(LayoutInflater.from(context),null,false)
    toast.view = bindingLayout.root
    bindingLayout.text.text = text
    toast.duration = duration
    return toast
}
