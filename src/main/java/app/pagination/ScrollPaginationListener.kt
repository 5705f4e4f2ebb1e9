package app.pagination

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

abstract class ScrollPaginationListener(
    private val layoutManager: RecyclerView.LayoutManager,
    private val offset: Int = 0
) : RecyclerView.OnScrollListener() {

  private var visibleThreshold = 5
  private var currentPage = 0
  private var previousTotalItemCount = 0
  /**
   * Starts true so the first scroll only records the initial item count before any page is
   * requested.
   */
  private var loading = true
  private var startingPage = 0

  init {
    // The threshold counts rows, so it is scaled by span count: 5 rows on a 3-span grid is 15
    // items.
    visibleThreshold = visibleThreshold * when (layoutManager) {
      is StaggeredGridLayoutManager -> layoutManager.spanCount
      is GridLayoutManager -> layoutManager.spanCount
      else -> 1
    }
  }

  private val lastVisibleItemPosition: Int
    get() {
      // Layout managers of other types report position 0.
      var lastVisibleItemPosition = 0
      when (layoutManager) {
        is StaggeredGridLayoutManager -> {
          val lastVisibleItemPositions = layoutManager.findLastVisibleItemPositions(null)
          // get maximum element within the list
          lastVisibleItemPosition = findMaxPosition(lastVisibleItemPositions)
        }
        is GridLayoutManager -> lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        is LinearLayoutManager -> lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
      }
      return lastVisibleItemPosition
    }

  /**
   * Largest of the per-span last positions; an empty array gives 0.
   */
  private fun findMaxPosition(lastVisibleItemPositions: IntArray): Int {
    var max = 0
    for (i in lastVisibleItemPositions.indices) {
      if (i == 0) {
        max = lastVisibleItemPositions[i]
      } else if (lastVisibleItemPositions[i] > max) {
        max = lastVisibleItemPositions[i]
      }
    }
    return max
  }

  override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
    val lastVisiblePosition = lastVisibleItemPosition
    // Offset items are left out of the count that detects growth.
    val totalItemCount = layoutManager.itemCount - offset

    // If it’s still loading and the item count has grown, we conclude it has
    // finished loading and remember the new total item count.
    if (loading && totalItemCount > previousTotalItemCount) {
      loading = false
      previousTotalItemCount = totalItemCount
    }

    // If it isn’t currently loading, we check to see if we have breached
    // the visibleThreshold and need to reload more data.
    // If we do need to reload some more data, we execute loadNextPage to fetch the data.
    // threshold should reflect how many total columns there are too
    if (!loading && (lastVisiblePosition + visibleThreshold) > (totalItemCount + offset)) {
      currentPage++
      loadNextPage(currentPage)
      // Blocks requests until the count grows past previousTotalItemCount; a load that adds
      // nothing stops paging.
      loading = true
    }
  }

  // Resets paging back to the starting page
  fun reset() {
    // With previousTotalItemCount at 0, the next non-empty count ends loading again.
    currentPage = startingPage
    previousTotalItemCount = 0
    loading = true
  }

  // Defines the process for actually loading more data based on page
  abstract fun loadNextPage(page: Int)
}
