/*
 * A stateless dialog button listener that only dismisses the dialog it was clicked in.
 */
package com.ixmetix.qker.moudle.main.fragments

import android.content.DialogInterface

object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
