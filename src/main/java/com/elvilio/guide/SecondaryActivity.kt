/*
 * Shows one of four detail pages on a screen with a toolbar, chosen by the "item" extra that
 * MainActivity sends. onCreate installs the toolbar with a back arrow and picks the page code. It
 * then asks menuPageView for the matching layout and appends it to the pageContent container
 * before looking up any views inside it. Pages 1 to 3 wire taps on their text views to
 * StaticObject's site dialog, while page 4 has no handlers.
 */
package com.elvilio.guide

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

class SecondaryActivity : AppCompatActivity() {


    /**
     * There is no check on item.itemId, so any menu entry, including the up arrow enabled in
     * onCreate, finishes the activity and reports the selection as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        finish() // close this activity and return to previous activity (if there is any)
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_secondary)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_24)
        // The !! relies on the toolbar having been installed as the action bar just above.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        // With no extras at all the page defaults to "1". When extras exist, both "item" and
        // "lang" must be present as strings, or the !! throws NullPointerException.
        val page: String = if (intent.extras != null) {
            val item = intent.getStringExtra("item")!!
            intent.getStringExtra("lang")!!
            item
        } else {
            "1"
        }
        title = resources.getString(R.string.ApplicationTitle)

        val layout = this.findViewById<ViewGroup>(R.id.pageContent)

         // Codes other than "1" to "3" fall to else and show page 4. For example, "7" shows
         // item_4_menu with no click handlers.
         when (page){
            "1" -> {
                val inflater = layoutInflater
                // The page must be added before the lookups below, since they search the
                // container. Each inflated layout must contain the ids used for its page, or the
                // call on the null result throws.
                layout.addView(menuPageView(inflater, "1"))

                layout.findViewById<TextView>(R.id.titleView).setTextColor(Color.parseColor("#d4543a"))
                // Inside the lambda, this is still the activity, which StaticObject needs as an
                // Activity to start the viewer.
                layout.findViewById<TextView>(R.id.titleView).setOnClickListener{
                    StaticObject.loadDialogSiteWithImage(this, "http://site-a.example", "https://play-lh.googleusercontent.com/EHdZUJCqT192uggHA6Y4VnZie_R3eiAalLEBY6KzBd2Cyrk-onaVtgCBRbrXZHWBWKA=s180-rw")
                }
            }

            "2" -> {
                val inflater = layoutInflater
                layout.addView(menuPageView(inflater, "2"))

                layout.findViewById<TextView>(R.id.titleView).setTextColor(Color.parseColor("#4e9c63"))
                layout.findViewById<TextView>(R.id.titleView).setOnClickListener{
                    StaticObject.loadDialogSiteWithImage(this, "http://site-b.example", "https://play-lh.googleusercontent.com/OnCJm-nRTPBR4t1sRYQkUeg_jjnMCH7rLKD2bRjvy8wHltHViEC5oYtlLvYXIjgmyhcT=s180-rw")
                }
            }
            "3" -> {
                val inflater = layoutInflater
                layout.addView(menuPageView(inflater, "3"))

                // All seven rows of page 3 open the same dialog and address as page 2's title.
                layout.findViewById<TextView>(R.id.textView1).setOnClickListener{
                    StaticObject.loadDialogSiteWithImage(this, "http://site-b.example", "https://play-lh.googleusercontent.com/OnCJm-nRTPBR4t1sRYQkUeg_jjnMCH7rLKD2bRjvy8wHltHViEC5oYtlLvYXIjgmyhcT=s180-rw")
                }
                layout.findViewById<TextView>(R.id.textView2).setOnClickListener{
                    StaticObject.loadDialogSiteWithImage(this, "http://site-b.example", "https://play-lh.googleusercontent.com/OnCJm-nRTPBR4t1sRYQkUeg_jjnMCH7rLKD2bRjvy8wHltHViEC5oYtlLvYXIjgmyhcT=s180-rw")
                }
                layout.findViewById<TextView>(R.id.textView3).setOnClickListener{
                    StaticObject.loadDialogSiteWithImage(this, "http://site-b.example", "https://play-lh.googleusercontent.com/OnCJm-nRTPBR4t1sRYQkUeg_jjnMCH7rLKD2bRjvy8wHltHViEC5oYtlLvYXIjgmyhcT=s180-rw")
                }
                layout.findViewById<TextView>(R.id.textView4).setOnClickListener{
                    StaticObject.loadDialogSiteWithImage(this, "http://site-b.example", "https://play-lh.googleusercontent.com/OnCJm-nRTPBR4t1sRYQkUeg_jjnMCH7rLKD2bRjvy8wHltHViEC5oYtlLvYXIjgmyhcT=s180-rw")
                }
                layout.findViewById<TextView>(R.id.textView5).setOnClickListener{
                    StaticObject.loadDialogSiteWithImage(this, "http://site-b.example", "https://play-lh.googleusercontent.com/OnCJm-nRTPBR4t1sRYQkUeg_jjnMCH7rLKD2bRjvy8wHltHViEC5oYtlLvYXIjgmyhcT=s180-rw")
                }
                layout.findViewById<TextView>(R.id.textView6).setOnClickListener{
                    StaticObject.loadDialogSiteWithImage(this, "http://site-b.example", "https://play-lh.googleusercontent.com/OnCJm-nRTPBR4t1sRYQkUeg_jjnMCH7rLKD2bRjvy8wHltHViEC5oYtlLvYXIjgmyhcT=s180-rw")
                }
                layout.findViewById<TextView>(R.id.textView7).setOnClickListener{
                    StaticObject.loadDialogSiteWithImage(this, "http://site-b.example", "https://play-lh.googleusercontent.com/OnCJm-nRTPBR4t1sRYQkUeg_jjnMCH7rLKD2bRjvy8wHltHViEC5oYtlLvYXIjgmyhcT=s180-rw")
                }

            }
            else -> {val inflater = layoutInflater
                layout.addView(menuPageView(inflater, "4"))
            }

        }


    }

    /**
     * Inflates with no parent, so the XML root's layout_ attributes are dropped and addView
     * applies the container's default params. Any code other than "1" to "3" gives item_4_menu.
     */
    fun menuPageView(inflater: LayoutInflater, id:String) : View {
        val view: View

        when(id){
            "1" -> {
                view = inflater.inflate(R.layout.item_1_menu, null)
            }
            "2" -> {
                view = inflater.inflate(R.layout.item_2_menu, null)
            }

            "3" -> {
                view = inflater.inflate(R.layout.item_3_menu, null)
            }
            else -> {
                view = inflater.inflate(R.layout.item_4_menu, null)
            }
        }

        return view

    }
}
