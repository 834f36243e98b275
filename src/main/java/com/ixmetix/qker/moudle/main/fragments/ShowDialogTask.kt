/*
 * Wraps an UpdateDialog in a Runnable so a Handler can show it later.
 */
package com.ixmetix.qker.moudle.main.fragments

import app.common.core.widget.UpdateDialog

class ShowDialogTask(private val dialog: UpdateDialog) : Runnable {

    override fun run() {
        dialog.show()
    }

}
