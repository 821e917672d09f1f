package fenvelin.viewkit;

/**
 * Told the scroll position (scrollY in pixels) of a ScrollViewImpl.
 */
public interface ScrollListener {

    void onScroll(int scrollY);
}
