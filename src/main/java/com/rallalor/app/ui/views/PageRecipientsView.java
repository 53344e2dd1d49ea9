/*
 * Screen contract for a recipients page filled with BaseModel items.
 */
package com.rallalor.app.ui.views;

import com.rallalor.app.model.BaseModel;

import java.util.List;

public interface PageRecipientsView extends IView {

    void setData(List<BaseModel> data);
}
