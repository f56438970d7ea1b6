/*
 * An open base activity that holds three nullable dialog fields for subclasses to assign; onCreate
 * adds nothing beyond the superclass call.
 */
package com.xp.app.base.basemvp

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

open class SuperActivity : AppCompatActivity() {
    var baseDialogLogOut: Dialog? = null

    var baseDialogBan: Dialog? = null
    var baseDialogUpDate: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
