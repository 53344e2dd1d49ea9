/*
 * Screen contract for choosing trustees, showing an upload percent (-1 when there is none) and
 * closing the activity.
 */
package com.rallalor.app.ui.views;

import com.rallalor.app.api.entities.Trustee;

import java.util.List;

public interface SelectTrusteesView extends IView {

    void updateUi(List<Trustee> trustees);

    void setPercent(int percentage);

    void finishActivity();
}
