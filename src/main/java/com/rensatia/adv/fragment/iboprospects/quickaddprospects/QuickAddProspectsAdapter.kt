/*
 * Shows a list of prospect entry forms, writes each edit straight into the matching item of
 * currentList and saves the whole list through AppPreference on every text-change callback. Focus
 * is shared across all holders through focusedView: the focus listeners record the focused field
 * and its row, focusFirstView resets it to row 0, and setBinding restores it when that row is
 * bound. validate and getFinalList read the same items afterwards.
 */
package com.rensatia.adv.fragment.iboprospects.quickaddprospects

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import cloud.fenvomex.client.CloudMobileClientApp

import com.rensatia.adv.application.ApplicationController
import com.rensatia.adv.ltddys.databinding.UiItemQuickAddProspectBinding
import com.rensatia.adv.model.prospectslistmodels.LtdPAProspectInfo
import com.rensatia.adv.util.customAfterTextChanged
import com.rensatia.adv.util.weakReference
import com.rensatia.adv.util.SoftKeyboardUtils
import com.rensatia.adv.util.common.AppPreference
import com.rensatia.adv.util.validation.CommonValidationsUtils
import com.tchadv.ltddys.R

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class QuickAddProspectsAdapter : ListAdapter<LtdPAProspectInfo, QuickAddProspectsAdapter.QuickAddProspectViewHolder>(DIFF_CALLBACK) {
    companion object {
        val DIFF_CALLBACK: DiffUtil.ItemCallback<LtdPAProspectInfo> = object : DiffUtil.ItemCallback<LtdPAProspectInfo>() {
            override fun areItemsTheSame(oldItem: LtdPAProspectInfo, newItem: LtdPAProspectInfo): Boolean {
                // Rows match by pid, but contents compare only email and cellNo, so a change to
                // the names alone does not count as a content change in a diff.
                return oldItem.pid == newItem.pid
            }

            override fun areContentsTheSame(oldItem: LtdPAProspectInfo, newItem: LtdPAProspectInfo): Boolean {
                return oldItem.email == newItem.email
                        && oldItem.cellNo == newItem.cellNo
            }
        }
    }

    private var recyclerView: RecyclerView? = null

    /**
     * A position of -1 matches no bind position, so setBinding requests focus in no row until a
     * field gains focus or focusFirstView runs.
     */
    var focusedView: FocusedViewInfo = FocusedViewInfo(-1, null)

    override fun onBindViewHolder(holder: QuickAddProspectViewHolder, position: Int) {
        holder.setBinding(getItem(position), position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuickAddProspectViewHolder {
        val binding = UiItemQuickAddProspectBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return QuickAddProspectViewHolder(binding)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    inner class QuickAddProspectViewHolder(val item: UiItemQuickAddProspectBinding) : RecyclerView.ViewHolder(item.root) {

        init {
            // One listener serves all four fields; on gaining focus it stores a weak reference to
            // the field and the holder's current adapter position, so a later rebind of that row
            // can restore focus.
            val listener = View.OnFocusChangeListener { view, hasFocus ->
                if (hasFocus) {
                    focusedView.focusedView = weakReference(view)
                    focusedView.position = bindingAdapterPosition
                    // showKeyboard is one-shot: it is cleared before the launch, so only the first
                    // focus after focusFirstView opens the keyboard, after a 200 ms wait. The cast
                    // assumes every listened view is an EditText.
                    if (focusedView.showKeyboard) {
                        focusedView.showKeyboard = false
                        CoroutineScope(Dispatchers.IO).launch {
                            delay(200)
                            SoftKeyboardUtils.showkeyBoard(view.context, view as EditText)
                        }
                    }
                }
            }
            item.firstNameEt.onFocusChangeListener = listener
            item.lastNameEt.onFocusChangeListener = listener
            item.phoneEt.onFocusChangeListener = listener
            item.emailEt.onFocusChangeListener = listener
        }

        fun setBinding(prospect: LtdPAProspectInfo, position: Int) {
            item.prospect = prospect
            // The title is the header string plus a one-based index, e.g. position 0 shows the
            // header followed by " 1".
            item.titleTv.text = ApplicationController.getAppContext()
                .getString(R.string.prospect_header) + " ${position + 1}"

            // Uses the remembered field if its weak reference still holds a view, otherwise the
            // first name field.
            if (position == focusedView.position) {
                (focusedView.focusedView?.get() ?: item.firstNameEt).requestFocus()
            }

            // Typing an email toggles the cell phone mark, typing a phone toggles the email mark
            item.emailEt.customAfterTextChanged {
                // Reads bindingAdapterPosition when the callback fires rather than using the
                // bind-time position, so the edit goes to the item the holder shows at that
                // moment.
                onTextChange(it, bindingAdapterPosition, item.cellPhoneMark)
            }
            item.phoneEt.customAfterTextChanged {
                onTextChange(it, bindingAdapterPosition, item.primaryEmailMark)
            }
            // For the name fields, the third argument is never changed, because onTextChange
            // alters visibility only in the email and phone branches.
            item.firstNameEt.customAfterTextChanged {
                onTextChange(it, bindingAdapterPosition, item.firstNameEt)
            }
            item.lastNameEt.customAfterTextChanged {
                onTextChange(it, bindingAdapterPosition, item.firstNameEt)
            }
        }
    }

    /**
     * The EditText's id chooses which field of the item at position is overwritten. For email and
     * phone, the given view becomes INVISIBLE (keeping its layout space) when the text is
     * non-empty and VISIBLE when it is empty; e.g. typing "a" into email hides the cell phone
     * mark.
     */
    fun onTextChange(text: EditText?, position: Int, view: TextView) {
        // getItem returns the object held in currentList and the fields are set on it directly, so
        // edits trigger no submitList and no diff.
        val item = getItem(position)
        if (text != null) {
            when (text.id) {
                R.id.email_et -> {
                    if (text.text.toString().isNotEmpty()) {
                        view.visibility = View.INVISIBLE
                    } else {
                        view.visibility = View.VISIBLE
                    }
                    item.email = text.text.toString()
                }
                R.id.first_name_et -> {
                    item.firstName = text.text.toString()
                }
                R.id.last_name_et -> {
                    item.lastName = text.text.toString()
                }
                R.id.phone_et -> {
                    if (text.text.toString().isNotEmpty()) {
                        view.visibility = View.INVISIBLE
                    } else {
                        view.visibility = View.VISIBLE
                    }
                    item.cellNo = text.text.toString()
                }
            }
        }
        // Runs even when text is null, saving the current list unchanged.
        AppPreference.saveProspectList(ApplicationController.getAppContext(), currentList)
    }

    /**
     * Keeps, in adapter order, only the rows where isNothingEntered is false.
     */
    fun getFinalList(): List<LtdPAProspectInfo> {
        val finalList = mutableListOf<LtdPAProspectInfo>()
        for (x in 0 until itemCount) {
            val item = getItem(x)
            if (!item.isNothingEntered) {
                finalList.add(item)
            }
        }
        return finalList
    }

    /**
     * Stops at the first failing row. A row failing isValid gets the generic fill-form message.
     * Otherwise, a row with any input has its email checked, then its cell number, each only when
     * non-empty, and the message embeds the rejected value. It returns (true, "") when every row
     * passes, including an empty list.
     */
    fun validate(): Pair<Boolean, String> {
        for (x in 0 until itemCount) {
            val item = getItem(x)
            if (!item.isValid) {
                return Pair(
                    false, ApplicationController.getAppContext().getString(R.string.fill_complete_form)
                )
            } else if (!item.isNothingEntered) {
                if (!item.email.isNullOrEmpty()) {
                    if (!CommonValidationsUtils.isEmail(item.email)) {
                        return Pair(
                            false, CloudMobileClientApp.getContext().getString(R.string.quick_add_prospect_invalid_email, item.email)
                        )
                    }
                }
                if (!item.cellNo.isNullOrEmpty()) {
                    if (!CommonValidationsUtils.isValidPhoneNumber(item.cellNo)) {
                        return Pair(
                            false, CloudMobileClientApp.getContext().getString(R.string.quick_add_prospect_invalid_cell, item.cellNo)
                        )
                    }
                }
            }
        }
        return Pair(true, "")
    }

    /**
     * Clears the remembered view so setBinding falls back to the first name field, arms the
     * one-shot keyboard and rebinds row 0.
     */
    fun focusFirstView() {
        focusedView.position = 0
        focusedView.focusedView = null
        focusedView.showKeyboard = true
        notifyItemChanged(focusedView.position)
    }

    /**
     * A single mutable instance is shared by every holder; the WeakReference lets the stored view
     * be collected once its row is gone.
     */
    data class FocusedViewInfo(
        var position: Int,
        var focusedView: WeakReference<View>?,
        var showKeyboard: Boolean = false
    )
}
