/*
 * Shows a yes/no dialog that offers to open a web page. loadDialogSiteWithImage builds and shows a
 * dialogSiteWithImage, then loads the image address into its logo with Glide. No dismisses the
 * dialog, while Yes passes the site address to whatever app handles ACTION_VIEW and leaves the
 * dialog open.
 */
package com.elvilio.guide

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide

public object StaticObject {

    fun loadDialogSiteWithImage(context: Activity, url : String, image:String) {

        val dialog = dialogSiteWithImage(context)
        dialog.setCancelable(true)
        dialog.show()

        val iv: ImageView = dialog.findViewById(R.id.image_logo)
        Glide.with(context).load(image).into(iv)

        dialog.setOnCancelListener {
            dialog.dismiss()
        }
        dialog.findViewById<TextView>(R.id.textviewNo).setOnClickListener {
            dialog.dismiss()
        }
        dialog.findViewById<TextView>(R.id.textviewYes).setOnClickListener {

            val browserIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(url)
            )
            context.startActivity(browserIntent)

        }

    }

    /**
     * The context must be non-null, since the !! throws otherwise. The layout is set here, so
     * callers can find its views right after construction.
     */
    class dialogSiteWithImage(context: Context?) : Dialog(context!!, R.style.CustomDialogTheme) {



        init {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setCanceledOnTouchOutside(true)
            setContentView(R.layout.dialog_app)
        }
    }
}
