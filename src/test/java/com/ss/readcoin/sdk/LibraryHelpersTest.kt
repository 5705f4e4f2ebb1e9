/*
 * Tests library helpers under Robolectric: a scroll pagination listener on linear and grid lists,
 * property delegates that read fragment arguments and activity extras, a lazy mapping, and tying
 * an Rx disposable to a lifecycle. Pager builds a real RecyclerView, lays it out at a fixed size
 * and calls the listener by hand, so each scroll returns every page asked for so far. The delegate
 * and lifecycle tests build their fragments, activities and owners directly, with no activity
 * launch.
 */
package com.ss.readcoin.sdk

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.arguments.NullableFragmentLazyArgumentDelegate
import app.arguments.activityArgument
import app.arguments.fragmentArgument
import app.arguments.mapLazy
import app.lifecycle.addTo
import app.pagination.ScrollPaginationListener
import io.reactivex.rxjava3.disposables.Disposable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LibraryHelpersTest {
    /** A 400 px high list of [count] 100 px rows; [pages] are those its listener asked for. */
    private class Pager(manager: RecyclerView.LayoutManager, var count: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val pages = mutableListOf<Int>()
        val listener = object : ScrollPaginationListener(manager) {
            override fun loadNextPage(page: Int) { pages += page }
        }
        val list = RecyclerView(app).also { it.layoutManager = manager; it.adapter = this }

        override fun getItemCount() = count
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(View(app).apply { layoutParams = ViewGroup.LayoutParams(-1, 100) }) {}

        fun scroll(to: Int = 0): List<Int> {
            // A changed count must be announced before layout, or the list keeps binding the old
            // number of rows.
            notifyDataSetChanged()
            list.scrollToPosition(to)
            // No window hosts the list, so measuring and laying out at 300 by 400 px is what makes
            // rows 0 to 3 exist as children.
            list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 300, 400)
            // The listener is never added to the list, so it hears only this call; dy of 1 is a
            // downward scroll.
            listener.onScrolled(list, 0, 1)
            // The same mutable list is returned every time, so results pile up across calls on one
            // Pager.
            return pages
        }
    }

    @Test
    fun listenerPagesNearTheEndOnceTheCountGrows() {
        // Rows 0 to 3 show: with 5 rows of threshold, 7 items are near the end and 8 are not.
        assertEquals(emptyList<Int>(), Pager(LinearLayoutManager(app), 8).scroll())
        val pager = Pager(LinearLayoutManager(app), 7)
        pager.scroll()
        // A second scroll with an unchanged count asks for nothing more; page 1 here is still the
        // one from the first scroll.
        assertEquals(listOf(1), pager.scroll())
        pager.count = 14
        // With 14 rows and row 13 in view, the end is near again and page 2 follows page 1.
        assertEquals(listOf(1, 2), pager.scroll(to = 13))
        pager.listener.reset()
        // After reset the listener counts pages from 1 again, so the same scroll now asks for page
        // 1 a second time.
        assertEquals(listOf(1, 2, 1), pager.scroll(to = 13))
    }

    @Test
    fun gridThresholdCountsRows() {
        // 12 items show on 4 rows of 3; 11 + 5 rows of 3 reach past 24 items, not past 27.
        assertEquals(listOf(1), Pager(GridLayoutManager(app, 3), 24).scroll())
        assertEquals(emptyList<Int>(), Pager(GridLayoutManager(app, 3), 27).scroll())
    }

    /**
     * Each delegate reads the arguments bundle under the property's own name, as the test below
     * shows with "name".
     */
    class Arguments : Fragment() {
        val name: String by fragmentArgument()
        /**
         * No "missing" key is put in the bundle, so this delegate must yield null rather than
         * fail.
         */
        val missing: String? by NullableFragmentLazyArgumentDelegate()
    }

    class Extras : Activity() {
        /**
         * Read from the activity's intent extras under the key "count".
         */
        val count: Int by activityArgument()
    }

    @Test
    fun delegatesReadUnderThePropertyNameOnFirstAccess() {
        val fragment = Arguments().apply { arguments = bundleOf("name" to "Ann") }
        assertEquals("Ann", fragment.name)
        assertNull(fragment.missing)
        assertEquals(3, Extras().apply { intent = Intent().putExtra("count", 3) }.count)
        var reads = 0
        // Neither the source nor the mapping runs here; reads counts how often the source lambda
        // is evaluated.
        val length = lazy { reads++; fragment.name }.mapLazy { length }
        assertEquals(0, reads)
        // "Ann" has length 3; the second read reuses the first result instead of running the
        // source again.
        assertEquals(listOf(3, 3), listOf(length.value, length.value))
        assertEquals(1, reads)
    }

    @Test
    fun addToDisposesWithTheLifecycle() {
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
            override fun getLifecycle() = registry
        }
        // Registered while the owner is RESUMED, so it must stay alive until the state changes.
        val disposable = Disposable.empty().apply { addTo(owner) }
        assertFalse(disposable.isDisposed)
        owner.registry.currentState = Lifecycle.State.DESTROYED
        assertTrue(disposable.isDisposed)
        // Adding to an owner that is already DESTROYED disposes at once.
        assertTrue(Disposable.empty().apply { addTo(owner) }.isDisposed)
    }
}
