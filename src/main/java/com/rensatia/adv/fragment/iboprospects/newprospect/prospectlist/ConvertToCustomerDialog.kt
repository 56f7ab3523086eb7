/*
 * Asks, in a yes/no dialog, whether the named prospect has bought products yet, and passes the
 * answer to the given listener. The prospect's name fills the placeholder in the message string.
 */
package com.rensatia.adv.fragment.iboprospects.newprospect.prospectlist

import android.content.Context
import com.rensatia.adv.listener.IEventListner
import com.rensatia.adv.util.DialogUtils
import com.tchadv.ltddys.R

class ConvertToCustomerDialog(private val context: Context, private val prospectName:String,
                              private val listener: IEventListner ) {


    fun start(){
        val title = getString(R.string.switch_role_alert_title)
        val message = String.format(getString(R.string.has_user_bought_products_yet), prospectName)
        DialogUtils.showDialogWithCallBack(context, title, message, listener, getString(R.string.yes), getString(R.string.no))
    }

    /**
     * Resolves a string resource through the constructor's context, so start needs no other
     * Android reference.
     */
    private fun getString(id:Int):String{
        return context.resources.getString(id)
    }
}
