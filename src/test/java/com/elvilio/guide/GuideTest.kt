/*
 * Drives the guide's menu and page activities under Robolectric, checking the rows, the dialogs
 * and the pages they open. Each test starts an activity through start, which runs it to resumed
 * and drains the main looper so that posted work has run before views are read. Menu tests tap
 * rows and check either the site dialog shown or the page intent started. Page tests build
 * SecondaryActivity with the same item and lang extras the menu sends. assertSiteDialog is the
 * shared check for every site dialog.
 */
package com.elvilio.guide

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.bumptech.glide.Glide
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class GuideTest {

    /**
     * Glide keeps a process-wide singleton, so tearing it down after each test stops one test's
     * requests and caches from reaching the next.
     */
    @After
    fun tearDown() = Glide.tearDown()

    private fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T {
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        // Without idling, work posted to the main thread during setup, such as list layout, may
        // not have run yet, and child rows could be missing.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun launchMenu() = start(MainActivity::class.java)

    private fun tapRow(menu: MainActivity, position: Int) {
        val list = menu.findViewById<ListView>(R.id.listView)
        // getChildAt indexes visible children, so this matches the adapter position only while the
        // list is unscrolled and the row is on screen.
        list.performItemClick(list.getChildAt(position), position, position.toLong())
    }

    private fun openPage(item: String?): SecondaryActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), SecondaryActivity::class.java)
        // A null item sets no extras at all, not even lang, which the last page test uses to reach
        // the default page.
        if (item != null) intent.putExtra("item", item).putExtra("lang", "en_US")
        return start(SecondaryActivity::class.java, intent)
    }

    /** The latest dialog is showing, its Yes opens site and leaves it open, and its No closes it. */
    private fun assertSiteDialog(activity: Activity, site: String) {
        // getLatestDialog returns the last dialog created whether or not it still shows, hence the
        // isShowing check before using it.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.textviewYes).performClick()
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(site, browser.dataString)
        // Yes must launch the browser without dismissing the dialog; only No closes it.
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.textviewNo).performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun menuShowsSevenEntriesWithTheSiteRowsHighlighted() {
        val menu = launchMenu()
        val list = menu.findViewById<ListView>(R.id.listView)
        val names = listOf(R.string.play, R.string.play1, R.string.play2, R.string.caseone,
            R.string.casetwo, R.string.casethree, R.string.casefour).map { menu.getString(it) }
        // All seven strings must be distinct, or the order checks below could not tell rows apart.
        assertEquals(7, names.toSet().size)
        assertEquals(names, (0 until list.adapter.count).map { list.adapter.getItem(it) })
        // Only rows that fit on screen exist as children: if five fit, the first five names are
        // compared.
        assertEquals(names.take(list.childCount), (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.text1).text.toString() })

        // Rows 0 to 2 are site rows, each with its own color. Row 3 is the first page row, and its
        // image is GONE.
        val colors = listOf(Color.rgb(212, 83, 58), Color.rgb(93, 165, 114), Color.rgb(196, 78, 186))
        for (position in 0..2) {
            val row = list.getChildAt(position)
            assertEquals(colors[position], row.findViewById<TextView>(R.id.text1).currentTextColor)
            assertEquals(View.VISIBLE, row.findViewById<ImageView>(R.id.listview_image).visibility)
        }
        assertEquals(View.GONE, list.getChildAt(3).findViewById<ImageView>(R.id.listview_image).visibility)
        // A site row that the list recycles for a later position loses its color and image.
        val recycled = list.adapter.getView(4, list.getChildAt(0), list)
        assertNotEquals(colors[0], recycled.findViewById<TextView>(R.id.text1).currentTextColor)
        assertEquals(View.GONE, recycled.findViewById<ImageView>(R.id.listview_image).visibility)
    }

    @Test
    fun siteRowOpensItsDialogWithTheLogo() {
        val menu = launchMenu()
        tapRow(menu, 0)
        val logo = ShadowDialog.getLatestDialog().findViewById<ImageView>(R.id.image_logo)
        val request = logo.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)
        // Passing the request as the message prints what was loaded when the fragment is missing.
        assertTrue(request.toString(), request.toString().contains("EHdZUJCqT192ugg"))
        assertSiteDialog(menu, "http://site-a.example")

        tapRow(menu, 2)
        val dialog = ShadowDialog.getLatestDialog()
        assertSiteDialog(menu, "http://site-c.example")
        tapRow(menu, 1)
        val back = ShadowDialog.getLatestDialog()
        // The identity check proves row 1 showed a new dialog rather than leaving row 2's dialog
        // up.
        assertTrue(back.isShowing && back !== dialog)
        back.onBackPressed()
        assertFalse(back.isShowing)
    }

    @Test
    fun pageRowStartsItsPageUnderTheToolbar() {
        val menu = launchMenu()
        for (position in 3..6) {
            tapRow(menu, position)
            val started = shadowOf(menu).nextStartedActivity
            assertEquals(SecondaryActivity::class.java.name, started.component!!.className)
            // Page rows send items offset by two: position 3 sends "1" and position 6 sends "4".
            assertEquals((position - 2).toString(), started.getStringExtra("item"))
            assertEquals(menu.resources.configuration.locale.toString(), started.getStringExtra("lang"))
        }
        tapRow(menu, 3)
        // Starting from the very intent the menu sent makes the page read the menu's own extras.
        val page = start(SecondaryActivity::class.java, shadowOf(menu).nextStartedActivity)
        val toolbar = page.findViewById<Toolbar>(R.id.toolbar)
        assertEquals(page.getString(R.string.ApplicationTitle), toolbar.title)
        val title = page.findViewById<TextView>(R.id.titleView)
        assertEquals(page.getString(R.string.caseone), title.text)
        // getLocationInWindow fills x then y, so index 1 is the title's top. Requiring bottom > 0
        // stops an unlaid toolbar from passing with 0.
        val top = IntArray(2).also { title.getLocationInWindow(it) }[1]
        assertTrue(top >= toolbar.bottom && toolbar.bottom > 0)
    }

    @Test
    fun pageOneAndTwoTitlesOpenTheirSites() {
        // Each triple holds the item, its title color as hex, and the site its title opens.
        for ((item, color, site) in listOf(Triple("1", "#d4543a", "http://site-a.example"), Triple("2", "#4e9c63", "http://site-b.example"))) {
            val page = openPage(item)
            val title = page.findViewById<TextView>(R.id.titleView)
            assertEquals(Color.parseColor(color), title.currentTextColor)
            title.performClick()
            assertSiteDialog(page, site)
        }
    }

    @Test
    fun everyEntryOfPageThreeOpensSiteB() {
        val page = openPage("3")
        for (id in listOf(R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4, R.id.textView5, R.id.textView6, R.id.textView7)) {
            page.findViewById<TextView>(id).performClick()
            assertSiteDialog(page, "http://site-b.example")
        }
    }

    @Test
    fun pageFourForOtherItemsAndPageOneWithoutExtras() {
        // On item "4" the text sits in the first child of pageContent, not in titleView.
        val other = openPage("4").findViewById<ViewGroup>(R.id.pageContent).getChildAt(0) as TextView
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.casefour), other.text)
        val plain = openPage(null)
        assertEquals(plain.getString(R.string.caseone), plain.findViewById<TextView>(R.id.titleView).text)
    }

    @Test
    fun toolbarBackArrowClosesThePage() {
        val page = openPage("2")
        val toolbar = page.findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        assertTrue(page.isFinishing)
    }
}
