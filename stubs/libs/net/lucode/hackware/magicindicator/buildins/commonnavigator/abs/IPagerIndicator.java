// A stand-in for MagicIndicator's IPagerIndicator, written for this app: a view drawn under the titles
// that follows the pager from one title towards the next.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

public interface IPagerIndicator {
    void onPositionChanged(View from, View to, float fraction);
}
