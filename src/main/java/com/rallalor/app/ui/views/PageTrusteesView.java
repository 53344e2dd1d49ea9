/*
 * Screen contract for a trustees page filled with a list of trustees.
 */
package com.rallalor.app.ui.views;

import com.rallalor.app.api.entities.Trustee;

import java.util.List;

public interface PageTrusteesView extends IView {

    void setData(List<Trustee> model);
}
