/*
 * Screen contract for choosing recipients from a list of BaseModel items.
 */
package com.rallalor.app.ui.views;

import com.rallalor.app.model.BaseModel;

import java.util.List;

public interface SelectRecipientsView extends IView {

    void updateUi(List<BaseModel> modelList);
}
