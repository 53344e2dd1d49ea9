/*
 * Fetches death reports and sends answers to them through RallalorRestApi. Each call is chained
 * after the network check and composed with the RxUtils error handling and schedulers.
 */
package com.rallalor.app.models;

import com.google.gson.JsonObject;
import com.rallalor.app.api.RallalorRestApi;
import com.rallalor.app.api.entities.DeathReport;
import com.rallalor.app.utils.ConnectivityUtils;
import com.rallalor.app.utils.RxUtils;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DeathReportsModel {
    private final RallalorRestApi rallalorRestApi;
    private List<DeathReport> localDeathReports;

    public DeathReportsModel(RallalorRestApi rallalorRestApi) {
        this.rallalorRestApi = rallalorRestApi;
    }

    /**
     * Returns the server's list as received; it is not saved locally here.
     */
    public Single<List<DeathReport>> getAll() {
        return ConnectivityUtils.checkNetwork()
                .andThen(rallalorRestApi.getDeathReports()
                        .compose(RxUtils.applyLogErrorAndHandleForSingle()))
                .compose(RxUtils.applySchedulersForSingle());
    }

    /**
     * Sends the report's id as "req_id" and the revoke flag as the boolean "req_answer". For
     * example, revoke true sends "req_answer": true. Failures get no specific mapping beyond the
     * RxUtils handling.
     */
    public Completable confirm(DeathReport report, boolean revoke) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("req_id", report._id());
        jsonObject.addProperty("req_answer", revoke);
        RequestBody data = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return ConnectivityUtils.checkNetwork()
                .andThen(rallalorRestApi.confirmDeathReport(data)
                        .compose(RxUtils.applyLogErrorAndHandleForCompletable()))
                .compose(RxUtils.applySchedulersForCompletable());
    }

    public List<DeathReport> getLocalReports() {
        return localDeathReports;
    }
}
