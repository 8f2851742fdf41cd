/*
 * Shows a fixed seven-entry menu and sends each tap either to a site dialog or to a detail screen.
 * onCreate reads seven string resources in order, hands them to ItemAdapter for display, and the
 * click listener matches the tapped row's text against those same strings. The first three entries
 * open StaticObject's dialog with a site address and an image. The last four start
 * SecondaryActivity with an item code from "1" to "4" plus the current locale.
 */
package com.elvilio.guide

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

class MainActivity : AppCompatActivity() {

    /**
     * Serves each string of dataSource as one row. A row's position is also its index into
     * dataSource, so getItem and getView throw IndexOutOfBoundsException for a position outside
     * the list's range.
     */
    class ItemAdapter(context: Context, dataSource: List<String>) : BaseAdapter() {

        private val context: Context
        private val inflater: LayoutInflater
        private val dataSource: List<String>

        init {
            this.context = context
            // The inflater is fetched once here and reused by every getView call instead of being
            // looked up per row.
            this.inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            this.dataSource = dataSource
        }

        override fun getCount(): Int {
            return dataSource.size
        }

        override fun getItem(position: Int): Any {
            return dataSource[position]
        }

        override fun getItemId(position: Int): Long {
            // Ids are plain positions, so an id names the same entry only while the list order
            // stays fixed.
            return position.toLong()
        }

        /**
         * Reuses convertView when the list hands one back and inflates only for new rows. Each row
         * is reset first, so a recycled row keeps no color or image from positions 0 to 2.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val rowView = convertView ?: inflater.inflate(R.layout.list_item, parent, false)
            val titleTextView = rowView.findViewById<TextView>(R.id.text1)

            val image = rowView.findViewById<ImageView>(R.id.listview_image)
            titleTextView.text = dataSource[position]
            titleTextView.setTextColor(Color.BLACK)
            image.visibility = View.GONE

            // change text color in list depending on item position
            if(position == 0) {
                // Rows 0 to 2 are the three site entries added first in onCreate, and each gets
                // its own tint plus the visible image. Row 5, for example, matches none of these
                // checks and keeps the black text and GONE image set above.
                titleTextView.setTextColor(Color.rgb(212, 83, 58))       // Red
                image.visibility = View.VISIBLE
            }
            if(position == 1) {
                titleTextView.setTextColor(Color.rgb(93, 165, 114))      // Green
                image.visibility = View.VISIBLE
            }
            if(position == 2) {
                titleTextView.setTextColor(Color.rgb(196, 78, 186))      // Purple
                image.visibility = View.VISIBLE
            }
            return rowView
        }
    }

    /**
     * Set in onCreate after setContentView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listView : ListView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // add items to listView
        listView = findViewById<ListView>(R.id.listView)
        // The order of these reads fixes the row order. item1 to item3 land at positions 0 to 2,
        // the tinted site rows, and item4 to item7 land at positions 3 to 6.
        val item1 = resources.getString(R.string.play)
        val item2 = resources.getString(R.string.play1)
        val item3 = resources.getString(R.string.play2)
        val item4 = resources.getString(R.string.caseone)
        val item5 = resources.getString(R.string.casetwo)
        val item6 = resources.getString(R.string.casethree)
        val item7 = resources.getString(R.string.casefour)

        val menuItems = ArrayList<String>()
        menuItems.add(item1)
        menuItems.add(item2)
        menuItems.add(item3)
        menuItems.add(item4)
        menuItems.add(item5)
        menuItems.add(item6)
        menuItems.add(item7)

        val adapter = ItemAdapter(this, menuItems)

        listView.adapter = adapter

        listView.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // A locale string such as "en_US", read on every tap and sent along with each
                // detail entry.
                val lang = resources.configuration.locale.toString()
                // Branches compare text, not position, and none of them stops the later checks. If
                // two of these resources resolve to the same text, a tap on either row runs both
                // matching branches, for example opening two dialogs.
                if (menuItems[position] == item1) {
                    StaticObject.loadDialogSiteWithImage(this@MainActivity, "http://site-a.example", "https://play-lh.googleusercontent.com/EHdZUJCqT192uggHA6Y4VnZie_R3eiAalLEBY6KzBd2Cyrk-onaVtgCBRbrXZHWBWKA=s180-rw")
                }

                if (menuItems[position] == item2) {
                    StaticObject.loadDialogSiteWithImage(this@MainActivity, "http://site-b.example", "https://play-lh.googleusercontent.com/OnCJm-nRTPBR4t1sRYQkUeg_jjnMCH7rLKD2bRjvy8wHltHViEC5oYtlLvYXIjgmyhcT=s180-rw")
                }
                if (menuItems[position] == item3) {
                    StaticObject.loadDialogSiteWithImage(this@MainActivity, "http://site-c.example", "https://play-lh.googleusercontent.com/J562msV0JUlvwPe8T0WD4fjJhvORfhOurL4SwkbRQqGpJPuXcU7-C0hcnPsI3UUjfuSa=s180-rw")
                }
                if (menuItems[position] == item4){
                    // The item codes "1" to "4" choose the page SecondaryActivity inflates. Both
                    // extras must be set, because SecondaryActivity forces each one non-null
                    // whenever extras exist.
                    val intent = Intent(this@MainActivity, SecondaryActivity::class.java)
                    intent.putExtra("item", "1")
                    intent.putExtra("lang", lang)
                    startActivity(intent)
                }
                if (menuItems[position] == item5){
                    val intent = Intent(this@MainActivity, SecondaryActivity::class.java)
                    intent.putExtra("item", "2")
                    intent.putExtra("lang", lang)
                    startActivity(intent)
                }
                if (menuItems[position] == item6){
                    val intent = Intent(this@MainActivity, SecondaryActivity::class.java)
                    intent.putExtra("item", "3")
                    intent.putExtra("lang", lang)
                    startActivity(intent)
                }
                if (menuItems[position] == item7){
                    val intent = Intent(this@MainActivity, SecondaryActivity::class.java)
                    intent.putExtra("item", "4")
                    intent.putExtra("lang", lang)
                    startActivity(intent)
                }
            }
        }


    }
}
