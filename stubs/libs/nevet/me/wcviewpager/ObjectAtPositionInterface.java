// A stand-in for WCViewPager's ObjectAtPositionInterface, written for this app: a pager adapter that
// can return the live page object at a position.
package nevet.me.wcviewpager;

public interface ObjectAtPositionInterface {
    Object getObjectAtPosition(int position);
}
