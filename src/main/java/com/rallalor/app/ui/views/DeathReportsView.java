/*
 * Screen contract for a list of death reports that can drop one row by position.
 */
package com.rallalor.app.ui.views;

import com.rallalor.app.api.entities.DeathReport;

import java.util.List;

public interface DeathReportsView extends IView {

    void updateUi(List<DeathReport> items);

    void removeItem(int position);
}
