/*
 * Lists the display stages that view models emit so a screen can choose what to show.
 */
package app.sdk.internal.core.common.state

/**
 * Hidden: nothing shown yet; Shown: the content; Expanded: the content and the progress of a
 * running request.
 */
enum class ViewState {
    HiddenState,
    ShownState,
    ExpandedState
}
